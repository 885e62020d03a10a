/*
 * Lets the user pick how many columns the contact grid uses, from one to six, in a bottom sheet.
 * On creation it reads the stored count through GridUtils, checks the matching radio button and
 * tints the close button, colour bar, title and OK text with the theme colour. Each change of
 * radio selection is saved through GridUtils at once and shown in SettingsFragment.countLabel. The
 * OK button saves columnCount again and calls dismiss, while reset saves zero (automatic) before
 * calling dismiss.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import unnamed.GridUtils;
import unnamed.LayoutIds;
import unnamed.ViewIds;
import unnamed.StringIds;
import unnamed.ContactHelper;
import unnamed.ThemeManager;
import unnamed.HostCallback;

public class ColumnCountDialogFragment extends BottomSheetDialogFragment {

    /**
     * Holds the selected count for the radio listener and the button handlers; rootView is kept so
     * applyColumnSelection can look up the checked button.
     */
    public int columnCount;
    public View rootView;
    public RelativeLayout colorLayout;

    public static ColumnCountDialogFragment newInstance(String title) {
        ColumnCountDialogFragment dialogFragment = new ColumnCountDialogFragment ();
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.columnCountDialog, container, false);
        RadioGroup group = (RadioGroup) rootView.findViewById(ViewIds.columnRadioGroup);
        TextView reset = (TextView) rootView.findViewById(ViewIds.resetButton);
        TextView ok = (TextView) rootView.findViewById(ViewIds.okButton);
        TextView title = (TextView) rootView.findViewById(ViewIds.dialogTitle);
        colorLayout = (RelativeLayout) rootView.findViewById(ViewIds.colorLayout);

        ImageView iv = (ImageView) rootView.findViewById(ViewIds.closeButton);
        // The same theme colour lookup is used for the close icon, colour bar, title background
        // and OK text, so all four match the active theme.
        iv.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getColorRes()));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        colorLayout.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getColorRes()));
        title.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getColorRes()));
        ok.setTextColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getColorRes()));

        // Maps the stored count to its radio button; a count outside 1 to 6 leaves checkId at 0.
        columnCount = GridUtils.getColumnCount(getActivity());
        int checkId = 0;
        switch (columnCount) {

            case 1:
                checkId = ViewIds.oneColumnRadio;
                break;

            case 2:
                checkId = ViewIds.twoColumnRadio;
                break;

            case 3:
                checkId = ViewIds.threeColumnRadio;
                break;

            case 4:
                checkId = ViewIds.fourColumnRadio;
                break;

            case 5:
                checkId = ViewIds.fiveColumnRadio;
                break;

            case 6:
                checkId = ViewIds.sixColumnRadio;
                break;
        }

        // If no view has checkId, findViewById gives null and the resulting exception is caught
        // and printed, so the dialog still opens with nothing checked.
        try {
            AppCompatRadioButton b = (AppCompatRadioButton) rootView.findViewById(checkId);
            b.setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is attached after the initial check, so restoring the stored selection does
        // not save the count again or touch the settings label.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                applyColumnSelection(radioGroup);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // applyColumnSelection has already saved every change; if nothing changed since
                // opening, this writes back the value read in onCreateView.
                GridUtils.setColumnCount(getActivity(), columnCount);
                dismiss();
                SettingsFragment.countLabel.setText(String.valueOf(columnCount));
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A stored zero means automatic: as many columns as fit the screen width.
                columnCount = 0;
                GridUtils.setColumnCount(getActivity(), columnCount);
                SettingsFragment.countLabel.setText(String.valueOf(GridUtils.getColumnCount(getActivity())));
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the host activity does not implement HostCallback, the cast throws, the exception is
        // printed and listener stays null.
        try {
            listener = (HostCallback) getActivity();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet frame is looked up on the shown dialog by ViewIds.bottomSheet, and its
        // behaviour's setState is given STATE_EXPANDED each time the dialog is shown.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(ViewIds.bottomSheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    public HostCallback listener;

    /**
     * Derives the count by comparing the checked button's label, ignoring case, with the six
     * column strings: a label equal to the threeColumns string gives 3. A label that matches none
     * leaves the previous columnCount, which is then saved and shown unchanged.
     */
    public void applyColumnSelection(RadioGroup radioGroup) {
        int selectedId = radioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
        String value = radioButton.getText().toString();

        if (value.equalsIgnoreCase(getResources().getString(StringIds.oneColumn))) {

            columnCount = 1;
        } else if (value.equalsIgnoreCase(getResources().getString(StringIds.twoColumns))) {

            columnCount = 2;
        } else if (value.equalsIgnoreCase(getResources().getString(StringIds.threeColumns))) {

            columnCount = 3;
        } else if (value.equalsIgnoreCase(getResources().getString(StringIds.fourColumns))) {

            columnCount = 4;
        } else if (value.equalsIgnoreCase(getResources().getString(StringIds.fiveColumns))) {

            columnCount = 5;
        } else if (value.equalsIgnoreCase(getResources().getString(StringIds.sixColumns))) {

            columnCount = 6;
        }
        GridUtils.setColumnCount(getActivity(), columnCount);
        SettingsFragment.countLabel.setText(String.valueOf(columnCount));
    }
}
