/*
 * Lets the user choose when and why to be reminded about one contact, then stores the reminder
 * through ReminderDao and schedules it with ReminderScheduler. onCreateView reads the contact
 * and, when editing, an existing reminder from getArguments(), labels six preset rows and routes
 * every click to onClick. Presets, the date and time pickers and loadReminder all end in
 * applyReminderTime, which sets the shared fields reminderTime, reminderType and reminderLabel and
 * shows the chosen moment. Saving runs validateAndSave and then persistReminder. It can stop to ask
 * for the notification or exact alarm permission, and onRequestPermissionsResult or onResume later
 * call validateAndSave again.
 */
package com.OblaRen.Fragment;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ReminderBean;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.BaseBottomSheetFragment;
import unnamed.KeyboardHelper;
import unnamed.LayoutIds;
import unnamed.PrefKeys;
import unnamed.ReminderDao;
import app.reminder.ReminderScheduler;
import unnamed.StringIds;
import unnamed.ViewIds;
import androidx.core.content.ContextCompat;
import app.calls2.BatteryUtils;

/**
 * One instance handles both creating and editing. A null reminderBean after onCreateView means a
 * new reminder; otherwise that bean is changed in place and keeps its id.
 */
public class ContactReminderBottomSheetFragment extends BaseBottomSheetFragment implements View.OnClickListener {

    /**
     * Every contact-derived string here reads this bean, so it must be non-null once onCreateView
     * is past its early return.
     */
    public CallBean callBean;
    /**
     * Null when creating. persistReminder and its toast branch on this to choose insert or update.
     */
    public ReminderBean reminderBean;
    public EditText customLabelInput;
    public EditText noteInput;
    public TextView scheduleText;
    public TextView customLabelView;
    /**
     * Epoch milliseconds of the chosen moment. 0 means nothing has been picked yet; editSchedule
     * ignores that value and validateAndSave rejects it.
     */
    public long reminderTime = 0;
    /**
     * This class writes CALL_BACK, FOLLOW_UP, PAYMENT, BIRTHDAY or CUSTOM here. The value selects
     * the title rule, whether the custom label is shown and the repeat value that is saved.
     */
    public String reminderType = "CALL_BACK";
    /**
     * Preset or picker label without the contact suffix. buildReminderTitle appends " - " and the
     * contact name to it.
     */
    public String reminderLabel = "";
    /**
     * Set only when validateAndSave has opened the exact alarm settings screen, so that onResume
     * knows a save is waiting to be retried.
     */
    public boolean awaitingAlarmPermission = false;

    /**
     * Fills the three text views of a preset row. The row layout must contain all three ids, or
     * the setText calls run on null.
     */
    private void bindOptionRow(View button, String title, String description, String mark) {

        TextView markText = button.findViewById(ViewIds.ID_OPTION_CODE);

        TextView titleText = button.findViewById(ViewIds.ID_OPTION_TITLE);

        TextView descriptionText = button.findViewById(ViewIds.ID_OPTION_SUBTITLE);

        markText.setText(mark);

        titleText.setText(title);

        descriptionText.setText(description);

    }

