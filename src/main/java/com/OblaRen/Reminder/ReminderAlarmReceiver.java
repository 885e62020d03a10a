/*
 * Runs when a reminder's alarm fires: it loads the reminder, moves its schedule on, and posts a
 * notification with call, message, snooze and done actions. A YEARLY reminder is pushed one year
 * ahead, stored as PENDING and re-armed. Every other reminder is marked MISSED when its
 * notification appears, and it becomes DONE only through the done action or the message screen.
 * The notification id is the reminder id, and the action receiver and choice activities use that
 * same id to cancel it.
 */
package com.OblaRen.Reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.OblaRen.Bean.ReminderBean;
import com.OblaRen.main.MainActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.DrawableIds;
import unnamed.LocaleHelper;
import unnamed.NotificationChannelFactory;
import unnamed.NotificationChannels;
import unnamed.ReminderDao;
import app.reminder.ReminderScheduler;
import unnamed.StringIds;

public class ReminderAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int reminderId = intent.getIntExtra("EXTRA_REMINDER_ID", -1);
        if (reminderId == -1) return;
        ReminderDao dao = new ReminderDao(context);
        ReminderBean reminder = dao.getById(reminderId);
        // The alarm of a reminder that no longer exists is dropped silently.
        if (reminder == null) return;
        showReminderNotification(context, reminder);
    }

    public static void showReminderNotification(Context context, ReminderBean reminder) {
        ReminderDao dao = new ReminderDao(context);
        // The fired time is kept here because the YEARLY branch overwrites reminder.getTime(), and
        // the notification text must show the time that actually fired.
        long reminderTimeMillis = reminder.getTime();
        // When notifying is not allowed, the method returns before any status change, so the
        // reminder is neither advanced nor marked MISSED.
        if (!ReminderScheduler.canNotify(context)) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;

        if ("YEARLY".equals(reminder.getRepeatType())) {
            Calendar nextDue = Calendar.getInstance();
            nextDue.setTimeInMillis(reminderTimeMillis);
            // Month, day and time stay the same one year later. Calendar.add clamps 29 February to
            // 28 February when the next year is not a leap year.
            nextDue.add(Calendar.YEAR, 1);
            // The stored row and the in-memory bean are both updated before schedule(), so the
            // scheduler works from the new due time.
            dao.updateDueAndStatus(reminder.getId(), nextDue.getTimeInMillis(), "PENDING");
            reminder.setTime(nextDue.getTimeInMillis());
            ReminderScheduler.schedule(context, reminder);
        } else {
            dao.updateStatus(reminder.getId(), "MISSED");
        }

        // Strings come from the LocaleHelper-wrapped context, the same wrapping the choice
        // activities use, so the notification language matches theirs.
        Resources res = LocaleHelper.wrap(context).getResources();
        // The builder always posts to "contact_reminders", so on Android O and later that channel
        // is created before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.prepare();
            NotificationChannel channel = NotificationChannelFactory.createChannel(
                    "contact_reminders",
                    res.getString(StringIds.notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(res.getString(StringIds.notification_channel_description));
            manager.createNotificationChannel(channel);
        }

        Intent contentIntent = new Intent(context, MainActivity.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the reminder id as the request code gives each reminder its own PendingIntent, so
        // one reminder's tap intent never overwrites another's.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(
                context,
                reminder.getId(),
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String scheduledText = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(reminderTimeMillis));
        // A non-blank description replaces the formatted time as the body text. A description of
        // only spaces still shows the time.
        if (reminder.getDescription() != null && !reminder.getDescription().trim().equalsIgnoreCase("")) {
            scheduledText = reminder.getDescription();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "contact_reminders")
                .setSmallIcon(DrawableIds.NotificationIcon)
                .setContentTitle(reminder.getTitle())
                .setContentText(scheduledText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(scheduledText))
                .setContentIntent(contentPendingIntent)
                .setAutoCancel(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .addAction(0, res.getString(StringIds.notification_action_call), ReminderScheduler.callActionIntent(context, reminder.getId(), reminder.getPhoneNumber()))
                .addAction(0, res.getString(StringIds.notification_action_message), ReminderScheduler.messageActionIntent(context, reminder.getId()))
                .addAction(0, res.getString(StringIds.notification_action_snooze), ReminderScheduler.snoozeActionIntent(context, reminder.getId()))
                .addAction(0, res.getString(StringIds.notification_action_done), ReminderScheduler.actionIntent(context, reminder.getId(), "ACTION_DONE"));

        // Posting under the reminder id means a repeat alarm for the same reminder replaces its
        // earlier notification instead of stacking.
        manager.notify(reminder.getId(), builder.build());
    }

    // The name ReminderScheduler uses for a reminder that is already due.
    public static void fireReminder(Context context, ReminderBean reminder) {
        showReminderNotification(context, reminder);
    }
}
