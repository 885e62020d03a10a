/*
 * Offers four ways to share a message about the app: three apps targeted by package, plus the
 * system chooser. onCreateView binds the four buttons and reads the share strings from the
 * arguments, and onClick routes each tap by view id. Every route sends the same plain text from
 * buildShareText. The targeted routes pin the intent to one package and check it with
 * resolveActivity first, so a missing app shows a toast instead of throwing
 * ActivityNotFoundException.
 */
package com.ixtera.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import unnamed.BundleKeys;
import unnamed.FragmentLayoutIds;
import unnamed.FragmentStringIds;
import unnamed.FragmentViewIds;

public class ShareAppFragment extends Fragment implements View.OnClickListener {

    public TextView facebookButton,googlePlusButton,whatsappButton,shareButton;
    public String shareTitle,shareBody,shareUrl,shareSubtitle,shareTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {

        View rootView = inflater.inflate(FragmentLayoutIds.LAYOUT_SHARE_APP,
                container, false);

        googlePlusButton=(TextView)rootView.findViewById(FragmentViewIds.GOOGLE_PLUS_BUTTON);
        facebookButton=(TextView)rootView.findViewById(FragmentViewIds.FB_BUTTON);
        whatsappButton=(TextView)rootView.findViewById(FragmentViewIds.WHATSAPP_BUTTON);
        shareButton=(TextView)rootView.findViewById(FragmentViewIds.SHARE_BUTTON);

        Bundle data = getArguments();
        shareBody = data.getString(BundleKeys.KEY_SHARE_BODY);
        shareTitle = data.getString(BundleKeys.KEY_SHARE_TITLE);
        shareUrl = data.getString(BundleKeys.KEY_SHARE_URL);
        shareTag= data.getString(BundleKeys.KEY_SHARE_TAG);
        shareSubtitle = data.getString(BundleKeys.KEY_SHARE_SUBTITLE);

        googlePlusButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        return rootView;

    }

    /**
     * Lets the user pick any app that accepts plain text. The subject comes from a string
     * resource, not from the arguments.
     */
    public void shareGeneric()
    {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getActivity().getResources().getString(FragmentStringIds.SHARE_SUBJECT));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, buildShareText());
        // Intent.createChooser shows the picker on every share, with a title taken from
        // SHARE_CHOOSER_TITLE.
        getActivity().startActivity(Intent.createChooser(sharingIntent, getActivity().getResources().getString(FragmentStringIds.SHARE_CHOOSER_TITLE)));
    }
    /**
     * Surrounds the title and body with newlines. For example, title Speed and body Dial give a
     * newline, Speed, two newlines, Dial, then two newlines. A missing argument appears as the
     * text null, because that is how string concatenation renders a null reference.
     */
    public String buildShareText() {
        return "\n" + shareTitle + "\n\n"
                + shareBody + "\n\n";
    }

    public void shareOnFacebook() {
        Intent facebookIntent = new Intent(Intent.ACTION_SEND);
        facebookIntent.setType("text/plain");
        // setPackage limits the intent to that one app, so resolveActivity below returns null when
        // the app is not installed.
        facebookIntent.setPackage("com.facebook.katana");

        facebookIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());

        // Checking before startActivity shows the APP_NOT_INSTALLED toast instead of letting the
        // launch throw.
        boolean isFacebookAppInstalled = facebookIntent.resolveActivity(getActivity().getPackageManager()) != null;

        if (isFacebookAppInstalled) {
            startActivity(facebookIntent);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(FragmentStringIds.APP_NOT_INSTALLED), Toast.LENGTH_LONG).show();
        }
    }
    public void shareOnGooglePlus() {
        Intent googleIntent = new Intent(Intent.ACTION_SEND);
        googleIntent.setType("text/plain");
        // Follows the same pin-check-launch pattern as shareOnFacebook, with a different target
        // package.
        googleIntent.setPackage("com.google.android.apps.plus");

        googleIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());

        boolean isGoogleAppInstalled = googleIntent.resolveActivity(getActivity().getPackageManager()) != null;

        if (isGoogleAppInstalled) {
            startActivity(googleIntent);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(FragmentStringIds.APP_NOT_INSTALLED), Toast.LENGTH_LONG).show();
        }
    }
    public void shareOnWhatsApp(){

        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        // Follows the same pattern again: the text is built by buildShareText, and the toast
        // appears when no installed activity matches the package.
        whatsappIntent.setPackage("com.whatsapp");

        whatsappIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());

        boolean isWhatsAppAppInstalled = whatsappIntent.resolveActivity(getActivity().getPackageManager()) != null;

        if (isWhatsAppAppInstalled) {
            startActivity(whatsappIntent);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(FragmentStringIds.APP_NOT_INSTALLED), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Each button id maps to one share method. A click from any other view is ignored.
        if (id == FragmentViewIds.GOOGLE_PLUS_BUTTON) {
            shareOnGooglePlus();

        } else if (id == FragmentViewIds.FB_BUTTON) {
            shareOnFacebook();

        } else if (id == FragmentViewIds.WHATSAPP_BUTTON) {
            shareOnWhatsApp();

        } else if (id == FragmentViewIds.SHARE_BUTTON) {
            shareGeneric();

        }
    }
}