    /**
     * Creation mode: only the contact goes into the bundle passed to setArguments, so onCreateView
     * finds no reminder bean and every field keeps its default.
     */
    public static ContactReminderBottomSheetFragment newCallInstance(CallBean callBean) {

        ContactReminderBottomSheetFragment fragment =
                new ContactReminderBottomSheetFragment();

        Bundle bundle = new Bundle();

        bundle.putSerializable(
                PrefKeys.KEY_CALL_BEAN,
                callBean
        );

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Edit mode: the reminder is added under "REMINDER_BEAN", the same key that onCreateView reads
     * back, next to the contact.
     */
    public static ContactReminderBottomSheetFragment newEditInstance(
            CallBean callBean,
            ReminderBean reminderBean) {

        ContactReminderBottomSheetFragment fragment =
                new ContactReminderBottomSheetFragment();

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

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(
                LayoutIds.LAYOUT_CONTACT_REMINDER,
                container,
                false
        );

        // If getArguments() returns null, both beans stay null and the check below ends the setup.
        Bundle bundle = getArguments();

        if (bundle != null) {

            callBean = (CallBean) bundle.getSerializable(
                    PrefKeys.KEY_CALL_BEAN
            );

            reminderBean = (ReminderBean) bundle.getSerializable("REMINDER_BEAN");

        }

        // Without a contact no name or title can be built, so dismissAllowingStateLoss is called
        // and the inflated view is returned with nothing bound.
        if (callBean == null) {

            dismissAllowingStateLoss();

            return view;

        }

        TextView contactHeaderText = view.findViewById(ViewIds.ID_CONTACT_HEADER);

        // The name falls back to getString(stringIdNoContactName). The trimmed number may be an
        // empty string; both are passed to getString with stringIdContactTitleFormat.
        contactHeaderText.setText(
                getString(
                        StringIds.stringIdContactTitleFormat,
                        getContactName(),
                        getContactDetail()
                )
        );

        customLabelInput = view.findViewById(ViewIds.ID_CUSTOM_LABEL_INPUT);
        noteInput = view.findViewById(ViewIds.ID_NOTE_INPUT);
        scheduleText = view.findViewById(ViewIds.ID_SCHEDULE_TEXT);
        customLabelView = view.findViewById(ViewIds.ID_CUSTOM_LABEL_VIEW);
        // Tapping the schedule text reopens the pickers with the current choice (see
        // editSchedule).
        scheduleText.setOnClickListener(this);

        LinearLayout optionCallBack = view.findViewById(ViewIds.ID_OPTION_CALL_BACK);

        LinearLayout optionFollowUp = view.findViewById(ViewIds.ID_OPTION_FOLLOW_UP);

        LinearLayout optionEvening = view.findViewById(ViewIds.ID_OPTION_EVENING);

        LinearLayout optionBirthday = view.findViewById(ViewIds.ID_OPTION_BIRTHDAY);

        LinearLayout optionPayment = view.findViewById(ViewIds.ID_OPTION_PAYMENT);

        LinearLayout optionCustom = view.findViewById(ViewIds.ID_OPTION_CUSTOM);

        TextView saveButton = view.findViewById(ViewIds.ID_SAVE_BUTTON);

        // Each mark code is only placed in the row's code view and is never read back. onClick
        // tells the rows apart by view id.
        bindOptionRow(
                optionCallBack,
                getString(StringIds.stringIdCallBackTitle),
                getString(StringIds.stringIdCallBackDesc),
                "1H"
        );

        bindOptionRow(
                optionFollowUp,
                getString(StringIds.stringIdTomorrowTitle),
                getString(StringIds.stringIdTomorrowDesc),
                "TM"
        );

        bindOptionRow(
                optionEvening,
                getString(StringIds.stringIdEveningTitle),
                getString(StringIds.stringIdEveningDesc),
                "PM"
        );

        bindOptionRow(
                optionBirthday,
                getString(StringIds.stringIdBirthdayTitle),
                getString(StringIds.stringIdBirthdayDesc),
                "BD"
        );

        bindOptionRow(
                optionPayment,
                getString(StringIds.stringIdPaymentTitle),
                getString(StringIds.stringIdPaymentDesc),
                "PY"
        );

        bindOptionRow(
                optionCustom,
                getString(StringIds.stringIdCustomTitle),
                getString(StringIds.stringIdCustomDesc),
                "DT"
        );

        optionCallBack.setOnClickListener(this);
        optionFollowUp.setOnClickListener(this);
        optionEvening.setOnClickListener(this);
        optionBirthday.setOnClickListener(this);
        optionPayment.setOnClickListener(this);
        optionCustom.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The save button is passed in so that the note field's done action can go through the
        // same click path as a tap.
        setupEditorActions(saveButton);

        // Loading has to come after every view lookup, because applyReminderTime writes to
        // scheduleText and to the custom label views.
        if (reminderBean != null) {

            loadReminder();

        }

        return view;
    }

    /**
     * Copies the stored reminder into the form state, then shows its time through the same path a
     * fresh choice takes.
     */
    public final void loadReminder() {

        reminderTime = reminderBean.getReminderTime();

        reminderType = reminderBean.getType();

        reminderLabel = reminderBean.getTitle();

        if (noteInput != null) {

            noteInput.setText(reminderBean.getNote());

        }

        // The stored title already ends with " - <contact>", which buildReminderTitle adds again
        applyReminderTime(
                reminderBean.getReminderTime(),
                reminderBean.getType(),
                stripContactSuffix(reminderBean.getTitle())
        );

        // Only CUSTOM reminders carry a typed label. applyReminderTime has already made the input
        // visible; here it gets the title without its suffix, so "Gym - <name>" becomes "Gym".
        if (
                "CUSTOM".equals(
                        reminderBean.getType()
                )
        ) {

            if (customLabelInput != null) {

                customLabelInput.setText(
                        stripContactSuffix(reminderBean.getTitle())
                );

            }

        }

    }

    /**
     * Label handed to the pickers when the schedule is edited. A birthday always gets
     * getString(stringIdBirthdayTitle), and a blank or null label falls back to
     * getString(stringIdCustomTitle).
     */
    public final String getReminderLabel() {

        if ("BIRTHDAY".equals(reminderType)) {

            return getString(StringIds.stringIdBirthdayTitle);

        }

        if (
                reminderLabel == null ||
                        reminderLabel.trim().equalsIgnoreCase("")
        ) {

            return getString(StringIds.stringIdCustomTitle);

        }

        return reminderLabel;
    }

    /**
     * A null or blank type falls back to CUSTOM, so editSchedule never passes an empty type on to
     * the pickers.
     */
    public final String getReminderType() {

        if (
                reminderType == null ||
                        reminderType.trim().equalsIgnoreCase("")
        ) {

            return "CUSTOM";

        }

        return reminderType;
    }

    /**
     * Returns the trimmed name, or getString(stringIdNoContactName) when the name is null or blank.
     * The same value is the suffix that buildReminderTitle adds and stripContactSuffix removes, so
     * both must see the same contact.
     */
    public final String getContactName() {

        if (
                callBean.getName() == null ||
                        callBean.getName().trim().equalsIgnoreCase("")
        ) {

            return getString(StringIds.stringIdNoContactName);

        }

        return callBean.getName().trim();
    }

    /**
     * Returns the trimmed number, or an empty string when the contact has none, so callers never
     * receive null.
     */
    public final String getContactDetail() {

        if (callBean.getNumber() == null) {

            return "";

        }

        return callBean.getNumber().trim();
    }

    /**
     * Rules are checked in order: typed text for CUSTOM, fixed strings for PAYMENT and BIRTHDAY,
     * then the stored label or the default label. Each result gets " - " and the contact name
     * appended. For example, a reminder picked from the evening row has type FOLLOW_UP, so it
     * yields the evening title, " - " and the name.
     */
    public final String buildReminderTitle() {

        if (
                "CUSTOM".equals(
                        reminderType
                ) &&
                        customLabelInput != null
        ) {

            // An empty typed label would produce " - " followed by the name; validateAndSave stops
            // a blank CUSTOM label before persistReminder gets here.
            String label =
                    customLabelInput
                            .getText()
                            .toString()
                            .trim();

            return label + " - " + getContactName();

        }

        if (
                "PAYMENT".equals(
                        reminderType
                )
        ) {

            return getString(StringIds.stringIdPaymentTitle) + " - " + getContactName();

        }

        if (
                "BIRTHDAY".equals(
                        reminderType
                )
        ) {

            return getString(StringIds.stringIdBirthdayTitle) + " - " + getContactName();

        }

        if (
                reminderLabel == null ||
                        reminderLabel.trim().equalsIgnoreCase("")
        ) {

            return getString(StringIds.stringIdDefaultLabel) + " - " + getContactName();

        }

        return reminderLabel + " - " + getContactName();
    }

    /**
     * Skips the keyboard calls entirely when getActivity() returns null.
     */
    public final void hideKeyboard() {

        if (getActivity() != null) {

            if (KeyboardHelper.isShown(getActivity())) {
                KeyboardHelper.hide(getActivity());
            }
        }
    }

    /**
     * Reopens the pickers starting from the current moment; with no time chosen there is nothing
     * to edit. A birthday goes through the yearly path, and every other type goes through the date
     * picker and then the time picker.
     */
    public final void editSchedule() {

        if (reminderTime <= 0) {
            return;
        }

        showDatePicker(
                "BIRTHDAY".equals(
                        reminderType
                ),
                reminderTime,
                getReminderType(),
                getReminderLabel()
        );

    }

    /**
     * Removes one trailing " - name" built from the current contact name. If the name differs from
     * the one in the saved title, the title is returned unchanged. Null becomes an empty string.
     */
    public final String stripContactSuffix(String value) {

        if (value == null) {
            return "";
        }

        String suffix =
                " - " +
                        getContactName();

        if (value.endsWith(suffix)) {

            return value.substring(
                    0,
                    value.length() - suffix.length()
            );

        }

        return value;
    }

    /**
     * Opens a date picker on the day of existingTime, or on today when existingTime is 0. The
     * chosen day keeps the hour and minute of existingTime (or of now), which then seed the time
     * picker. Seconds and milliseconds are zeroed, so the result falls on a whole minute.
     */
    public final void showDatePicker(
            boolean isEveryYear,
            long existingTime,
            String type,
            String label) {

        Calendar calendar =
                Calendar.getInstance();

        if (existingTime > 0) {

            calendar.setTimeInMillis(existingTime);

        }

        int year =
                calendar.get(Calendar.YEAR);

        int month =
                calendar.get(Calendar.MONTH);

        int day =
                calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog =
                new DatePickerDialog(
                        requireContext(),
                        (view, selectedYear, selectedMonth, selectedDay) -> {

                            // A fresh Calendar is built inside the callback, so the hour and
                            // minute are copied from existingTime again when the date is chosen.
                            Calendar selectedCalendar =
                                    Calendar.getInstance();

                            if (existingTime > 0) {

                                selectedCalendar.setTimeInMillis(
                                        existingTime
                                );

                            }

                            selectedCalendar.set(
                                    Calendar.YEAR,
                                    selectedYear
                            );

                            selectedCalendar.set(
                                    Calendar.MONTH,
                                    selectedMonth
                            );

                            selectedCalendar.set(
                                    Calendar.DAY_OF_MONTH,
                                    selectedDay
                            );

                            selectedCalendar.set(
                                    Calendar.SECOND,
                                    0
                            );
                            selectedCalendar.set(
                                    Calendar.MILLISECOND,
                                    0
                            );

                            // Yearly reminders skip the time picker and are fixed at 09:00 on the
                            // chosen day.
                            if (isEveryYear) {

                                selectedCalendar.set(
                                        Calendar.HOUR_OF_DAY,
                                        9
                                );

                                selectedCalendar.set(
                                        Calendar.MINUTE,
                                        0
                                );

                                // A date already passed this year moves to next year
                                if (
                                        selectedCalendar.getTimeInMillis() <=
                                                System.currentTimeMillis()
                                ) {

                                    // Only one year is added. A day already past this year moves
                                    // to the same day next year at 09:00, and choosing today after
                                    // 09:00 also moves forward a year.
                                    selectedCalendar.add(
                                            Calendar.YEAR,
                                            1
                                    );

                                }

                                // Type and title are forced to BIRTHDAY here, whatever the caller
                                // passed as type and label.
                                applyReminderTime(
                                        selectedCalendar.getTimeInMillis(),
                                        "BIRTHDAY",
                                        getString(StringIds.stringIdBirthdayTitle)
                                );

                            } else {

                                // The same Calendar object is handed on and later changed by the
                                // time callback.
                                showTimePicker(
                                        selectedCalendar,
                                        type,
                                        label
                                );

                            }

                        },
                        year,
                        month,
                        day
                );

        datePickerDialog.show();
    }

    /**
     * Sets the picked hour and minute on the date chosen before and passes the result to
     * applyReminderTime. The final false asks the dialog for the 12-hour display.
     */
    public final void showTimePicker(
            Calendar calendar,
            String type,
            String label) {

        TimePickerDialog timePickerDialog =
                new TimePickerDialog(
                        requireContext(),
                        (view, hourOfDay, minute) -> {

                            calendar.set(
                                    Calendar.HOUR_OF_DAY,
                                    hourOfDay
                            );

                            calendar.set(
                                    Calendar.MINUTE,
                                    minute
                            );

                            applyReminderTime(
                                    calendar.getTimeInMillis(),
                                    type,
                                    label
                            );

                        },
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        false
                );

        timePickerDialog.show();
    }

    /**
     * Every change of the form state ends here. It writes to scheduleText, so it must not run
     * before onCreateView has found the views.
     */
    public final void applyReminderTime(
            long time,
            String type,
            String label) {

        reminderTime = time;

        reminderType = type;

        reminderLabel = label;

        scheduleText.setVisibility(View.VISIBLE);

        // Runs after reminderType is assigned, because the visibility rule reads the new type.
        updateCustomLabelVisibility();

        // The date uses the medium style and the time the short style of the default locale. Both
        // are passed to getString with stringIdScheduledFormat.
        String dateText =
                DateFormat.getDateInstance(
                        DateFormat.MEDIUM
                ).format(new Date(time));

        String timeText =
                DateFormat.getTimeInstance(
                        DateFormat.SHORT
                ).format(new Date(time));

        scheduleText.setText(
                getString(
                        StringIds.stringIdScheduledFormat,
                        dateText,
                        timeText
                )
        );

    }

    /**
     * Next on the label field moves focus to the note. Done, or an Enter key-down on the note,
     * clicks the save button, so saving goes through the same validation as a tap. Returning
     * handled consumes the event; any other action falls through to the default handling.
     */
    public final void setupEditorActions(TextView saveButton) {

        if (customLabelInput != null) {

            customLabelInput.setOnEditorActionListener(
                    (textView, actionId, event) -> {

                        boolean handled =
                                actionId == EditorInfo.IME_ACTION_NEXT;

                        if (handled && noteInput != null) {

                            noteInput.requestFocus();

                        }

                        return handled;

                    }
            );

        }

        if (noteInput != null) {

            noteInput.setOnEditorActionListener(
                    (textView, actionId, event) -> {

                        boolean enterPressed =
                                event != null &&
                                        event.getKeyCode() ==
                                                KeyEvent.KEYCODE_ENTER &&
                                        event.getAction() ==
                                                KeyEvent.ACTION_DOWN;

                        boolean handled =
                                actionId == EditorInfo.IME_ACTION_DONE ||
                                        enterPressed;

                        if (handled) {

                            if (saveButton != null) {

                                saveButton.performClick();

                            }

                        }

                        return handled;

                    }
            );

        }
    }

    /**
     * Before Build.VERSION_CODES.S there is nothing to request. From S on, the exact alarm
     * settings intent for this app's package gets NEW_TASK and is passed to startActivity.
     */
    public final void requestExactAlarmPermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {

            return;

        }

        Intent intent =
                new Intent(
                        Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        Uri.parse(
                                "package:" + requireContext().getPackageName()
                        )
                );

        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
        );

