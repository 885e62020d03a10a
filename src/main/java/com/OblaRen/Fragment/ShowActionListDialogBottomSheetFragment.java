/*
 * Shows a bottom sheet of contact actions for one CallBean and turns each tap into a numbered
 * CallActionHelper.dispatchAction call. onCreateView reads the bean from the getArguments() bundle
 * into a static field, wires every action view to onClick, and reveals the per-SIM call rows only
 * on dual-SIM devices. onCreateDialog decides how far the sheet opens and whether it may be dragged
 * down. The notifyOnDismiss flag ties the pieces together: while it is true, both the dismiss
 * listener and onDestroy finish a WidgetOnDemandActionHandler host, and onClick clears it when it
 * hands off to ContactUtilityActionsBottomSheetFragment. Because callBean is static, every instance
 * and updateCallBean share the same bean.
 */
package com.OblaRen.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Widget.WidgetOnDemandActionHandler;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import unnamed.ActionUtils;
import unnamed.CallActionHelper;
import unnamed.ContactHelper;
import unnamed.LayoutIds;
import unnamed.PrefKeys;
import unnamed.ThemeManager;
import unnamed.ViewIds;

public class ShowActionListDialogBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Shared by all instances and replaced on each onCreateView that finds arguments; when no
     * arguments exist it keeps whatever bean an earlier instance loaded.
     */
    public static CallBean callBean;
    public View rootView;
    /**
     * Also static, so it holds the bundle of the most recently created view, and becomes null
     * whenever getArguments() returned null.
     */
    public static Bundle sharedArguments;
    public Activity activity;
    /**
     * While true, dismissal or onDestroy finishes a WidgetOnDemandActionHandler host; onClick
     * clears it only for the hand-off to the contact utility sheet.
     */
    public boolean notifyOnDismiss = true;

    public ShowActionListDialogBottomSheetFragment() {
        // Required empty public constructor
    }

    /**
     * Copies only the number from b into the shared bean and keeps its other fields; if no bean
     * has been loaded yet or b is null, the exception is caught and its trace is printed.
     */
    public static void updateCallBean(CallBean b) {
        try {
            callBean.setNumber(b.getNumber());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * param1 is ignored and no arguments are set here; onCreateView looks for the bean under
     * PrefKeys.CALL_BEAN in the bundle from getArguments().
     */
    public static ShowActionListDialogBottomSheetFragment newInstance(String param1) {
        ShowActionListDialogBottomSheetFragment fragment = new ShowActionListDialogBottomSheetFragment();


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(LayoutIds.fragment_show_action_list, container, false);
        // The bean is read before any listener is wired, so clicks see the bean from this
        // instance's arguments whenever they exist.
        sharedArguments = getArguments();
        if (sharedArguments != null)
            callBean = (CallBean) sharedArguments.getSerializable(PrefKeys.CALL_BEAN);

        // Kept in a field so that the dismiss listener and onDestroy both test the same host object
        // captured at view creation.
        activity = getActivity();
        ImageView closeBtn = (ImageView) rootView.findViewById(ViewIds.iv_entry_header);
        closeBtn.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getThemeColor()));
        closeBtn.setOnClickListener(this);


        RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_header);

        TextView callTextView = (TextView) rootView.findViewById(ViewIds.tv_sim1);
        TextView smsTextView = (TextView) rootView.findViewById(ViewIds.tv_sim2);
        TextView viaSmsTextView = (TextView) rootView.findViewById(ViewIds.tv_via_sms_app);

        callTextView.setOnClickListener(this);
        smsTextView.setOnClickListener(this);
        viaSmsTextView.setOnClickListener(this);

        // The two per-SIM call rows stay hidden and get no click listeners unless the device
        // reports dual SIM.
        if (ActionUtils.isDualSim(requireContext())) {


            rootView.findViewById(ViewIds.ll_sim_call).setVisibility(View.VISIBLE);

            TextView firstSimCall = (TextView) rootView.findViewById(ViewIds.tv_sim1_call);
            TextView secondSimCall = (TextView) rootView.findViewById(ViewIds.tv_sim2_call);
            ActionUtils.setSimLabel(firstSimCall);

            ActionUtils.setSimLabel(secondSimCall);

            firstSimCall.setOnClickListener(this);
            secondSimCall.setOnClickListener(this);

        }

        TextView quickLookContact = (TextView) rootView.findViewById(ViewIds.tv_quick_contact);
        TextView editContact = (TextView) rootView.findViewById(ViewIds.tv_edit_contact);

        TextView viewInWhatsApp = (TextView) rootView.findViewById(ViewIds.tv_view_on_whatsApp);
        TextView viewInFacebook = (TextView) rootView.findViewById(ViewIds.tv_view_on_facebook);
        TextView viewOnMap = (TextView) rootView.findViewById(ViewIds.tv_view_on_map);

        TextView contactUtilityActions = (TextView) rootView.findViewById(ViewIds.tv_contact_actions);


        quickLookContact.setOnClickListener(this);
        editContact.setOnClickListener(this);

        viewInWhatsApp.setOnClickListener(this);
        viewInFacebook.setOnClickListener(this);
        viewOnMap.setOnClickListener(this);

        contactUtilityActions.setOnClickListener(this);

        headerLayout.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getThemeColor()));

        return rootView;
    }

    //finish the widget host activity when the dialog gets dismissed (the dialog's own dismiss
    // listener belongs to DialogFragment, which removes the fragment through it)
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (notifyOnDismiss) {
            if (activity instanceof WidgetOnDemandActionHandler) {
                WidgetOnDemandActionHandler.finishActivity(activity);
            }
        }
    }

    /**
     * Repeats the dismiss-listener check, so the host is also finished when that listener was
     * never attached; a cleared notifyOnDismiss suppresses both paths.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //finish the widget host activity when this fragment is destroyed
        if (notifyOnDismiss) {
            if (activity instanceof WidgetOnDemandActionHandler) {
                WidgetOnDemandActionHandler.finishActivity(activity);
            }
        }


    }

    /**
     * Each branch sends a fixed action code with the shared bean to
     * CallActionHelper.dispatchAction. Failures inside dispatch are caught and printed, so the
     * dismiss() call after them still runs. Only the via-SMS and Facebook branches call dismiss()
     * conditionally.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.tv_sim1) {
            try {
                CallActionHelper.dispatchAction(getActivity(), 1, callBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
            return;

        }

        if (id == ViewIds.tv_sim2) {
            try {
                CallActionHelper.dispatchAction(getActivity(), 2, callBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
            return;
        }

        // dismiss() is called only when the alternative number contains '+', or when the
        // alternative exists without '+' but the main number has one. Example: number "+100" with
        // alternative "100" passes the first test; an alternative of null passes neither, so the
        // sheet stays. If dispatch throws, both number checks are skipped.
        if (id == ViewIds.tv_via_sms_app) {
            try {

                CallActionHelper.dispatchAction(getActivity(), 3, callBean);


                String number = callBean.getNumber();
                String alternativeNumber = callBean.getAlternativeNumber();
                if (alternativeNumber != null && !alternativeNumber.contains("+") && number != null && number.contains("+")) {
                    dismiss();
                }
                if (alternativeNumber != null && alternativeNumber.contains("+")) {
                    dismiss();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // This branch has no try, so a dispatch failure propagates. Code 19 is sent for the second
        // SIM view and 18 for the first; a null bean skips dispatch but still reaches dismiss().
        if (id == ViewIds.tv_sim1_call || id == ViewIds.tv_sim2_call) {
            if (callBean != null) {
                int simId = (id == ViewIds.tv_sim2_call ? 19 : 18);
                CallActionHelper.dispatchAction(requireActivity(), simId, callBean);
            }
            dismiss();
            return;
        }

        if (id == ViewIds.tv_quick_contact) {
            try {
                CallActionHelper.dispatchAction(getActivity(), 4, callBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
            return;
        }


        if (id == ViewIds.tv_edit_contact) {
            try {
                CallActionHelper.dispatchAction(getActivity(), 7, callBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
            return;
        }

        if (id == ViewIds.tv_view_on_whatsApp) {
            try {
                CallActionHelper.dispatchAction(getActivity(), 8, callBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
            return;
        }

        if (id == ViewIds.tv_view_on_facebook) {
            try {
                CallActionHelper.dispatchAction(getActivity(), 9, callBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This check runs even if dispatch threw; dismiss() follows only for a non-null,
            // non-empty Facebook id.
            if (callBean.getFacebookId() != null && !callBean.getFacebookId().equalsIgnoreCase("")) {
                dismiss();
            }
            return;
        }

        if (id == ViewIds.tv_view_on_map) {
            try {
                CallActionHelper.dispatchAction(getActivity(), 10, callBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
            return;
        }

        if (id == ViewIds.tv_contact_actions) {
            // The flag is cleared before dismiss() below, so any callback run from dismiss() and
            // the later onDestroy read false and leave the host running under the new sheet.
            // Without getActivity() or a bean, nothing is shown and the flag stays true.
            if (getActivity() != null && callBean != null) {

                ContactUtilityActionsBottomSheetFragment.newInstance(callBean)
                        .show(getParentFragmentManager(), "contact_utility_actions");
                //disable dismissal notifier because we are proceeding to show contact utility actions fragment
                notifyOnDismiss = false;


            }

            dismiss();
            return;
        }

        // The header image acts as the close control.
        if (id == ViewIds.iv_entry_header) {
            dismiss();
        }


    }


    /**
     * Takes the dialog from the superclass, sets its content, and expands the sheet when it is
     * shown. In landscape, a state callback also forces STATE_EXPANDED whenever dragging starts,
     * so the sheet cannot be pulled down to collapsed. In portrait it opens expanded but may be
     * dragged afterwards.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // get the views and attach the listener


        final BottomSheetDialog dialog = (BottomSheetDialog)
                super.onCreateDialog(savedInstanceState);
        dialog.setContentView(LayoutIds.fragment_show_action_list);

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

    /**
     * Static accessor for a given instance's flag, so callers can tell whether that instance will
     * finish its host on dismissal.
     */
    public static boolean shouldNotifyOnDismiss(ShowActionListDialogBottomSheetFragment showActionListDialogBottomSheetFragment) {
        return showActionListDialogBottomSheetFragment
                .notifyOnDismiss;
    }
}
