/*
 * Robolectric tests for the app's push-message service: they feed it RemoteMessage payloads and
 * check the results through Android shadows. A notice written as XML under the "price" data key
 * must arm an alarm, and firing that alarm must post a notification that opens MainActivity when
 * tapped. Other payloads must store a policy version or be ignored without failing, and a new
 * token must reach a local RegistrationServer.
 */
package com.OblaRen.OneTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.OblaRen.main.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import registration.RegistrationServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * JUnit creates a new test instance for each test method, so every test drives its own newly
     * set-up service.
     */
    private final FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);



    @Test
    public void aNoticePostsItsNotificationAtTheAlarm() throws Exception {
        String notice = "<notice><data><message>New version out</message><versionCheck>false</versionCheck>"
                + "<redirectButtonName>Update</redirectButtonName><redirectUrl>https://example.org</redirectUrl></data></notice>";
        service.onMessageReceived(new RemoteMessage.Builder("sender").addData("price", notice).build());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The notice carries no time, yet the expected trigger is 14:09 on the local clock, and it
        // must lie ahead of now.
        assertEquals(14, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(9, at.get(Calendar.MINUTE));
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());

        // Sending the alarm's PendingIntent and then draining the main looper delivers the
        // broadcast, so the notification exists when it is queried.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("New version out", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The redirect extra is expected to hold the store link built from the app package, not
        // the redirectUrl written in the notice.
        assertEquals("market://details?id=com.OblaRen.OneTouch", open.getStringExtra("NODE_RedirectUrl"));
    }

    @Test
    public void messagesLackingFieldsAreStillHandled() {
        service.onMessageReceived(new RemoteMessage.Builder("sender")
                .addData("price", "<notice><data><message>Hello</message></data></notice>").build());
        // A notice with only a message still arms its alarm, so the absence of versionCheck and
        // redirect fields does not stop scheduling.
        assertNotNull(shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // Neither a notice nor an event type: nothing to do, and the service carries on.
        service.onMessageReceived(new RemoteMessage.Builder("sender").addData("message", "Hi").build());
    }

    @Test
    public void aMessageWithoutANoticeSavesThePolicyVersion() {
        // Event type 100 with no notice must only store policy_version. The check reads the
        // default preferences file, whose name is the package plus "_preferences".
        service.onMessageReceived(new RemoteMessage.Builder("sender")
                .addData("NotificationEventType", "100").addData("policy_version", "7").build());
        assertEquals("7", service.getSharedPreferences(service.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("SERVER_POLICY_VERSION", null));
    }

    @Test
    public void aNewTokenReachesTheRegistrationServer() throws Exception {
        RegistrationServer server = RegistrationServer.start();
        try {
            android.content.SharedPreferences prefs = service.getSharedPreferences(service.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            // The service reads the registration address from preferences, so the address is
            // pointed at the local server before the token arrives.
            prefs.edit().putString("registrationUrl", server.getUrl()).commit();
            service.onNewToken("token-42");
            List<Map<String, String>> received = server.getRegistrations();
            assertEquals(1, received.size());
            assertEquals("token-42", received.get(0).get("regId"));
            // The sentTokenToServer flag must be true once the server has received the token.
            assertTrue(prefs.getBoolean("sentTokenToServer", false));
        } finally {
            server.stop();
        }
    }
}
