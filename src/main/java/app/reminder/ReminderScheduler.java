/*
 * Arms and cancels reminder alarms through AlarmManager, builds the PendingIntents that
 * notification actions use, and keeps a periodic WorkManager recovery job enqueued. Scheduling and
 * cancelling both build the alarm PendingIntent through createAlarmPendingIntent, so for one
 * reminder id they refer to the same alarm. rescheduleAllReminders loads every reminder from
 * ReminderDao, fires those already due and arms the rest.
 */
package app.reminder;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.OblaRen.Bean.ReminderBean;
import com.OblaRen.Reminder.ReminderActionReceiver;
import com.OblaRen.Reminder.ReminderAlarmReceiver;
import com.OblaRen.Reminder.ReminderMessageChoiceActivity;
import com.OblaRen.Reminder.ReminderRecoveryWorker;
import com.OblaRen.Reminder.ReminderSnoozeChoiceActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.ReminderDao;

public class ReminderScheduler {

    /**
     * Before Android 13 (TIRAMISU) posting notifications needs no runtime permission, so true is
     * returned without a check.
     */
    public static boolean canPostNotifications(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Exact-alarm checks exist only from Android 12 (S), so older versions report true and
     * scheduleReminder takes the exact path.
     */
    private static boolean canScheduleExactAlarmsCompat(AlarmManager alarmManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return alarmManager.canScheduleExactAlarms();
    }

    /**
     * Rebuilds the alarm PendingIntent with the same request code and target, which AlarmManager
     * matches to cancel the alarm set by scheduleReminder. Nothing happens when the alarm service
     * is unavailable.
     */
    public static void cancelReminderAlarm(Context context, int reminderId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        alarmManager.cancel(createAlarmPendingIntent(context, reminderId));
    }

    /**
     * Runs the recovery worker as unique periodic work every 15 minutes, the shortest interval
     * WorkManager allows for periodic work.
     */
    public static void scheduleRecoveryWork(Context context) {
        WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
        PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(
                                ReminderRecoveryWorker.class, 15, TimeUnit.MINUTES)
                        .addTag("REMINDER_RECOVERY_PERIODIC_WORK")
                        .build();
        // KEEP leaves a job that is already enqueued, and its schedule, in place, so calling this
        // on every schedule does not restart the period.
        workManager.enqueueUniquePeriodicWork(
                "REMINDER_RECOVERY_PERIODIC_WORK",
                ExistingPeriodicWorkPolicy.KEEP,
                request);
    }

    /**
     * Request codes are offset by action kind so one reminder's PendingIntents stay distinct. For
     * reminder 7 the alarm uses 7, dial 200007, message 300007 and snooze 400007.
     */
    public static PendingIntent createDialIntent(Context context, int reminderId, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(
                context,
                reminderId + 200000,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createMessageChoicePendingIntent(Context context, int reminderId) {
        Intent intent = new Intent(context, ReminderMessageChoiceActivity.class);
        intent.putExtra("EXTRA_REMINDER_ID", reminderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(
                context,
                reminderId + 300000,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The request code is reminderId plus action.hashCode(), so the action buttons of one
     * notification stay separate PendingIntents, each with its own EXTRA_NOTIFICATION_ACTION.
     */
    public static PendingIntent createActionPendingIntent(Context context, int reminderId, String action) {
        Intent intent = new Intent(context, ReminderActionReceiver.class);
        intent.putExtra("EXTRA_REMINDER_ID", reminderId);
        intent.putExtra("EXTRA_NOTIFICATION_ACTION", action);
        return PendingIntent.getBroadcast(
                context,
                reminderId + action.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The request code is the bare reminder id. scheduleReminder arms this PendingIntent and
     * cancelReminderAlarm cancels it, so both must keep building it identically.
     */
    public static PendingIntent createAlarmPendingIntent(Context context, int reminderId) {
        Intent intent = new Intent(context, ReminderAlarmReceiver.class);
        intent.putExtra("EXTRA_REMINDER_ID", reminderId);
        return PendingIntent.getBroadcast(
                context,
                reminderId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createSnoozeChoicePendingIntent(Context context, int reminderId) {
        Intent intent = new Intent(context, ReminderSnoozeChoiceActivity.class);
        intent.putExtra("EXTRA_REMINDER_ID", reminderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(
                context,
                reminderId + 400000,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Re-enqueues the recovery job first, then either fires or re-arms every pending reminder.
     */
    public static void rescheduleAllReminders(Context context) {
        // The recovery job is enqueued before any reminder is loaded, so it is in place even if
        // loading or scheduling fails.
        scheduleRecoveryWork(context);
        ArrayList<ReminderBean> reminders =
                new ReminderDao(context).getAllReminders();
        long now = System.currentTimeMillis();
        for (ReminderBean reminder : reminders) {
            // Reminders that are already due fire right away instead of being scheduled
            if (reminder.getTriggerTime() <= now) {
                ReminderAlarmReceiver.fireReminder(context, reminder);
            } else {
                scheduleReminder(context, reminder);
            }
        }
    }

    /**
     * Arms one reminder's alarm at its trigger time, in epoch milliseconds with RTC_WAKEUP. If the
     * alarm service is missing it returns before enqueuing recovery work.
     */
    public static void scheduleReminder(Context context, ReminderBean reminder) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        scheduleRecoveryWork(context);
        PendingIntent pendingIntent = createAlarmPendingIntent(context, reminder.getId());
        long triggerAtMillis = reminder.getTriggerTime();
        // Clearing first leaves a single pending alarm for this id when a reminder is rescheduled
        // to a new time.
        alarmManager.cancel(pendingIntent);
        try {
            if (canScheduleExactAlarmsCompat(alarmManager)) {
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerAtMillis,
                        pendingIntent);
            } else {
                // Without exact-alarm permission the inexact variant is used, so the reminder may
                // fire later than triggerAtMillis.
                alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerAtMillis,
                        pendingIntent);
            }
        } catch (SecurityException securityException) {
            // setExactAndAllowWhileIdle can throw SecurityException when exact alarms are not
            // permitted at call time. Falling back to the inexact call still arms the reminder.
            alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent);
        }
    }

    // The names the reminder screens and receivers call.
    public static boolean canNotify(Context context) { return canPostNotifications(context); }
    /**
     * Each alias passes its arguments through unchanged, so request codes and behaviour match the
     * method it wraps.
     */
    public static void schedule(Context context, ReminderBean reminder) { scheduleReminder(context, reminder); }
    public static void cancelReminder(Context context, int reminderId) { cancelReminderAlarm(context, reminderId); }
    public static void rescheduleAll(Context context) { rescheduleAllReminders(context); }
    public static PendingIntent callActionIntent(Context context, int reminderId, String phone) { return createDialIntent(context, reminderId, phone); }
    public static PendingIntent messageActionIntent(Context context, int reminderId) { return createMessageChoicePendingIntent(context, reminderId); }
    public static PendingIntent snoozeActionIntent(Context context, int reminderId) { return createSnoozeChoicePendingIntent(context, reminderId); }
    public static PendingIntent actionIntent(Context context, int reminderId, String action) { return createActionPendingIntent(context, reminderId, action); }
}
