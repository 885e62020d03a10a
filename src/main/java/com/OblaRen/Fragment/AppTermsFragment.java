/*
 * Shows one fixed policy page in a WebView, with a progress bar that hides once loading ends. Link
 * navigation is blocked, the WebView is torn down together with the view, and the toolbar's home
 * button is reported to the hosting activity.
 */
package com.OblaRen.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import unnamed.HostCallback;
import unnamed.LayoutIds;
import unnamed.NetworkUtils;
import unnamed.ViewIds;

public class AppTermsFragment extends Fragment {

    public HostCallback host;

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.termsLayout, container, false);
        // The hosting activity must implement HostCallback, or this cast throws.
        host = (HostCallback) getActivity();
        webView = (WebView) rootView.findViewById(ViewIds.webView);
        final ProgressBar progressBar = (ProgressBar) rootView.findViewById(ViewIds.progressBar);

        // The cache is cleared only when online, so offline a cached copy of the page can still
        // load.
        if (NetworkUtils.isOnline(getActivity())) {
            webView.clearCache(true);
        }

        webView.loadUrl("https://policy.vendor.example/speed_dial_privacy_policy.html");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Compares against the current field, which onDestroyView nulls, so a late
                // callback after teardown leaves the progress bar alone.
                if (view == getWebView(AppTermsFragment.this)) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                // Returning true cancels every link navigation, so only the page loaded above is
                // ever shown.
                return true;
            }

        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        WebView w = webView;
        // The field is cleared before the WebView is detached, stopped and destroyed, so
        // getWebView returns null from then on.
        this.webView = null;
        if (w != null) {
            ViewParent p = w.getParent();
            if(p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(w);
            }
            w.stopLoading();
            w.destroy();
        }
        super.onDestroyView();
    }

    public static WebView getWebView(AppTermsFragment f) {
        return f.webView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            host.onToolbarAction(17, null);
        }
        // Every item is reported as handled, but only home triggers host action 17.
        return true;
    }
}