        startActivity(intent);
    }

    /**
     * True only on TIRAMISU or later when ContextCompat.checkSelfPermission does not return
     * PERMISSION_GRANTED for POST_NOTIFICATIONS. On older releases the request is never made.
     */
    public final boolean needsNotificationPermission() {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * False before S, and also false when no AlarmManager is returned, so the save then goes ahead
     * without waiting.
     */
    public final boolean needsExactAlarmPermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {

            return false;

        }

        AlarmManager alarmManager =
                (AlarmManager)
                        requireContext().getSystemService(
                                Context.ALARM_SERVICE
                        );

        return alarmManager != null &&
                !alarmManager.canScheduleExactAlarms();
    }

    /**
     * The checks run in order, and each failure shows a toast and stops: no time, a time not in
     * the future, CUSTOM with a blank label, then the two permissions. onRequestPermissionsResult
     * and onResume call this method again, so every check repeats after a permission round trip,
     * and a time that passed in the meantime is then rejected as past.
     */
    public final void validateAndSave() {

        if (reminderTime <= 0) {

            Toast.makeText(
                    getActivity(),
                    getString(StringIds.stringIdErrTimeRequired),
                    Toast.LENGTH_LONG
            ).show();

            return;

        }

        // A time equal to now counts as past. Picking the current minute in the pickers is
        // rejected, because the seconds are zeroed.
        if (reminderTime <= System.currentTimeMillis()) {

            Toast.makeText(
                    getActivity(),
                    getString(StringIds.stringIdErrTimePast),
                    Toast.LENGTH_LONG
            ).show();

            return;

        }

        if (
                "CUSTOM".equals(
                        reminderType
                ) &&
                        (
                                customLabelInput == null ||
                                        customLabelInput
                                                .getText()
                                                .toString()
                                                .trim()
                                                .equalsIgnoreCase("")
                        )
        ) {

            Toast.makeText(
                    getActivity(),
                    getString(StringIds.stringIdErrLabelRequired),
                    Toast.LENGTH_LONG
            ).show();

            return;

        }

        // 904 is the request code for the notification permission
        if (needsNotificationPermission()) {

            // Returns without saving. onRequestPermissionsResult calls validateAndSave again only
            // for request code 904 with a granted first result.
            requestPermissions(
                    new String[]{
                            Manifest.permission.POST_NOTIFICATIONS
                    },
                    904
            );

            return;

        }

        // Saving resumes in onResume once the exact alarm permission is granted
        if (needsExactAlarmPermission()) {

            // The flag is set before the settings screen opens, so onResume can tell this wait
            // apart from any other return to the fragment.
            awaitingAlarmPermission = true;

            requestExactAlarmPermission();

            Toast.makeText(
                    getActivity(),
                    getString(StringIds.stringIdExactAlarmNotice),
                    Toast.LENGTH_LONG
            ).show();

            return;

        }

        // Reached only when every field check and both permission checks pass.
        persistReminder();
    }

    /**
     * Copies the form into a ReminderBean, stores it and schedules it. When editing, the existing
     * bean is changed in place, so its id, its creation time and any fields not set here carry
     * over.
     */
    public final void persistReminder() {

        long now =
                System.currentTimeMillis();

        ReminderBean saveBean =
                reminderBean == null ? new ReminderBean() : reminderBean;

        saveBean.setContactId(callBean.getContactId());
        saveBean.setContactName(getContactName());
        saveBean.setNumber(getContactDetail());
        saveBean.setContactKey(callBean.getContactKey());
        saveBean.setGroupName(callBean.getGroupName());
        saveBean.setType(reminderType);
        saveBean.setTitle(buildReminderTitle());
        // noteInput is dereferenced without a null check here; onCreateView finds it together
        // with the other views.
        saveBean.setNote(noteInput.getText().toString().trim());
        saveBean.setReminderTime(reminderTime);

        // Only birthdays repeat, once a year; every other type fires once.
        saveBean.setRepeat(
                "BIRTHDAY".equals(
                        reminderType
                ) ?
                        "YEARLY" :
                        "NONE"
        );

        // Every save sets the status to PENDING, so an edited reminder that had been marked done
        // becomes pending again.
        saveBean.setStatus("PENDING");

        // Only a new bean gets a creation time; updatedAt is set on every save.
        if (reminderBean == null) {
            saveBean.setCreatedAt(now);
        }

        saveBean.setUpdatedAt(now);

        ReminderDao reminderDao =
                new ReminderDao(getActivity());

        if (reminderBean == null) {

            long returnedId =
                    reminderDao.insert(saveBean);

            // A non-positive id counts as a failed insert: nothing is scheduled, and the sheet
            // stays open.
            if (returnedId <= 0) {

                Toast.makeText(
                        getActivity(),
                        getString(StringIds.stringIdErrSaveFailed),
                        Toast.LENGTH_LONG
                ).show();

                return;

            }

            // The returned id is stored on the bean, so scheduleReminder and later edits use the
            // same record id.
            saveBean.setId(
                    (int) returnedId
            );

        } else {

            // On the edit path the order is always cancelReminder with the bean's id, then update,
            // then scheduleReminder below.
            ReminderScheduler.cancelReminder(
                    requireContext(),
                    saveBean.getId()
            );

            reminderDao.update(
                    saveBean
            );

        }

        ReminderScheduler.scheduleReminder(
                requireContext(),
                saveBean
        );

        // reminderBean was not reassigned by the save, so it still tells a new reminder apart from
        // an edited one when the message is chosen.
        Toast.makeText(
                getActivity(),
                getString(
                        reminderBean == null ?
                                StringIds.stringIdReminderSaved :
                                StringIds.stringIdReminderUpdated
                ),
                Toast.LENGTH_SHORT
        ).show();

        // An empty Bundle goes to getParentFragmentManager().setFragmentResult under
        // "REMINDER_CHANGED_RESULT_KEY"; only the key carries meaning.
        getParentFragmentManager().setFragmentResult(
                "REMINDER_CHANGED_RESULT_KEY",
                new Bundle()
        );

        hideKeyboard();
        // Battery restrictions can delay the alarm, so the reliability hint follows the save.
        if (BatteryUtils.isBatteryRestricted(getActivity())) BatteryUtils.showReliabilityReminder(getActivity());

        dismissAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
        );

        // Only request code 904 is handled. A granted first result runs the whole validation
        // again; anything else, including an empty result array, shows the denied toast.
        if (requestCode == 904) {

            if (
                    grantResults.length > 0 &&
                            grantResults[0] ==
                                    PackageManager.PERMISSION_GRANTED
            ) {

                validateAndSave();

            } else {

                Toast.makeText(
                        getActivity(),
                        getString(StringIds.stringIdPermissionDenied),
                        Toast.LENGTH_LONG
                ).show();

            }

        }

    }

    /**
     * Does nothing when customLabelInput was not found. Leaving CUSTOM clears the typed label, so
     * going from the custom row to a preset and back starts with an empty input.
     */
    public final void updateCustomLabelVisibility() {

        if (customLabelInput == null) {
            return;
        }

        boolean custom =
                "CUSTOM".equals(
                        reminderType
                );

        if (custom) {

            if (customLabelView != null) {
                customLabelView.setVisibility(View.VISIBLE);
            }

            customLabelInput.setVisibility(View.VISIBLE);

        } else {

            if (customLabelView != null) {
                customLabelView.setVisibility(View.GONE);
            }

            customLabelInput.setText("");

            customLabelInput.setVisibility(View.GONE);

        }

    }

    @Override
    public void onResume() {

        super.onResume();

        // Retries only when a save is waiting and the exact alarm check now passes. The flag is
        // cleared before the retry, so a later return does not save a second time. While access is
        // still missing, the flag stays set and the next pass checks again.
        if (
                awaitingAlarmPermission &&
                        !needsExactAlarmPermission()
        ) {

            awaitingAlarmPermission = false;

            validateAndSave();

        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // Call back is one hour from now and keeps the current minutes and seconds, so 14:25:40
        // becomes 15:25:40.
        if (id == ViewIds.ID_OPTION_CALL_BACK) {

            Calendar calendar =
                    Calendar.getInstance();

            calendar.add(
                    Calendar.HOUR_OF_DAY,
                    1
            );

            applyReminderTime(
                    calendar.getTimeInMillis(),
                    "CALL_BACK",
                    getString(StringIds.stringIdCallBackTitle)
            );

        } else if (id == ViewIds.ID_OPTION_FOLLOW_UP) {

            // Tomorrow at exactly 09:00:00.000, whatever the current time.
            Calendar calendar =
                    Calendar.getInstance();

            calendar.add(
                    Calendar.DAY_OF_YEAR,
                    1
            );

            calendar.set(
                    Calendar.HOUR_OF_DAY,
                    9
            );

            calendar.set(
                    Calendar.MINUTE,
                    0
            );

            calendar.set(
                    Calendar.SECOND,
                    0
            );

            calendar.set(
                    Calendar.MILLISECOND,
                    0
            );

            applyReminderTime(
                    calendar.getTimeInMillis(),
                    "FOLLOW_UP",
                    getString(StringIds.stringIdTomorrowTitle)
            );

        } else if (id == ViewIds.ID_OPTION_EVENING) {

            // 19:00 today, or tomorrow if that time has passed: at 20:30 the result is 19:00 the
            // next day, at 15:00 it is 19:00 today. It is saved as FOLLOW_UP with the evening
            // title as label.
            Calendar calendar =
                    Calendar.getInstance();

            calendar.set(
                    Calendar.HOUR_OF_DAY,
                    19
            );

            calendar.set(
                    Calendar.MINUTE,
                    0
            );

            calendar.set(
                    Calendar.SECOND,
                    0
            );

            calendar.set(
                    Calendar.MILLISECOND,
                    0
            );

            if (
                    calendar.getTimeInMillis() <=
                            System.currentTimeMillis()
            ) {

                calendar.add(
                        Calendar.DAY_OF_YEAR,
                        1
                );

            }

            applyReminderTime(
                    calendar.getTimeInMillis(),
                    "FOLLOW_UP",
                    getString(StringIds.stringIdEveningTitle)
            );

        } else if (id == ViewIds.ID_OPTION_PAYMENT) {

            // Tomorrow at exactly 10:00:00.000.
            Calendar calendar =
                    Calendar.getInstance();

            calendar.add(
                    Calendar.DAY_OF_YEAR,
                    1
            );

            calendar.set(
                    Calendar.HOUR_OF_DAY,
                    10
            );

            calendar.set(
                    Calendar.MINUTE,
                    0
            );

            calendar.set(
                    Calendar.SECOND,
                    0
            );

            calendar.set(
                    Calendar.MILLISECOND,
                    0
            );

            applyReminderTime(
                    calendar.getTimeInMillis(),
                    "PAYMENT",
                    getString(StringIds.stringIdPaymentTitle)
            );

        } else if (id == ViewIds.ID_OPTION_BIRTHDAY) {

            // Birthday and custom open the date picker on today because existingTime is 0; only
            // custom goes on to the time picker.
            showDatePicker(
                    true,
                    0,
                    "BIRTHDAY",
                    getString(StringIds.stringIdBirthdayTitle)
            );

        } else if (id == ViewIds.ID_OPTION_CUSTOM) {

            showDatePicker(
                    false,
                    0,
                    "CUSTOM",
                    getString(StringIds.stringIdCustomTitle)
            );

        } else if (id == ViewIds.ID_SCHEDULE_TEXT) {

            // Tapping the shown schedule edits it through editSchedule; the save button goes
            // through validateAndSave.
            editSchedule();

        } else if (id == ViewIds.ID_SAVE_BUTTON) {

            validateAndSave();

        }

    }
}
