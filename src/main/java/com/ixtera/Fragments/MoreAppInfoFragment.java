/*
 * Loads a list of app info entries in the background and shows it in a ListView. onCreateView
 * reads a package name from the arguments and, only when NetworkUtils reports a connection, runs
 * an AppInfoLoader on a new single-thread executor. The loader fetches a response through
 * UrlFetcher off the main thread. It then posts back to the main looper to dismiss the shared
 * progress dialog, parse the text with AppInfoParser and install an AppInfoAdapter. When offline,
 * nothing is fetched and the list stays empty.
 */
package com.ixtera.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppInfo;
import unnamed.AppInfoAdapter;
import unnamed.AppInfoParser;
import unnamed.BundleKeys;
import unnamed.FragmentLayoutIds;
import unnamed.FragmentStringIds;
import unnamed.FragmentViewIds;
import unnamed.NetworkUtils;
import unnamed.UrlFetcher;

public class MoreAppInfoFragment extends Fragment {

    public View rootView;
    public ListView listView;
    /**
     * Shared by the loader and onPause. onPause sets it to null, so the posted callback's null
     * check skips a dialog that was already dismissed.
     */
    public ProgressDialog progressDialog;
    public String appPackage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        rootView = inflater.inflate(FragmentLayoutIds.LAYOUT_MORE_APP_INFO,
                container, false);
        listView = (ListView) rootView.findViewById(FragmentViewIds.LIST_VIEW);
        Bundle data = getArguments();

        appPackage=data.getString(BundleKeys.KEY_APP_PACKAGE);

        listView = (ListView) rootView.findViewById(FragmentViewIds.LIST_VIEW);
        if(NetworkUtils.isOnline(getActivity()))
        {
            // The loader is constructed here on the calling thread, so its progress dialog is
            // shown before the background work starts.
            AppInfoLoader myTask = new AppInfoLoader(data,appPackage);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(myTask);
            executor.shutdown();
        }

        return rootView;
    }

    public class AppInfoLoader implements Runnable {
        public Bundle args;
        public String name;
        public ArrayList<AppInfo> items;
        public AppInfoAdapter adapter;
        public String result;

        public AppInfoLoader(Bundle args, String name) {
            this.args=args;
            this.name=name;
            try {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(FragmentStringIds.PROGRESS_LOADING));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {

            String url = rootView.getContext().getString(FragmentStringIds.MORE_APPS_URL) + name;

            try {

                UrlFetcher urlFetcher = new UrlFetcher();
                result = urlFetcher.fetch(getActivity(), name, url);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }

            // Posting to the main looper runs the UI work on the main thread, after the fetch
            // above has finished writing result.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A null or empty response stops here, after the dialog has been dismissed,
                    // and the list is left unchanged.
                    if (result == null||result.equalsIgnoreCase("")) {

                        return;
                    }
                    items = AppInfoParser.parse(result,outerFragment().getActivity(),args);

                    try {
                        if(items!=null) {
                            adapter = new AppInfoAdapter(getActivity(), items);
                            outerFragment().listView.setAdapter(adapter);
                        }
                    }catch (NullPointerException e)
                    {
                        e.printStackTrace();
                    }
                }

            });

        }

        final MoreAppInfoFragment outerFragment() {
            return MoreAppInfoFragment.this;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Dismisses a dialog that is still on screen and drops the reference to it.
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
