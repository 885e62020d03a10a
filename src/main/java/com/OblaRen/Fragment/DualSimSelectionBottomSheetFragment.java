/*
 * Shows a bottom sheet where the user picks which SIM calls use: default, SIM one or SIM two. The
 * choice is stored through AppUtils.setSimSelection as a ContactConstants value. onCreateView
 * checks the radio that matches the stored value. Every radio click saves at once and copies the
 * matching string into the static SettingsFragment.modeLabel. The done button saves again from
 * whichever radio is checked and closes, while cancel and the close icon only close, so a value
 * already saved by a click stays in place.
 */
package com.OblaRen.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import unnamed.AppUtils;
import unnamed.ContactConstants;
import unnamed.ContactHelper;
import unnamed.HostCallback;
import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.ThemeManager;
import unnamed.ViewIds;

public class DualSimSelectionBottomSheetFragment extends BottomSheetDialogFragment {

    public View rootView;
    public HostCallback hostCallback;
    public RelativeLayout rootLayout;

    public static DualSimSelectionBottomSheetFragment newInstance(String url) {
        DualSimSelectionBottomSheetFragment fragment = new DualSimSelectionBottomSheetFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the activity cannot be cast to HostCallback, the exception is only printed and
            // hostCallback stays null.
            hostCallback = (HostCallback) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.dualSimSheet, container, false);
        rootLayout = rootView.findViewById(ViewIds.dualSimRoot);

        TextView preferredLabel = rootView.findViewById(ViewIds.dualSimCancel);
        TextView done = rootView.findViewById(ViewIds.dualSimDone);
        TextView popupHeader = rootView.findViewById(ViewIds.dualSimHeader);

        ImageView header = rootView.findViewById(ViewIds.dualSimClose);
        // The close icon, header and root all take the ThemeManager theme color as their
        // background, while the done text takes it as its text color.
        header.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getThemeColor()));
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        popupHeader.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getThemeColor()));

        done.setTextColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getThemeColor()));

        rootLayout.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getThemeColor()));

        final RadioButton defaultButton = rootView.findViewById(ViewIds.simDefaultRadio);
        final RadioButton simButton1 = rootView.findViewById(ViewIds.simOneRadio);
        final RadioButton simButton2 = rootView.findViewById(ViewIds.simTwoRadio);

        // The stored value is read again for each comparison. A null, or any value other than
        // SIM_ONE or SIM_TWO, falls through to the default radio. The comparison ignores case, so
        // a stored value that differs from SIM_TWO only in letter case still checks the second
        // radio.
        if (AppUtils.getSimSelection(getActivity()) != null && AppUtils.getSimSelection(getActivity()).equalsIgnoreCase(ContactConstants.SIM_ONE)) {
            simButton1.setChecked(true);
        } else if (AppUtils.getSimSelection(getActivity()) != null && AppUtils.getSimSelection(getActivity()).equalsIgnoreCase(ContactConstants.SIM_TWO)) {
            simButton2.setChecked(true);
        } else {
            defaultButton.setChecked(true);
        }
        // Each radio click saves at once and updates the settings label, so the choice takes
        // effect even if the sheet is later closed without pressing done.
        defaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setSimSelection(getActivity(), ContactConstants.SIM_DEFAULT);
                SettingsFragment.modeLabel.setText(getActivity().getResources().getString(StringIds.simDefault));
            }
        });
        simButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setSimSelection(getActivity(), ContactConstants.SIM_ONE);
                SettingsFragment.modeLabel.setText(getActivity().getResources().getString(StringIds.simOne));
            }
        });
        simButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setSimSelection(getActivity(), ContactConstants.SIM_TWO);
                SettingsFragment.modeLabel.setText(getActivity().getResources().getString(StringIds.simTwo));
            }
        });


        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SIM one and default are tested explicitly; anything else, including no checked
                // radio at all, saves SIM_TWO.
                if (simButton1.isChecked()) {
                    AppUtils.setSimSelection(getActivity(), ContactConstants.SIM_ONE);
                    SettingsFragment.modeLabel.setText(getActivity().getResources().getString(StringIds.simOne));
                } else if (defaultButton.isChecked()) {
                    AppUtils.setSimSelection(getActivity(), ContactConstants.SIM_DEFAULT);
                    SettingsFragment.modeLabel.setText(getActivity().getResources().getString(StringIds.simDefault));
                } else {
                    AppUtils.setSimSelection(getActivity(), ContactConstants.SIM_TWO);
                    SettingsFragment.modeLabel.setText(getActivity().getResources().getString(StringIds.simTwo));
                }
                dismiss();
            }
        });

        // The view held in preferredLabel is the cancel control; it closes the sheet without
        // saving anything itself.
        preferredLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // On every show, STATE_EXPANDED is passed to setState for the design bottom sheet's
        // behaviour; unlike the double-tap sheet, there is no landscape branch.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(ViewIds.designBottomSheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }
}
