/*
 * Turns the bundle that FirebaseMessagingService.scheduleAlarm attached to its alarm into a
 * visible notification when the broadcast fires. The notification shows NODE_MSG under the app
 * name, and tapping it opens MainActivity with the whole bundle plus a "type" extra of
 * "pushNotification".
 */
package com.OblaRen.OneTouch;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.OblaRen.main.MainActivity;

import unnamed.ColorIds;
import unnamed.ContactHelper;
import unnamed.DrawableIds;
import unnamed.NotificationChannelFactory;
import androidx.core.app.NotificationCompat;
import unnamed.StringIds;

public class NotificationReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras are the bundle that scheduleAlarm attached to the alarm intent.
        NotificationReciever.showNotification(context, intent.getExtras());
    }

    public static void showNotification(Context context, Bundle data) {
        NotificationManager notManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int resIcon = DrawableIds.NotificationIcon;
        String TitleText = context.getString(StringIds.appNameOneTouch);
        String MessageText = data.getString("NODE_MSG");

        Intent intent = new Intent(context, MainActivity.class);
        // This adds the marker to the caller's bundle itself, so it travels to MainActivity
        // together with all the NODE_* values.
        data.putString("type", "pushNotification");
        intent.putExtras(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. A tap therefore always carries the latest payload.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder;
        // From Android O, a notification needs a channel. The id here is
        // "NotificationReciever_Id"; creating a channel that already exists keeps the existing
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelFactory.createChannel(NotificationReciever.class.getSimpleName() + "_Id",
                    NotificationReciever.class.getSimpleName() ,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notManager.createNotificationChannel(channel);
            notificationBuilder = new NotificationCompat.Builder(context, channel.getId());
        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }

        notificationBuilder
                .setContentTitle(TitleText)
                .setContentText(MessageText)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setVisibility(Notification.VISIBILITY_PUBLIC);

        notificationBuilder.setColor(ContactHelper.getColor(context, ColorIds.white));

        notificationBuilder.setSmallIcon(resIcon);

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);

        Notification n = notificationBuilder.build();

        // Fixed id 0, so each new push notification replaces the one still showing.
        notManager.notify(0, n);
    }
}
