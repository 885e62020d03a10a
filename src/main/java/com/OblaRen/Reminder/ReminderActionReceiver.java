/*
 * Handles a reminder notification's action button. It checks the reminder id and action extras,
 * removes the reminder's notification, and for ACTION_DONE marks the reminder DONE; any other
 * action only removes the notification.
 */
package com.OblaRen.Reminder;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ReminderDao;

public class ReminderActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int reminderId = intent.getIntExtra("EXTRA_REMINDER_ID", -1);
        String action = intent.getStringExtra("EXTRA_NOTIFICATION_ACTION");
        // -1 is the default for a missing reminder id extra.
        if (reminderId == -1 || action == null) return;
        ReminderDao dao = new ReminderDao(context);
        // If the reminder was deleted after the notification was posted, the broadcast is ignored
        // and the notification stays.
        if (dao.getById(reminderId) == null) return;
        cancelNotification(context, reminderId);
        if ("ACTION_DONE".equals(action)) dao.updateStatus(reminderId, "DONE");
    }

    public final void cancelNotification(Context context, int reminderId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(reminderId);
    }
}
