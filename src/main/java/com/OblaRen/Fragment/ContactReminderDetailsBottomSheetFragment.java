/*
 * Shows one saved reminder for a contact and offers edit, done and delete. onCreateView reads both
 * beans from getArguments() and fills the contact, title, time and note views; onClick then acts on
 * the reminder through ReminderScheduler and ReminderDao. Done and delete cancel the reminder by id
 * first, then change the stored record and pass "REMINDER_CHANGED_RESULT_KEY" to
 * getParentFragmentManager().setFragmentResult. Edit hands both beans to
 * ContactReminderBottomSheetFragment. Every click ends with dismissAllowingStateLoss.
 */
package com.OblaRen.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ReminderBean;

import java.text.DateFormat;
import java.util.Date;

import unnamed.BaseBottomSheetFragment;
import unnamed.LayoutIds;
import unnamed.PrefKeys;
import unnamed.ReminderDao;
import app.reminder.ReminderScheduler;
import unnamed.StringIds;
import unnamed.ViewIds;

public class ContactReminderDetailsBottomSheetFragment extends BaseBottomSheetFragment implements View.OnClickListener {

    public CallBean callBean;
    public ReminderBean reminderBean;

    /**
     * Both beans are put under the keys that onCreateView reads; the editor fragment reads
     * "REMINDER_BEAN" as well.
     */
    public static ContactReminderDetailsBottomSheetFragment newInstance(
            CallBean callBean,
            ReminderBean reminderBean) {

        ContactReminderDetailsBottomSheetFragment fragment =
                new ContactReminderDetailsBottomSheetFragment();

        Bundle bundle = new Bundle();

        bundle.putSerializable(
                PrefKeys.KEY_CALL_BEAN,
                callBean
        );

        bundle.putSerializable(
                "REMINDER_BEAN",
                reminderBean
        );

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Emptiness is tested on the trimmed values, but the untrimmed ones are shown. With no name,
     * the number alone (or an empty string) is shown; with no number, the name alone; otherwise
     * name, two spaces, a bar, two spaces and the number.
     */
    public final String getContactHeader() {

        String contactName =
                callBean.getName();

        String contactDetail =
                callBean.getNumber();

        if (
                contactName == null ||
                        contactName.trim().equalsIgnoreCase("")
        ) {

            return contactDetail == null ? "" : contactDetail;

        }

        if (
                contactDetail == null ||
                        contactDetail.trim().equalsIgnoreCase("")
        ) {

            return contactName;

        }

        return contactName + "  |  " + contactDetail;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(
                LayoutIds.LAYOUT_REMINDER_DETAILS,
                container,
                false
        );

        Bundle bundle = getArguments();

        if (bundle != null) {

            callBean = (CallBean) bundle.getSerializable(
                    PrefKeys.KEY_CALL_BEAN
            );

            reminderBean = (ReminderBean) bundle.getSerializable("REMINDER_BEAN");

        }

        // Both beans are needed. If either is missing, dismissAllowingStateLoss is called and the
        // view is returned with nothing bound.
        if (
                callBean == null ||
                        reminderBean == null
        ) {

            dismissAllowingStateLoss();

            return view;

        }

        TextView contactText = view.findViewById(ViewIds.ID_DETAIL_CONTACT);

        TextView labelText = view.findViewById(ViewIds.ID_DETAIL_LABEL);

        TextView timeText = view.findViewById(ViewIds.ID_DETAIL_TIME);

        TextView noteTitleText = view.findViewById(ViewIds.ID_DETAIL_NOTE_TITLE);

        TextView noteText = view.findViewById(ViewIds.ID_DETAIL_NOTE);

        View editButton = view.findViewById(ViewIds.ID_DETAIL_EDIT);

        View doneButton = view.findViewById(ViewIds.ID_DETAIL_DONE);

        View deleteButton = view.findViewById(ViewIds.ID_DETAIL_DELETE);

        contactText.setText(getContactHeader());

        labelText.setText(
                reminderBean.getTitle()
        );

        // The date uses the medium style and the time the short style of the default locale, shown
        // as one string.
        timeText.setText(
                DateFormat.getDateTimeInstance(
                        DateFormat.MEDIUM,
                        DateFormat.SHORT
                ).format(
                        new Date(
                                reminderBean.getReminderTime()
                        )
                )
        );

        // A null or blank note hides both the note heading and its body instead of showing an
        // empty section.
        if (
                reminderBean.getNote() == null ||
                        reminderBean.getNote()
                                .trim()
                                .equalsIgnoreCase("")
        ) {

            noteTitleText.setVisibility(View.GONE);
            noteText.setVisibility(View.GONE);

        } else {

            noteText.setText(
                    reminderBean.getNote()
            );

        }

        editButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {

        // When getActivity() returns null or a bean is missing, dismissAllowingStateLoss is called
        // without touching the store.
        if (
                getActivity() == null ||
                        reminderBean == null ||
                        callBean == null
        ) {

            dismissAllowingStateLoss();

            return;

        }

        ReminderDao reminderDao =
                new ReminderDao(getActivity());

        int id = view.getId();

        // The editor opens with these same beans, so saving there updates this reminder by id.
        // This sheet still closes below.
        if (id == ViewIds.ID_DETAIL_EDIT) {

            ContactReminderBottomSheetFragment editFragment =
                    ContactReminderBottomSheetFragment.newEditInstance(
                            callBean,
                            reminderBean
                    );

            editFragment.show(
                    getParentFragmentManager(),
                    "edit_contact_reminder"
            );

        } else if (id == ViewIds.ID_DETAIL_DONE) {

            // Done goes in the order cancelReminder, then updateStatus with "DONE", both using the
            // bean's id.
            ReminderScheduler.cancelReminder(
                    requireContext(),
                    reminderBean.getId()
            );

            reminderDao.updateStatus(
                    reminderBean.getId(),
                    "DONE"
            );

            getParentFragmentManager().setFragmentResult(
                    "REMINDER_CHANGED_RESULT_KEY",
                    new Bundle()
            );

            Toast.makeText(
                    getActivity(),
                    getString(StringIds.stringIdReminderDone),
                    Toast.LENGTH_SHORT
            ).show();

        } else if (id == ViewIds.ID_DETAIL_DELETE) {

            ReminderScheduler.cancelReminder(
                    requireContext(),
                    reminderBean.getId()
            );

            // Delete follows the same order: cancelReminder by id, then deleteById with that id.
            reminderDao.deleteById(
                    reminderBean.getId()
            );

            getParentFragmentManager().setFragmentResult(
                    "REMINDER_CHANGED_RESULT_KEY",
                    new Bundle()
            );

            Toast.makeText(
                    getActivity(),
                    getString(StringIds.stringIdReminderDeleted),
                    Toast.LENGTH_SHORT
            ).show();

        }

        // Every button reaches this call, edit included, so the sheet always closes after a tap.
        dismissAllowingStateLoss();
    }
}
