/*
 * A dialog-only screen, opened for a reminder, that shows its title, note and scheduled time and
 * offers a snooze of 15, 30 or 60 minutes. A snooze stores a new due time with status PENDING,
 * re-arms the alarm, removes the current notification, shows a toast and finishes. Closing or
 * cancelling the dialog only finishes the screen and leaves the reminder's status unchanged.
 */
package com.OblaRen.Reminder;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.OblaRen.Bean.ReminderBean;

import java.text.DateFormat;
import java.util.Date;

import unnamed.LayoutIds;
import unnamed.LocaleHelper;
import unnamed.ReminderDao;
import app.reminder.ReminderScheduler;
import unnamed.StringIds;
import unnamed.StyleIds;
import unnamed.ViewIds;

public class ReminderSnoozeChoiceActivity extends AppCompatActivity {
    public ReminderBean reminder;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int reminderId = getIntent().getIntExtra("EXTRA_REMINDER_ID", -1);
        if (reminderId == -1) {
            finish();
            return;
        }
        reminder = new ReminderDao(this).getById(reminderId);
        if (reminder == null) {
            finish();
            return;
        }
        showSnoozeDialog();
    }

    private void showSnoozeDialog() {
        View dialogView = LayoutInflater.from(this).inflate(LayoutIds.dialog_reminder_alert, null, false);
        TextView title = dialogView.findViewById(ViewIds.reminderAlertTitle);
        TextView message = dialogView.findViewById(ViewIds.reminderAlertMessage);
        String reminderTitle = reminder.getTitle();
        // A null or blank title falls back to the default dialog title.
        title.setText(reminderTitle == null || reminderTitle.trim().isEmpty()
                ? getString(StringIds.reminder_dialog_default_title)
                : reminderTitle);

        String scheduledText = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                .format(new Date(reminder.getTime()));
        String reminderMessage = reminder.getNote();
        // A non-blank note is followed by the "scheduled for" label and the time; otherwise only
        // the time is shown. The time is the reminder's due time when the screen opens.
        if (reminderMessage != null && !reminderMessage.trim().isEmpty()) {
            message.setText(new StringBuilder(reminderMessage)
                    .append(getString(StringIds.reminder_dialog_scheduled_for))
                    .append(scheduledText)
                    .toString());
        } else {
            message.setText(scheduledText);
        }

        AlertDialog dialog = new AlertDialog.Builder(this, StyleIds.dialogTheme)
                .setView(dialogView)
                .setNegativeButton(StringIds.checklist_close, (dialogInterface, which) -> finish())
                .setOnDismissListener(dialogInterface -> finish())
                .create();

        // The dialog is dismissed before snoozeFor, because snoozeFor finishes the activity.
        dialogView.findViewById(ViewIds.snooze15Button).setOnClickListener(view -> {
            dialog.dismiss();
            // 900000 ms is 15 × 60 × 1000; the 30- and 60-minute buttons use 1800000 and 3600000
            // in the same way.
            snoozeFor(900000L, StringIds.reminder_snoozed_15_minutes);
        });
        dialogView.findViewById(ViewIds.snooze30Button).setOnClickListener(view -> {
            dialog.dismiss();
            snoozeFor(1800000L, StringIds.reminder_snoozed_30_minutes);
        });
        dialogView.findViewById(ViewIds.snooze60Button).setOnClickListener(view -> {
            dialog.dismiss();
            snoozeFor(3600000L, StringIds.reminder_snoozed_60_minutes);
        });

        dialog.show();
    }

    public final void snoozeFor(long delayMillis, int messageRes) {
        // The snooze counts from now, not from the original due time. A reminder due at 9:00 and
        // snoozed for 15 minutes at 9:04 fires again at 9:19.
        long snoozeTime = System.currentTimeMillis() + delayMillis;
        // The stored row, then the in-memory bean, are updated before schedule(), so the scheduler
        // sees the new time, just as in ReminderAlarmReceiver's yearly path.
        new ReminderDao(this).updateDueAndStatus(reminder.getId(), snoozeTime, "PENDING");
        reminder.setTime(snoozeTime);
        ReminderScheduler.schedule(this, reminder);
        cancelNotification();
        Toast.makeText(this, getString(messageRes), Toast.LENGTH_SHORT).show();
        finish();
    }

    public final void cancelNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The notification id is the reminder id, the same one ReminderAlarmReceiver posts under.
        if (nm != null) nm.cancel(reminder.getId());
    }
}
