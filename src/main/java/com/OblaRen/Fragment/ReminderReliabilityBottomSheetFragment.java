/*
 * Shows a short bottom sheet whose open-settings button calls SettingsHelper.openSettings with the
 * host activity; both of its buttons then close the sheet.
 */
package com.OblaRen.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.BaseBottomSheetFragment;
import unnamed.LayoutIds;
import unnamed.SettingsHelper;
import unnamed.ViewIds;

public class ReminderReliabilityBottomSheetFragment extends BaseBottomSheetFragment implements View.OnClickListener {


    public static ReminderReliabilityBottomSheetFragment newInstance() {
        final ReminderReliabilityBottomSheetFragment fragment = new ReminderReliabilityBottomSheetFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(LayoutIds.reminder_reliability_layout, container, false);
        TextView openSettingsBtn = (TextView) v.findViewById(ViewIds.openSettingsButton);
        TextView dismissBtn = (TextView) v.findViewById(ViewIds.dismissButton);
        openSettingsBtn.setOnClickListener(this);
        dismissBtn.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Only the open-settings button does extra work; any other clicked view, including the
        // dismiss button, goes straight to dismissal.
        if (v.getId() == ViewIds.openSettingsButton) {
            // With no attached activity the settings step is skipped, but the sheet still closes.
            if (getActivity() != null) {
                SettingsHelper.openSettings(getActivity());
            }
        }
        // Unlike plain dismiss, this does not throw after the host has saved its state.
        dismissAllowingStateLoss();
    }
}
