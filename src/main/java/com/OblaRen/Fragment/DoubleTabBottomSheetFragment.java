/*
 * Lets the user pick what a double tap does. The sheet lists radio buttons, and the choice is
 * stored through PrefUtils as an int option code. onCreateView reads the stored code, normalizes
 * it and checks the matching radio, and only then attaches the change listener. Each later change
 * maps the checked radio back to a code and hands it to launchSelectedApp. launchSelectedApp saves
 * the code only if the action is available and, for some codes, only if a package is installed; it
 * offers an install dialog otherwise. A saved code is copied to a label in SettingsFragment
 * through updateSummary and logged as an analytics event under getOptionLabel's text.
 */
package com.OblaRen.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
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

import com.OblaRen.main.AnalyticsApplication;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import unnamed.ActionUtils;
import unnamed.ContactHelper;
import unnamed.HostCallback;
import unnamed.LayoutIds;
import unnamed.PrefUtils;
import unnamed.PrefKeys;
import unnamed.StringIds;
import unnamed.ThemeManager;
import unnamed.ViewIds;

public class DoubleTabBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public View rootView;
    public HostCallback hostCallback;
    /**
     * Current option code. It starts at 0, is replaced in onCreateView by the stored code, and
     * then by each radio change; it is the value launchSelectedApp checks and saves.
     */
    public int selectedOption = 0;
    public RelativeLayout backgroundLayout;

    public static DoubleTabBottomSheetFragment newInstance(String url) {
        DoubleTabBottomSheetFragment fragment = new DoubleTabBottomSheetFragment();
        return fragment;
    }

    /**
     * Turns an option code into the label used for the settings summary and the analytics event.
     * Codes 1 and 5 share the same label. Codes 11 to 17 and any other unlisted code give an empty
     * string, e.g. getOptionLabel(12) returns "".
     */
    public String getOptionLabel(int option) {
        switch (option) {
            case 0:
                return getResources().getString(StringIds.defaultAction);
            case 1:
                return getResources().getString(StringIds.openApp);
            case 2:
                return getResources().getString(StringIds.googleMessages);
            case 3:
                return getResources().getString(StringIds.whatsApp);
            case 4:
                return getResources().getString(StringIds.whatsAppWeb);
            case 5:
                return getResources().getString(StringIds.openApp);
            case 6:
                return getResources().getString(StringIds.call);
            case 7:
                return getResources().getString(StringIds.whatsAppVariant);
            case 8:
                return getResources().getString(StringIds.googlePhone);
            case 9:
                return getResources().getString(StringIds.messenger);
            case 10:
                return getResources().getString(StringIds.googleDuo);
            case 18:
                return getString(StringIds.firstExtraAction);
            case 19:
                return getString(StringIds.thirdExtraAction);
            default:
                return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The host activity is expected to implement HostCallback; if the cast fails the
            // exception is only printed and hostCallback stays null.
            hostCallback = (HostCallback) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-button prompt: the neutral button just closes it, and the positive button opens
     * the market page for packageName through ContactHelper. Nothing is saved here.
     */
    public void showInstallDialog(String message, final String packageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setNeutralButton(getResources().getString(StringIds.dismiss), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(StringIds.install), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContactHelper.openMarketPage(getActivity(), packageName);
            }
        });
        builder.create().show();
    }

    public void launchSelectedApp() {
        // An action that ActionUtils reports as unavailable closes the sheet without saving, so
        // the stored code stays as it was.
        if (!ActionUtils.isActionAvailable(requireContext(), selectedOption)) {
            dismiss();
            return;
        }
        boolean ok = true;
        // Codes 3, 4 and 7 all depend on the same package. If it is missing, the install prompt is
        // shown and ok becomes false, so the choice is not saved even though its radio stays
        // checked.
        if (selectedOption == 3 || selectedOption == 4 || selectedOption == 7) {
            if (!ContactHelper.isPackageInstalled(getActivity(), "com.whatsapp")) {
                ok = false;
                showInstallDialog(getResources().getString(StringIds.appNotInstalled, getResources().getString(StringIds.whatsApp), getResources().getString(StringIds.appNotInstalledHint)), "com.whatsapp");
            }
        } else if (selectedOption == 9) {
            if (!ContactHelper.isPackageInstalled(getActivity(), "com.facebook.orca")) {
                ok = false;
                showInstallDialog(getResources().getString(StringIds.appNotInstalled, getResources().getString(StringIds.messenger), getResources().getString(StringIds.appNotInstalledHint)), "com.facebook.orca");
            }
        } else if (selectedOption == 10) {
            if (!ContactHelper.isPackageInstalled(getActivity(), "com.google.android.apps.tachyon")) {
                ok = false;
                showInstallDialog(getResources().getString(StringIds.appNotInstalled, getResources().getString(StringIds.googleDuo), getResources().getString(StringIds.appNotInstalledHint)), "com.google.android.apps.tachyon");
            }
        }

        // Only reached with ok true. The code is written first, then the settings label is
        // refreshed and the event logged. The sheet stays open, so the user can keep changing the
        // choice.
        if (ok) {
            PrefUtils.setDoubleTapAction(getActivity(), selectedOption);
            updateSummary(selectedOption, "double");
            AnalyticsApplication.logEvent(getActivity(), PrefKeys.doubleTap, getOptionLabel(selectedOption));
        }
    }

    /**
     * Only the "double" action touches the summary; any other value, including "single", does
     * nothing. It writes through the static SettingsFragment.doubleSimLabel, so that view must
     * already exist when a choice is saved.
     */
    public void updateSummary(int selection, String action) {
        String summary = getOptionLabel(selection);
        if (!action.equalsIgnoreCase("single") && action.equalsIgnoreCase("double")) {
            SettingsFragment.doubleSimLabel.setText(summary);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.doubleTabSheet, container, false);
        backgroundLayout = rootView.findViewById(ViewIds.doubleTabRoot);

        RadioGroup radioGroup = rootView.findViewById(ViewIds.actionRadioGroup);

        View vbutton = rootView.findViewById(ViewIds.secondaryActionRadio);
        RadioButton phoneButton = rootView.findViewById(ViewIds.defaultActionRadio);

        TextView title = rootView.findViewById(ViewIds.doubleTabTitle);
        // The title joins two strings with a space. The same ThemeManager theme color is applied
        // to the background, the title and the close icon, so the header matches the theme.
        title.setText(getResources().getString(StringIds.titleStart) + " " + getResources().getString(StringIds.titleEnd));
        backgroundLayout.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getThemeColor()));
        title.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getThemeColor()));

        ImageView back = rootView.findViewById(ViewIds.doubleTabClose);
        back.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getThemeColor()));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        vbutton.setVisibility(View.VISIBLE);
        phoneButton.setVisibility(View.VISIBLE);

        // The four extra-action radios share one visibility: all are shown when ActionUtils
        // enables extra actions, and all are GONE otherwise.
        int v1 = View.VISIBLE;
        if (!ActionUtils.isExtraActionsEnabled(requireContext())) {
            v1 = View.GONE;
        }
        int[] ids = {ViewIds.firstExtraActionRadio, ViewIds.secondExtraActionRadio, ViewIds.thirdExtraActionRadio, ViewIds.fourthExtraActionRadio};
        for (int id : ids) {
            rootView.findViewById(id).setVisibility(v1);
        }

        ActionUtils.styleOption((TextView) rootView.findViewById(ViewIds.firstExtraActionRadio));
        ActionUtils.styleOption((TextView) rootView.findViewById(ViewIds.thirdExtraActionRadio));

        // Default target: a code that the switch below does not match, e.g. 11, leaves the call
        // radio checked.
        int id = ViewIds.callRadio;
        // The stored code is first passed through ActionUtils.resolveAction, and the result
        // decides which radio starts checked.
        selectedOption = ActionUtils.resolveAction(requireContext(), PrefUtils.getDoubleTapAction(requireContext()));
        // option 5 is stored as option 1
        if (selectedOption == 5) {
            // Code 5 has no radio case in the switch below, so it is rewritten to 1 and saved
            // back. This makes the stored value agree with the radio that gets checked.
            selectedOption = 1;
            PrefUtils.setDoubleTapAction(getActivity(), selectedOption);
        }
        switch (selectedOption) {
            case 0:
                id = ViewIds.defaultActionRadio;
                break;
            case 1:
                id = ViewIds.openAppRadio;
                break;
            case 2:
                id = ViewIds.googleMessagesRadio;
                break;
            case 3:
                id = ViewIds.whatsAppRadio;
                break;
            case 4:
                id = ViewIds.whatsAppWebRadio;
                break;
            case 6:
                id = ViewIds.callRadio;
                break;
            case 7:
                id = ViewIds.whatsAppVariantRadio;
                break;
            case 8:
                id = ViewIds.googlePhoneRadio;
                break;
            case 9:
                id = ViewIds.messengerRadio;
                break;
            case 10:
                id = ViewIds.googleDuoRadio;
                break;
            case 18:
                id = ViewIds.firstExtraActionRadio;
                break;
            case 19:
                id = ViewIds.thirdExtraActionRadio;
                break;
        }

        // The radio is checked before the listener is attached, so restoring the saved choice does
        // not call launchSelectedApp or log an event.
        RadioButton currentSelectedRadioButton = rootView.findViewById(id);
        currentSelectedRadioButton.setChecked(true);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int index) {
                // The code is recovered by comparing the radio's displayed text,
                // case-insensitively, against the string resources. The two extra-action radios
                // are the exception: they are matched by view id instead. The first match wins, so
                // the id checks decide those two radios before the later labels are tried. If
                // nothing matches, selectedOption keeps its previous value and launchSelectedApp
                // still runs with it.
                int id = group.getCheckedRadioButtonId();
                RadioButton radioButton = rootView.findViewById(id);
                String selectedOptionLabel = radioButton.getText().toString();

                if (selectedOptionLabel.equalsIgnoreCase(getResources().getString(StringIds.defaultAction))) {
                    selectedOption = 0;
                } else if (selectedOptionLabel.equalsIgnoreCase(getResources().getString(StringIds.openApp))) {
                    selectedOption = 1;
                } else if (selectedOptionLabel.equalsIgnoreCase(getResources().getString(StringIds.googleMessages))) {
                    selectedOption = 2;
                } else if (selectedOptionLabel.equalsIgnoreCase(getResources().getString(StringIds.whatsApp))) {
                    selectedOption = 3;
                } else if (id == ViewIds.thirdExtraActionRadio) {
                    selectedOption = 19;
                } else if (id == ViewIds.firstExtraActionRadio) {
                    selectedOption = 18;
                } else if (selectedOptionLabel.equalsIgnoreCase(getResources().getString(StringIds.whatsAppWeb))) {
                    selectedOption = 4;
                } else if (selectedOptionLabel.equalsIgnoreCase(getResources().getString(StringIds.whatsAppVariant))) {
                    selectedOption = 7;
                } else if (selectedOptionLabel.equalsIgnoreCase(getResources().getString(StringIds.messenger))) {
                    selectedOption = 9;
                } else if (selectedOptionLabel.equalsIgnoreCase(getResources().getString(StringIds.googleDuo))) {
                    selectedOption = 10;
                } else if (selectedOptionLabel.equalsIgnoreCase(getResources().getString(StringIds.googlePhone))) {
                    selectedOption = 8;
                } else if (selectedOptionLabel.equalsIgnoreCase(getResources().getString(StringIds.call))) {
                    selectedOption = 6;
                }
                launchSelectedApp();
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Uses the same layout resource that onCreateView inflates.
        dialog.setContentView(LayoutIds.doubleTabSheet);
        // In landscape, when the sheet is shown, STATE_EXPANDED is passed to setState for the
        // design bottom sheet's behaviour. A callback is also passed to addBottomSheetCallback; its
        // onStateChanged passes STATE_EXPANDED to setState again on every STATE_DRAGGING.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        FrameLayout frameLayout = ((BottomSheetDialog) dialog).findViewById(ViewIds.designBottomSheet);
                        BottomSheetBehavior.from(frameLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
                        BottomSheetBehavior.from(frameLayout).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                            @Override
                            public void onSlide(View bottomSheet, float slideOffset) {
                            }

                            @Override
                            public void onStateChanged(View view, int i) {
                                if (i == BottomSheetBehavior.STATE_DRAGGING) {
                                    BottomSheetBehavior.from(view).setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                            }
                        });
                    }
                });
            } catch (Exception ex) {
                // Any exception while attaching the listener is only printed, and the dialog is
                // still returned.
                ex.printStackTrace();
            }
            return dialog;
        }

        // Outside landscape, only the initial show passes STATE_EXPANDED to setState; no drag
        // callback is added.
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
