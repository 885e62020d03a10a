/*
 * Lets the user choose, from a radio group in a bottom sheet, which numbered action the single-tab
 * setting performs. onCreateView loads the stored code through ContactIdUtils and
 * ActionUtils.resolveActionType, checks the matching radio button, and then listens for changes.
 * Each change maps the chosen button back to a code in selectedType and calls applySelection.
 * applySelection gates the code on availability and on a required package, then stores it,
 * refreshes SettingsFragment.singleSimLabel through updateSummary, and logs the label with
 * AnalyticsApplication. getLabel is the shared code-to-text table used for both the summary and
 * the analytics event.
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import unnamed.ActionUtils;
import unnamed.ContactHelper;
import unnamed.ContactIdUtils;
import unnamed.HostCallback;
import unnamed.LayoutIds;
import unnamed.PrefKeys;
import unnamed.StringIds;
import unnamed.ThemeManager;
import unnamed.ViewIds;

public class SingleTabBottomSheetFragment extends BottomSheetDialogFragment {


    public SingleTabBottomSheetFragment() {
        // Required empty public constructor
    }

    /**
     * Holds the current action code: it starts at 0, is set from storage in onCreateView and by the
     * radio listener, and is read by applySelection.
     */
    public int selectedType=0;
    public HostCallback host;

    public static SingleTabBottomSheetFragment newInstance(String param1) {
        SingleTabBottomSheetFragment fragment = new SingleTabBottomSheetFragment();


        return fragment;
    }

    public View rootView;
    public RelativeLayout contentLayout;
    /**
     * Translates an action code to display text, and any code not listed gives an empty string.
     * Code 5 shares the sim1 text with code 1, and codes 18 and 19 are read through getString
     * rather than getResources().getString.
     */
    public String getLabel(int id) {

        String label="";
        switch (id) {

            case 0:
                label=getResources().getString(StringIds.none);
                break;
            case 1:
                label=getResources().getString(StringIds.sim1);
                break;
            case 2:
                label=getResources().getString(StringIds.sim2);
                break;

            case 3:
                label=getResources().getString(StringIds.whatsapp);
                break;
            case 4:
                label=getResources().getString(StringIds.quick_contact);
                break;
            case 5:
                label=getResources().getString(StringIds.sim1);
                break;
            case 6:
                label=getResources().getString(StringIds.default_action);
                break;
            case 7:
                label=getResources().getString(StringIds.edit_contact);
                break;

            case 8:
                label=getResources().getString(StringIds.view_on_whatsapp);
                break;
            case 9:
                label=getResources().getString(StringIds.messenger);
                break;
            case 10:
                label=getResources().getString(StringIds.tachyon);
                break;
            case 18:
                label=getString(StringIds.sim1_call);
                break;
            case 19:
                label=getString(StringIds.sim2_call);
                break;

            default:
                break;
        }

        return label;
    }


    /**
     * If getActivity() is not a HostCallback, the cast throws, the trace is printed, and host stays
     * null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            host = (HostCallback) getActivity();
        } catch (Exception ex) {
            ex.printStackTrace();
        }



    }

    /**
     * Shows an alert with msg. Cancel only dismisses it, and Install passes pkg to
     * ContactHelper.openMarketPage; no setting is saved either way.
     */
    public void showInstallPrompt(String msg, final String pkg) {


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setNeutralButton(getResources().getString(StringIds.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss(); // Dismiss the dialog.
            }
        });

        builder.setPositiveButton(getResources().getString(StringIds.install), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContactHelper.openMarketPage(getActivity(), pkg);
            }
        });

        AlertDialog actionDialog = builder.create();
        actionDialog.show();



    }

    /**
     * The order of checks matters. An unavailable code calls dismiss() and returns first; then a
     * missing required package shows the install prompt and returns. In both cases nothing is
     * stored, summarized or logged. Codes 3, 4 and 7 need one package, while 9 and 10 each need
     * their own; other codes skip the package check. Example: choosing 9 without its package shows
     * a prompt whose message is built with the messenger label.
     */
    public void applySelection() {
        if (!ActionUtils.isActionAvailable(requireContext(), selectedType)) {

            dismiss();
            return;
        }

        if (selectedType == 3 || selectedType==4 || selectedType==7) {
            if (!ContactHelper.isPackageInstalled(getActivity(),  "com.whatsapp")) {
                String msg=getResources().getString(StringIds.app_missing_message,getResources().getString(StringIds.whatsapp),getResources().getString(StringIds.app_missing_hint));
                showInstallPrompt(msg, "com.whatsapp");
                return;

            }
        } else if (selectedType == 9) {
            if (!ContactHelper.isPackageInstalled(getActivity(),  "com.facebook.orca")) {
                String msg=getResources().getString(StringIds.app_missing_message,getResources().getString(StringIds.messenger),getResources().getString(StringIds.app_missing_hint));
                showInstallPrompt(msg, "com.facebook.orca");
                return;

            }
        } else if (selectedType == 10) {
            if (!ContactHelper.isPackageInstalled(getActivity(),  "com.google.android.apps.tachyon")) {
                String msg=getResources().getString(StringIds.app_missing_message,getResources().getString(StringIds.tachyon),getResources().getString(StringIds.app_missing_hint));
                showInstallPrompt(msg, "com.google.android.apps.tachyon");
                return;
            }
        }

        // The code is stored, shown and logged only after both checks pass, and the log uses the
        // same label text as the summary.
        ContactIdUtils.setSingleTabAction(getActivity(),selectedType);
        updateSummary(selectedType, "single");
        AnalyticsApplication.logContentSelect(
                getActivity(),
                PrefKeys.SINGLE_TAB_ACTION,
                getLabel(selectedType));


    }

    /**
     * Only tab "single" updates a view, the static SettingsFragment.singleSimLabel; "double" and
     * any other value change nothing. tab must not be null.
     */
    public void updateSummary(int selectedRadioType, String tab) {

        String summaryVal = getLabel(selectedRadioType);

        if (tab.equalsIgnoreCase("single")) {

            SettingsFragment.singleSimLabel
                    .setText(summaryVal);

        } else if (tab.equalsIgnoreCase("double")) {
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment



        rootView = inflater.inflate(LayoutIds.fragment_single_tab_bottom_sheet, container, false);

        contentLayout =
                (RelativeLayout) rootView.findViewById(ViewIds.rl_content);

        final RadioGroup radioGroup = (RadioGroup) rootView.findViewById(ViewIds.rg_action);

        TextView titleTV = (TextView) rootView.findViewById(ViewIds.tv_title);
        titleTV.setText(getResources().getString(StringIds.title_single_tab) + " " +getResources().getString(StringIds.title_suffix));
        titleTV.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getThemeColor()));

        contentLayout.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getThemeColor()));

        ImageView closeBtn = (ImageView) rootView.findViewById(ViewIds.iv_close);

        closeBtn.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getThemeColor()));

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dismiss();
            }
        });

        // On single-SIM devices the per-SIM call buttons and their dividers are hidden rather than
        // removed, so the lookups below still find them.
        boolean shouldShowSim2Options = ActionUtils.isDualSim(requireContext());
        int viewVisibility = (shouldShowSim2Options ? View.VISIBLE : View.GONE);

        int[] sim2RelatedRadioIds = new int[]{
                ViewIds.rb_sim1_call,
                ViewIds.sim1_call_divider,
                ViewIds.rb_sim2_call,
                ViewIds.sim2_call_divider

        };

        for (int id : sim2RelatedRadioIds) {
            rootView.findViewById(id)
                    .setVisibility(viewVisibility);
        }


        ActionUtils.setSimLabel((TextView)rootView.findViewById(ViewIds.rb_sim1_call));
        ActionUtils.setSimLabel((TextView)rootView.findViewById(ViewIds.rb_sim2_call));
        // This is the fallback button: code 6 and any code without a case in the switch below keep
        // this id.
        int id =ViewIds.rb_default_action;

        selectedType = ActionUtils.resolveActionType(requireContext(),
                ContactIdUtils.getSingleTabAction(requireContext()));




        // Code 5 is rewritten to 1 and saved back, so the stored value and the checked button
        // agree.
        if(selectedType==5) {
            selectedType = 1;
            ContactIdUtils.setSingleTabAction(getActivity(),selectedType);


        }





        switch (selectedType) {

            case 1:
                id =ViewIds.rb_sim1;
                break;
            case 2:
                id =ViewIds.rb_sim2;
                break;

            case 3:
                id =ViewIds.rb_whatsapp;
                break;
            case 4:
                id =ViewIds.rb_quick_contact;
                break;
            case 5:
                id =ViewIds.rb_default_action;
                break;
            case 6:
                id =ViewIds.rb_default_action;
                break;
            case 7:
                id =ViewIds.rb_edit_contact;
                break;

            case 8:
                id =ViewIds.rb_view_on_whatsapp;
                break;
            case 9:
                id =ViewIds.rb_messenger;
                break;
            case 10:
                id =ViewIds.rb_tachyon;
                break;
            case 18:
                id =ViewIds.rb_sim1_call;
                break;
            case 19:
                id =ViewIds.rb_sim2_call;
                break;

            default:
                break;
        }

        // The button is checked before the listener is attached, so this preselection does not run
        // applySelection.
        RadioButton defaultRadio = (RadioButton) rootView.findViewById(id);
        defaultRadio.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Buttons are matched by their text against string resources, except the two
                // per-SIM call buttons, whose text ActionUtils.setSimLabel sets; those are matched
                // by id. The sim1, sim2 and whatsapp texts are compared before those ids. If the
                // text matches no branch, selectedType keeps its previous value and applySelection
                // re-applies it. Example: a button reading the edit_contact text yields 7, which
                // then goes through the package check in applySelection.
                int id = group.getCheckedRadioButtonId();
                RadioButton selectedRadioButton = (RadioButton)
                        rootView.findViewById(id);
                String val = selectedRadioButton.getText().toString();
                 if(val.equalsIgnoreCase(getResources().getString(StringIds.sim1))) {
                    selectedType = 1;

                } else if (val.equalsIgnoreCase(getResources().getString(StringIds.sim2))) {
                    selectedType = 2;
                } else if (val.equalsIgnoreCase(getResources().getString(StringIds.whatsapp))) {
                    selectedType = 3;

                }  else if (id==ViewIds.rb_sim2_call) {
                    selectedType = 19;

                } else if (id==ViewIds.rb_sim1_call) {
                    selectedType = 18;

                } else if (val.equalsIgnoreCase(getResources().getString(StringIds.quick_contact))) {
                    selectedType = 4;
                } else if (val.equalsIgnoreCase(getResources().getString(StringIds.edit_contact))) {
                    selectedType = 7;
                } else if (val.equalsIgnoreCase(getResources().getString(StringIds.view_on_whatsapp))) {
                    selectedType = 8;
                } else if (val.equalsIgnoreCase(getResources().getString(StringIds.messenger))) {
                    selectedType = 9;
                } else if (val.equalsIgnoreCase(getResources().getString(StringIds.tachyon))) {
                    selectedType = 10;
                }


                else if (val.equalsIgnoreCase(getResources().getString(StringIds.default_action))) {
                    selectedType = 6;
                }


                applySelection();


            }
        });



        return rootView;
    }

    /**
     * Follows the same expansion rules as ShowActionListDialogBottomSheetFragment.onCreateDialog
     * but looks up ViewIds.bottom_sheet. The sheet is expanded on show, and in landscape it is
     * pushed back to expanded whenever a drag starts.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // get the views and attach the listener


        final BottomSheetDialog dialog = (BottomSheetDialog)
                super.onCreateDialog(savedInstanceState);
        dialog.setContentView(LayoutIds.fragment_single_tab_bottom_sheet);

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            try {


                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface di) {
                        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) di).findViewById(ViewIds.bottom_sheet);
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

                        BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                            @Override
                            public void onSlide(View bottomSheet, float slideOffset) {

                            }

                            @Override
                            public void onStateChanged(View bottomSheet, int newState) {
                                //prevent setting state to collapsed
                                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                    // fires whenever the sheet is dragged up or down
                                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                            }
                        });
                    }
                });


            } catch (Exception ex) {
                ex.printStackTrace();
            }



        } else {

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    BottomSheetBehavior.from(
                            (FrameLayout) ((BottomSheetDialog) dialog)
                                    .findViewById(ViewIds.bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            });

        }
        return dialog;
    }

}
