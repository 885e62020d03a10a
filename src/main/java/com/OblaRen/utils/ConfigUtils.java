package com.OblaRen.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Bundle;

import unnamed.ContactHelper;

/**
 * Date and alarm helpers of the older push path (MyGcmListenerService); the work is ContactHelper's.
 */
public class ConfigUtils {
    public static Bundle getCurrentDate() { return ContactHelper.getCurrentDateBundle(); }

    public static void setExactAlarm(AlarmManager alarmManager, long time, PendingIntent pendingIntent) {
        ContactHelper.scheduleExactAlarm(alarmManager, time, pendingIntent);
    }
}
