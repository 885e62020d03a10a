/*
 * Shows a bottom sheet of quick actions for one contact: call, SMS, email, chat, other, view
 * reminder and set reminder. newInstance stores the CallBean in an arguments bundle, and
 * onCreateView reads it back, builds the title, labels every row through setRowLabels and hides
 * rows that have no data behind them, keeping any pending reminder in reminderBean. onClick then
 * sends the tapped row either to CallActionHelper.dispatchAction or to one of the two reminder
 * sheets, and always ends by calling dismissAllowingStateLoss(). Both onDestroy() and onDismiss
 * call notifyHandlerDismissed, and handlerPending limits the WidgetOnDemandActionHandler callback
 * to at most one per instance.
 */
package com.OblaRen.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ReminderBean;
import com.OblaRen.Widget.WidgetOnDemandActionHandler;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import unnamed.CallActionHelper;
import unnamed.ContactHelper;
import unnamed.IdResources;
import unnamed.LayoutIds;
import unnamed.PrefKeys;
import unnamed.ReminderDao;
import unnamed.StringIds;
import unnamed.ViewIds;

public class ContactUtilityActionsBottomSheetFragment extends BottomSheetDialogFragment
        implements View.OnClickListener {
    /**
     * The contact the actions apply to. Read from the arguments bundle in
     * {@code onCreateView} and used by the tap handlers below.
     */
    public CallBean callBean;
    /**
     * Starts true and is cleared just before the handler callback runs, so a later call from
     * either onDestroy() or onDismiss finds it false and does nothing.
     */
    public boolean handlerPending = true;

    public LinearLayout callRow;
    public LinearLayout smsRow;
    public LinearLayout emailRow;
    public LinearLayout chatRow;
    public LinearLayout otherRow;
    /**
     * Holds the view with id viewReminderAction; onCreateView hides it when no pending reminder
     * exists, and onClick opens the reminder details sheet for it.
     */
    public LinearLayout voicemailRow;
    public LinearLayout reminderRow;
    /**
     * Divider belonging to the reminder-details row; hidden together with that row when
     * the contact has no reminder. May be null.
     */
    public View divider;

    /**
     * Non-null when a reminder exists for the displayed contact.
     * Populated in {@code onCreateView} and read by {@link #onClick}.
     */
    public ReminderBean reminderBean;

    /**
     * Creates a new ContactUtilityActionsBottomSheetFragment for the given contact.
     */
    public static ContactUtilityActionsBottomSheetFragment newInstance(CallBean callBean) {
        ContactUtilityActionsBottomSheetFragment fragment = new ContactUtilityActionsBottomSheetFragment();
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable so that onCreateView can read it back with
        // getSerializable under the same key, which means CallBean has to implement Serializable.
        bundle.putSerializable(PrefKeys.CALL_BEAN, callBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Applies the action label, description, and one-letter avatar text for a single
     * action row. Shared by all action rows in {@link #onCreateView}.
     */
    public final void setRowLabels(View actionView, String heading, String description, String letter) {
        // Each row layout has to contain all three ids; if one is missing, findViewById returns
        // null and the matching setText call below throws.
        TextView letterView = (TextView) actionView.findViewById(IdResources.actionLetter);
        TextView headingView = (TextView) actionView.findViewById(IdResources.actionTitle);
        TextView descriptionView = (TextView) actionView.findViewById(IdResources.actionDescription);
        letterView.setText(letter);
        headingView.setText(heading);
        descriptionView.setText(description);
    }

    /**
     * Tells the hosting {@link WidgetOnDemandActionHandler} that the sheet is gone.
     * Called from {@link #onDestroy()} and {@link #onDismiss}; the {@link #handlerPending} flag
     * makes sure this happens only once.
     */
    public final void notifyHandlerDismissed() {
        // The flag is cleared only when getActivity() is a WidgetOnDemandActionHandler, so with any
        // other host it stays true and each later call checks again.
        if (handlerPending && getActivity() instanceof WidgetOnDemandActionHandler) {
            handlerPending = false;
            WidgetOnDemandActionHandler.onSheetDismissed(getActivity());
        }
    }

    /**
     * Builds the title shown above the action rows: the contact name and the number,
     * separated when both are present, otherwise whichever one exists.
     */
    public final String buildTitle() {
        // Without a bean the title is an empty string, not null.
        if (callBean == null) {
            return "";
        }
        String contactName = callBean.getName();
        String contactNumber = callBean.getNumber();
        // A blank name falls back to the number, which may itself be null or blank; for example,
        // name "  " and number "555" give "555".
        if (contactName == null || contactName.trim().equalsIgnoreCase("")) {
            return contactNumber;
        }
        if (contactNumber == null || contactNumber.trim().equalsIgnoreCase("")) {
            return contactName;
        }
        // With both present, for example name "Ann" and number "555", the result is "Ann  |  555".
        return contactName + "  |  " + contactNumber;
    }

    /**
     * Inflates the quick-actions bottom-sheet layout, wires each action row's tap listener,
     * and hides rows that don't apply to the displayed contact.
     *
     * Row availability rules:
     * <ul>
     *   <li>Email — hidden when the contact has no email, neither on the bean nor looked
     *       up by its contact id.</li>
     *   <li>Other — hidden when the contact id is not positive.</li>
     *   <li>Reminder details — hidden (row plus divider) when no reminder exists for the
     *       contact.</li>
     * </ul>
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.contactUtilityActionsSheet, container, false);
        // If there is no arguments bundle, callBean keeps its current value, which is null for a
        // new instance, and so the null branch further down is taken.
        Bundle args = getArguments();
        if (args != null) {
            callBean = (CallBean) args.getSerializable(PrefKeys.CALL_BEAN);
        }
        ((TextView) view.findViewById(IdResources.sheetTitle)).setText(buildTitle());

        callRow = (LinearLayout) view.findViewById(IdResources.callAction);
        smsRow = (LinearLayout) view.findViewById(IdResources.smsAction);
        emailRow = (LinearLayout) view.findViewById(IdResources.emailAction);
        chatRow = (LinearLayout) view.findViewById(IdResources.chatAction);
        otherRow = (LinearLayout) view.findViewById(IdResources.otherAction);
        voicemailRow = (LinearLayout) view.findViewById(IdResources.viewReminderAction);
        reminderRow = (LinearLayout) view.findViewById(IdResources.reminderAction);
        divider = view.findViewById(IdResources.actionDivider);

        setRowLabels(callRow,
                getString(StringIds.callTitle),
                getString(StringIds.callDescription),
                "C");
        setRowLabels(smsRow,
                getString(StringIds.smsTitle),
                getString(StringIds.smsDescription),
                "S");
        setRowLabels(emailRow,
                getString(StringIds.emailTitle),
                getString(StringIds.emailDescription),
                "E");
        setRowLabels(chatRow,
                getString(StringIds.chatTitle),
                getString(StringIds.chatDescription),
                "S");
        setRowLabels(otherRow,
                getString(StringIds.otherTitle),
                getString(StringIds.otherDescription),
                "O");
        setRowLabels(voicemailRow,
                getString(StringIds.viewReminderTitle),
                getString(StringIds.viewReminderDescription),
                "V");
        setRowLabels(reminderRow,
                getString(StringIds.reminderTitle),
                getString(StringIds.reminderDescription),
                "R");

        // All seven rows share this fragment as their listener, and onClick tells them apart by
        // view id.
        callRow.setOnClickListener(this);
        smsRow.setOnClickListener(this);
        emailRow.setOnClickListener(this);
        chatRow.setOnClickListener(this);
        otherRow.setOnClickListener(this);
        voicemailRow.setOnClickListener(this);
        reminderRow.setOnClickListener(this);

        // With no contact nothing is hidden or looked up, and dismissAllowingStateLoss() is called
        // right away.
        if (callBean == null) {
            dismissAllowingStateLoss();
        } else {
            String email = callBean.getEmail();
            // The contact lookup runs only when the bean has no email of its own and a positive
            // contact id, so ids of 0 or less never reach ContactHelper.
            if ((email == null || email.trim().equalsIgnoreCase("")) && callBean.getContactId() > 0) {
                email = ContactHelper.getContactEmail(getActivity(),
                        String.valueOf(callBean.getContactId()));
            }
            if (email == null || email.trim().equalsIgnoreCase("")) {
                emailRow.setVisibility(View.GONE);
            }

            // Uses the same id test as the email lookup: an id of 0 or less hides the Other row.
            if (callBean.getContactId() <= 0) {
                otherRow.setVisibility(View.GONE);
            }

            // The result is kept in reminderBean so that onClick can pass the same record to the
            // details sheet without a second query.
            ReminderDao reminderDao = new ReminderDao(getActivity());
            reminderBean = reminderDao.getPendingByContact(callBean.getContactId());
            if (reminderBean == null) {
                voicemailRow.setVisibility(View.GONE);
                // The divider may be absent from the layout, so it is hidden only when
                // findViewById found it.
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    /**
     * Tells the hosting {@link WidgetOnDemandActionHandler} that the sheet is gone.
     */
    @Override
    public void onDestroy() {
        // The superclass step runs first and the handler is notified afterwards; whichever of this
        // method and onDismiss runs first is the one that clears handlerPending.
        super.onDestroy();
        notifyHandlerDismissed();
    }

    /**
     * Dispatches a tap on any of the action rows to {@link CallActionHelper#dispatchAction}
     * with the matching action code, or opens the matching reminder sheet, then dismisses
     * the sheet. Without a host activity or contact the sheet is only dismissed.
     */
    @Override
    public void onClick(View v) {
        // Both values feed the calls below; if either is missing, no action is dispatched and the
        // method returns after dismissAllowingStateLoss().
        if (getActivity() == null || callBean == null) {
            dismissAllowingStateLoss();
            return;
        }
        int id = v.getId();
        // Each row maps to its own action code for dispatchAction; a view id that matches no
        // branch goes straight to the closing dismissAllowingStateLoss() with no action.
        if (id == IdResources.callAction) {
            CallActionHelper.dispatchAction(getActivity(),
                    12,
                    callBean);
        } else if (id == IdResources.smsAction) {
            CallActionHelper.dispatchAction(getActivity(),
                    14,
                    callBean);
        } else if (id == IdResources.emailAction) {
            CallActionHelper.dispatchAction(getActivity(),
                    13,
                    callBean);
        } else if (id == IdResources.chatAction) {
            CallActionHelper.dispatchAction(getActivity(),
                    15,
                    callBean);
        } else if (id == IdResources.otherAction) {
            CallActionHelper.dispatchAction(getActivity(),
                    16,
                    callBean);
        } else if (id == IdResources.viewReminderAction) {
            // The row is hidden when reminderBean is null, so this check only matters if a tap
            // still arrives.
            if (reminderBean != null) {
                // Each reminder sheet is passed its own tag string as the second argument to show.
                ContactReminderDetailsBottomSheetFragment.newInstance(callBean, reminderBean)
                        .show(getParentFragmentManager(), "view_contact_reminder");
            }
        } else if (id == IdResources.reminderAction) {
            ContactReminderBottomSheetFragment.newCallInstance(callBean)
                    .show(getParentFragmentManager(), "contact_reminder");
        }

        // Runs after every branch, so for the reminder rows the new sheet is opened before
        // dismissAllowingStateLoss() is called on this one.
        dismissAllowingStateLoss();
    }

    /**
     * Also notifies the on-demand handler on dismiss; the {@link #handlerPending} guard in
     * {@link #notifyHandlerDismissed()} ensures the handler is notified only once.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyHandlerDismissed();
    }

    /**
     * Forces the bottom sheet into the expanded state as soon as the dialog is shown.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast depends on the superclass returning a BottomSheetDialog, which
        // BottomSheetDialogFragment does.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                // The container is looked up only once the dialog is shown; if it is not found,
                // setState is not called and the sheet keeps its default state.
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(ViewIds.designBottomSheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        return dialog;
    }
}
