/*
 * Shows an information dialog whose single button hands the dismissal to the host activity through
 * HostCallback.closeInfoWindow.
 */
package com.OblaRen.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import unnamed.HostCallback;
import unnamed.LayoutIds;
import unnamed.ViewIds;

public class InfoWindowDialogFragment extends DialogFragment
{
    public HostCallback host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(LayoutIds.dialog_info_window, container, false);
        // The host must implement HostCallback or this cast fails; the button's listener relies on
        // this field.
        host = (HostCallback) getActivity();
        TextView gotIt = (TextView) rootView.findViewById(ViewIds.got_it_button);
        gotIt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                host.closeInfoWindow(getActivity());
            }
        });
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Window features must be requested before content is set, which is why this happens here,
        // before the view from onCreateView is attached.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        return dialog;
    }
}
