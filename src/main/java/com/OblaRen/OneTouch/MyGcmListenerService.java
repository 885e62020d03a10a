/*
 * Turns incoming GCM messages into scheduled local notifications or policy updates. When the
 * "price" extra holds XML, the fields of its data elements are copied into instance fields, packed
 * into a Bundle under NODE_ keys, and handed to scheduleAlarm. scheduleAlarm sets an alarm that
 * broadcasts that Bundle to NotificationReciever. If versionCheck is "true", the alarm is set only
 * when the installed versionName differs from the announced one. Messages without XML are routed
 * by NotificationEventType, and type 100 passes policy_version to PolicyHandler.
 */
package com.OblaRen.OneTouch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.OblaRen.utils.policy.PolicyHandler;
import com.OblaRen.utils.ConfigUtils;
import com.google.android.gms.gcm.GcmListenerService;
import unnamed.XmlParser;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.TimeZone;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MyGcmListenerService extends GcmListenerService {
    /**
     * Rebuilt for each XML message that parses, then passed as the extras of the alarm intent.
     */
    Bundle notificationBundle = null;
    PackageInfo packageInfo;

    // Schedules the notification for 14:09:10 on the current date, or the next day if that time has passed.
    private void scheduleAlarm(Bundle data) {
        // The date comes from ConfigUtils as a Bundle with CurrentYear, CurrentMonth and
        // CurrentDay, not from the Calendar itself.
        Bundle filter = ConfigUtils.getCurrentDate();
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.set(Calendar.YEAR, filter.getInt("CurrentYear"));
        cal.set(Calendar.MONTH, filter.getInt("CurrentMonth"));
        cal.set(Calendar.DATE, filter.getInt("CurrentDay"));
        cal.set(Calendar.HOUR_OF_DAY, 14);
        cal.set(Calendar.MINUTE, 9);
        cal.set(Calendar.SECOND, 10);
        cal.set(Calendar.MILLISECOND, 0);
        Log.i("P N cal time==>", "" + cal.getTimeInMillis());
        // Calendar is lenient by default, so adding one to the day past a month's end rolls over:
        // day 31 plus one becomes the first of the next month.
        if (cal.before(Calendar.getInstance(TimeZone.getDefault()))) {
            cal.set(Calendar.DATE, filter.getInt("CurrentDay") + 1);
        }
        Intent intent = new Intent(this, NotificationReciever.class);
        intent.putExtras(data);
        // The fixed request code 3321 with FLAG_CANCEL_CURRENT means each new alarm replaces any
        // pending one from an earlier message.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 3321,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // From KitKat on, plain set() may be deferred, so the exact-alarm path goes through
        // ConfigUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            ConfigUtils.setExactAlarm(alarmManager, cal.getTimeInMillis(), pendingIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
    }

    /**
     * Instance fields filled by the XML parse; they keep their values between messages.
     */
    String notificationUse, versionCheck, versionCode, versionName, redirectButtonName, redirectUrl, urlType, noActionMessage;

    @Override
    public void onMessageReceived(String from, Bundle hundle) {
        String message = hundle.getString("message");
        from.startsWith("/topics/");
        // The "price" extra carries an XML payload describing the notification
        String tmpxml = hundle.getString("price");
        if (tmpxml != null && !tmpxml.equalsIgnoreCase("")) {
            XmlParser m = new XmlParser();
            getAssets();
            try {
                NodeList nodes = m.parse(new ByteArrayInputStream(tmpxml.getBytes()))
                        .getElementsByTagName("data");
                // Each data element overwrites the same fields, so with several elements the last
                // one wins, and with none the fields keep their previous values while message
                // keeps the plain extra.
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element element = (Element) nodes.item(i);
                    message = m.getValue(element, "message");
                    notificationUse = m.getValue(element, "notificationUse");
                    versionCode = m.getValue(element, "versionCode");
                    versionName = m.getValue(element, "versionName");
                    versionCheck = m.getValue(element, "versionCheck");
                    redirectButtonName = m.getValue(element, "redirectButtonName");
                    redirectUrl = m.getValue(element, "redirectUrl");
                    urlType = m.getValue(element, "urlType");
                    noActionMessage = m.getValue(element, "noActionMesage");
                    System.out.println(message + "==msg==" + versionCode + "==versionCode==" + versionName + "==versionName==");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A payload that fails to parse schedules nothing.
                return;
            }

            // An "Update" button always points to this app's store page, whatever redirectUrl the
            // payload gave.
            if ("Update".equalsIgnoreCase(redirectButtonName)) {
                redirectUrl = "market://details?id=com.OblaRen.OneTouch";
            }
            notificationBundle = new Bundle();
            notificationBundle.putString("NODE_MSG", message);
            notificationBundle.putString("NODE_NOTIFICATION_USE", notificationUse);
            notificationBundle.putString("NODE_VERCODE", versionCode);
            notificationBundle.putString("NODE_VERNAME", versionName);
            notificationBundle.putString("NODE_VERCHK", versionCheck);
            notificationBundle.putString("NODE_RedirectBtnName", redirectButtonName);
            notificationBundle.putString("NODE_RedirectUrl", redirectUrl);
            notificationBundle.putString("NODE_URLType", urlType);
            notificationBundle.putString("NODE_NoActionMsg", noActionMessage);


            // Only notify when the installed version differs from the one announced by the server
            if ("true".equalsIgnoreCase(versionCheck)) {
                try {
                    packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                    int verCode = packageInfo.versionCode;
                    String verName = packageInfo.versionName;
                    String verNameServer = versionName;
                    if (!verNameServer.equalsIgnoreCase(verName)) {
                        scheduleAlarm(notificationBundle);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package lookup fails, no alarm is set.
                    e.printStackTrace();
                }

            } else {
                scheduleAlarm(notificationBundle);
            }
        } else {
            // Non-XML messages: a missing event type is ignored, and a non-numeric one makes
            // Integer.parseInt throw.
            String eventType = hundle.getString("NotificationEventType");
            if (eventType == null) {
                return;
            }
            int type = Integer.parseInt(eventType);
            switch (type) {
                case 100: {
                    PolicyHandler.handlePolicyVersion(this, hundle.getString("policy_version"));
                }
                break;
            }
        }


    }

}
