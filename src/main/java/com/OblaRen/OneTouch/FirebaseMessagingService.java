/*
 * Receives push messages and either turns an XML payload into a delayed local notification or
 * applies a policy-version update. onMessageReceived parses the "price" XML into the instance's
 * string fields, packs them into a Bundle under NODE_* keys, and hands that Bundle to
 * scheduleAlarm. scheduleAlarm arms a broadcast to NotificationReciever for 14:09:10 on the date
 * that ContactHelper.getCurrentDate() supplies. When there is no price payload, the
 * NotificationEventType field chooses the action instead. onNewToken posts each new token, with
 * the user's name and email, through postForm and records the outcome in shared preferences.
 */
package com.OblaRen.OneTouch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import unnamed.ContactHelper;
import unnamed.ErrorHelper;
import unnamed.PolicyHelper;
import unnamed.XmlParser;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * Filled from the last <data> element of the most recent payload. These are instance state, so
     * a payload that fails to parse, or has no <data> element, leaves the previous message's
     * values (or null) in place.
     */
    public String notificationUse,versionCode,versionName,versionCheck,
            redirectButtonName, redirectUrl,urlType,noActionMessage;
    public Bundle bundle = null;
    public String userName, userEmail;
    /**
     * Rebuilt on every registerToken call; it holds only the regId, name and email of the latest
     * registration.
     */
    public Map<String, String> formData;
    public PackageInfo pInfo;

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        final Map<String, String> messageData = message.getData();

        // The plain "message" field is the default text; the XML "message" value replaces it
        // whenever the payload has at least one <data> element.
        String msg = messageData.get("message");
        String priceData = messageData.get("price");
        // An empty price string is treated like a missing XML payload and falls through to the
        // event-type branch.
        if (priceData != null && !priceData.equalsIgnoreCase("")) {

            XmlParser cer = new XmlParser();
            getAssets();

            Document document = null;
            try {
                // The XML string is turned into bytes with the platform default charset before
                // parsing.
                document = cer.parse(new ByteArrayInputStream(priceData.getBytes()));
                NodeList nl = document.getElementsByTagName("data");
                // Each <data> element overwrites every field, so with several elements only the
                // last one survives.
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    msg = cer.getValue(e, "message");

                    notificationUse = cer.getValue(e, "notificationUse");
                    versionCode=cer.getValue(e, "versionCode");
                    versionName = cer.getValue(e, "versionName");
                    versionCheck =cer.getValue(e, "versionCheck");
                    redirectButtonName = cer.getValue(e, "redirectButtonName");
                    redirectUrl = cer.getValue(e, "redirectUrl");
                    urlType = cer.getValue(e, "urlType");
                    noActionMessage = cer.getValue(e, "noActionMesage");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A button named "Update" in any letter case replaces the payload's redirect URL with
            // the app's own store page. A payload that left the name unset has no such button.
            if ("Update".equalsIgnoreCase(redirectButtonName)){
                redirectUrl="market://details?id=com.OblaRen.OneTouch";
            }

            // These keys are read downstream: NotificationReciever shows NODE_MSG, and the whole
            // bundle travels on to MainActivity when the notification is tapped.
            bundle = new Bundle();
            bundle.putString("NODE_MSG", msg);
            bundle.putString("NODE_NOTIFICATION_USE",notificationUse);
            bundle.putString("NODE_VERCODE" , versionCode);
            bundle.putString("NODE_VERNAME",versionName);
            bundle.putString("NODE_VERCHK",versionCheck);
            bundle.putString("NODE_RedirectBtnName" , redirectButtonName);
            bundle.putString("NODE_RedirectUrl",redirectUrl);
            bundle.putString("NODE_URLType", urlType);
            bundle.putString("NODE_NoActionMsg", noActionMessage);


            // With versionCheck "true", the notification is scheduled only when the installed
            // versionName differs from the payload's. For example, payload "2.1" against installed
            // "2.0" schedules it, while an equal value drops the message.
            if ("true".equalsIgnoreCase(versionCheck)) {
                try {
                    pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                    int versionCode = pInfo.versionCode;
                    String version = pInfo.versionName;
                    if (!versionName.equalsIgnoreCase(version)) {
                        scheduleAlarm(bundle);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }else {
                scheduleAlarm(bundle);
            }
        }
        else {
            String Message = messageData.get("NotificationEventType");
            // NotificationEventType must be a decimal integer string; a message without one, or
            // with another value, is ignored.
            int eventTypeId;
            try {
                eventTypeId = Integer.parseInt(Message);
            } catch (NumberFormatException e) {
                return;
            }
            switch (eventTypeId) {
                // Event type 100 carries a new policy version; every other id is ignored.
                case 100: {
                    String policyVersion = messageData.get("policy_version").toString();
                    PolicyHelper.updatePolicyVersion(this, policyVersion);
                }
            }
        }

    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Every refreshed token is reported to the server right away, so the server copy follows
        // token rotation.
        registerToken((s));
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }


    public final void registerToken(String regId){
        final SharedPreferences prefs = getSharedPreferences(
                getPackageName() + "_preferences", 0);

        try {
            // A null or empty email sends a blank name and email. Otherwise the name is the part
            // before '@', so "ann@host" gives "ann".
            if (userEmail != null && userEmail.length() >= 1) {
                userName = userEmail.substring(0, userEmail.indexOf("@"));
            } else {
                userName = "";
                userEmail = "";
            }
            formData = new HashMap<String, String>();
            formData.put("regId", regId);
            formData.put("name", userName);
            formData.put("email", userEmail);
            try {
                // The setting registrationUrl, when present, points the post at another server.
                postForm(prefs.getString("registrationUrl", "https://registration.example/register.php"), formData);
                // The flag becomes true only after postForm returns. An IOException, including a
                // non-200 reply, stores false, so the flag always reflects the latest attempt.
                prefs.edit().putBoolean("sentTokenToServer", true).apply();
            } catch (IOException e) {
                e.printStackTrace();
                prefs.edit().putBoolean("sentTokenToServer", false).apply();
            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the params as a form-encoded POST body and throws IOException on a transport error or
     * any status other than 200.
     */
    public static void postForm(String endpoint, Map<String,String> params) throws IOException {
        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            // A malformed endpoint is reported through ErrorHelper, and the method returns without
            // sending anything.
            ErrorHelper.report("invalid url: ", endpoint);
            return;
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(param.getValue());
            // '&' goes only between pairs, so {a=1, b=2} becomes "a=1&b=2". Pair order follows the
            // map's iteration order.
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        Log.v("MyGcmListenerService", "Posting to " + url);
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming needs the exact byte count, so the length comes from the
            // encoded bytes, not from the string.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response
            int status = conn.getResponseCode();
            // Only 200 counts as success; other 2xx codes also throw here.
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Schedules the bundle for 14:09:10.000 local time on the day from
     * ContactHelper.getCurrentDate(). If that moment has already passed, it moves to the next day:
     * at 15:00 on the 10th, the alarm is set for 14:09:10 on the 11th.
     */
    public final void scheduleAlarm(Bundle bundle) {

        BaseBundle srvare = ContactHelper.getCurrentDate();

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());

        cal.set(Calendar.YEAR, srvare.getInt("CurrentYear"));
        // Calendar.MONTH is zero-based (January is 0), so CurrentMonth is used directly in that
        // form.
        cal.set(Calendar.MONTH, srvare.getInt("CurrentMonth"));
        cal.set(Calendar.DATE, srvare.getInt("CurrentDay"));


        cal.set(Calendar.HOUR_OF_DAY, 14);
        cal.set(Calendar.MINUTE, 9);
        cal.set(Calendar.SECOND, 10);
        cal.set(Calendar.MILLISECOND, 00);

        if(cal.before(Calendar.getInstance(TimeZone.getDefault()))){
            // Calendar is lenient by default, so CurrentDay + 1 past the month's end rolls into
            // the next month; for example, day 31 of a 30-day month becomes the 1st.
            cal.set(Calendar.DATE,
                    srvare.getInt("CurrentDay") + 1);
        }

        Intent alarmIntent = new Intent(this, NotificationReciever.class);
        alarmIntent.putExtras(bundle);
        // The fixed request code 3321 with FLAG_CANCEL_CURRENT replaces any previously armed
        // alarm. Only the most recent scheduled push is ever delivered.
        PendingIntent pending = PendingIntent.getBroadcast(getApplicationContext(), 3321, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        ContactHelper.setAlarm(alarm , cal.getTimeInMillis() , pending);
    }

}
