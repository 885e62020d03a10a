/*
 * Lets the user send a bug report by email. The address and subject come from the arguments, and
 * the send button opens an email composer prefilled with them. The composer opens only when
 * NetworkUtils reports a connection; otherwise a toast shows the no-network message.
 */
package com.ixtera.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import unnamed.BundleKeys;
import unnamed.FragmentLayoutIds;
import unnamed.FragmentStringIds;
import unnamed.FragmentViewIds;
import unnamed.NetworkUtils;

public class ReportbugFragment extends Fragment {


    public String email,subject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {

        View rootView = inflater.inflate(FragmentLayoutIds.LAYOUT_REPORT_BUG,
                container, false);
        Button sendButton=(Button)rootView.findViewById(FragmentViewIds.SEND_BUTTON);

        Bundle data = getArguments();
        email = data.getString(BundleKeys.KEY_EMAIL);
        subject = data.getString(BundleKeys.KEY_SUBJECT);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail();
            }
        });

        return rootView;

    }
    public void sendEmail() {

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The recipient
        // goes into EXTRA_EMAIL as a one-element array, which is the form that extra expects.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,subject );
        // The network check runs on every tap, not once when the view is created.
        if(NetworkUtils.isOnline(getActivity()))
        {
            startActivity(emailIntent);
        }
        else
            {
                Toast.makeText(getActivity(), getResources().getString(FragmentStringIds.NO_NETWORK), Toast.LENGTH_LONG).show();
        }

    }
}
