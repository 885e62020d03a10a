/*
 * End-to-end Robolectric tests of per-contact reminders: saving from the bottom sheet into
 * ReminderDao, arming exact alarms aimed at ReminderAlarmReceiver, turning fired alarms into
 * notifications, and acting on those notifications or on the details sheet. Each test stores or
 * builds reminders for the same contact (id 7, Ann), drives the UI or the scheduler, and then
 * checks the row's status and due time against the alarms that reminderAlarms finds. Scheduling
 * also enqueues periodic recovery work in WorkManager, so several tests wait for its run through
 * recoveryRan before firing alarms. The main looper is drained after steps so that broadcasts,
 * dialogs and fragment transactions complete.
 */
package com.OblaRen.Reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ReminderBean;
import com.OblaRen.Fragment.ContactReminderBottomSheetFragment;
import com.OblaRen.Fragment.ContactReminderDetailsBottomSheetFragment;
import com.OblaRen.OneTouch.R;
import com.OblaRen.main.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import app.reminder.ReminderScheduler;
import unnamed.ReminderDao;

@RunWith(RobolectricTestRunner.class)
public class ContactRemindersTest {

    /**
     * One hour in milliseconds (60 × 60 × 1000 = 3,600,000). Reminders are set this far ahead of
     * or behind now to make them future or overdue.
     */
    private static final long HOUR = 3600000L;
    // WorkManager's database is not to be read on the main thread.
    private static final ExecutorService DATABASE_READER = Executors.newSingleThreadExecutor();
    private Context ctx;
    private ReminderDao dao;

    /**
     * Runs before every test: it starts the app's startup routine, opens a DAO on the application
     * context, grants the notification permission and allows exact alarms, so that posting and
     * scheduling are not refused.
     */
    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        StartApp.startProcess(ctx);
        dao = new ReminderDao(ctx);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /**
     * The contact every sheet is opened for. Its id, name and number match the rows made by
     * stored, so sheets and stored reminders concern the same person.
     */
    private static CallBean contact() {
        CallBean bean = new CallBean();
        bean.setContactId(7);
        bean.setName("Ann");
        bean.setNumber("555 0101");
        bean.setGroupName("default");
        return bean;
    }

    /**
     * Inserts a non-repeating reminder for contact 7 and copies the row id returned by insert onto
     * the bean. This lets getById and the notification lookup, which is keyed by reminder id, find
     * it.
     */
    private ReminderBean stored(String type, String title, long dueAt, String status) {
        ReminderBean reminder = new ReminderBean();
        reminder.setContactId(7);
        reminder.setContactName("Ann");
        reminder.setPhoneNumber("555 0101");
        reminder.setType(type);
        reminder.setTitle(title);
        reminder.setDueAt(dueAt);
        reminder.setRepeatType("NONE");
        reminder.setStatus(status);
        reminder.setId((int) dao.insert(reminder));
        return reminder;
    }

    private List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms() {
        return reminderAlarms(ctx);
    }

    // Robolectric keeps alarms per AlarmManager instance, and a language-wrapped context has its own.
    private List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms(Context context) {
        // Keeps only alarms whose PendingIntent targets ReminderAlarmReceiver and drops alarms
        // with no PendingIntent or with another target. The component is built from ctx, which
        // shares its package with any activity passed in.
        return shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> a.operation != null && new ComponentName(ctx, ReminderAlarmReceiver.class)
                        .equals(shadowOf(a.operation).getSavedIntent().getComponent()))
                .collect(Collectors.toList());
    }

    /** Scheduling enqueues the recovery work, which runs at once as on a phone: waits for that run's end. */
    private void recoveryRan() throws Exception {
        // A unique work name can hold several specs, so their period start times are summed. A sum
        // of zero means no run of the recovery work has started yet.
        WorkSpecDao specs = WorkManagerImpl.getInstance(ctx).getWorkDatabase().workSpecDao();
        Callable<Long> runStart = () -> specs.getWorkSpecIdAndStatesForName("REMINDER_RECOVERY_PERIODIC_WORK").stream()
                .mapToLong(work -> specs.getWorkSpec(work.id).periodStartTime).sum();
        // Polls on the reader thread up to 500 times with 10 ms sleeps, about 5 seconds in all.
        // The main looper is idled between tries so that callbacks posted to it can proceed.
        for (int i = 0; i < 500 && DATABASE_READER.submit(runStart).get() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails the test if no run started within the polling budget.
        assertTrue(DATABASE_READER.submit(runStart).get() > 0);
    }

    private static void idle() {
        // Runs every task queued on the main looper, which delivers sent broadcasts, shows dialogs
        // and commits fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View openSheet(AppCompatActivity host, DialogFragment sheet) {
        sheet.show(host.getSupportFragmentManager(), "sheet");
        // show only schedules the fragment transaction. Idling commits it, so getView returns the
        // inflated sheet instead of null.
        idle();
        return sheet.getView();
    }

    @Test
    public void reminderSavedFromTheSheetIsStoredArmedAndRecoveryIsEnqueued() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        View sheet = openSheet(host, ContactReminderBottomSheetFragment.newCallInstance(contact()));
        // Choosing the call-back option and saving should store one pending reminder, titled with
        // the call-back text plus the contact name and due an hour from now.
        sheet.findViewById(R.id.ID_OPTION_CALL_BACK).performClick();
        sheet.findViewById(R.id.ID_SAVE_BUTTON).performClick();
        idle();

        List<ReminderBean> pending = dao.getPending();
        assertEquals(1, pending.size());
        ReminderBean saved = pending.get(0);
        assertEquals(ctx.getString(R.string.stringIdReminderSaved), ShadowToast.getTextOfLatestToast());
        assertEquals(ctx.getString(R.string.stringIdCallBackTitle) + " - Ann", saved.getTitle());
        assertEquals("default", saved.getGroupName());
        // Allows one minute of drift. With now at 0, a due time of 3,630,000 gives |3,630,000 - 0
        // - 3,600,000| = 30,000, which passes.
        assertTrue(Math.abs(saved.getDueAt() - System.currentTimeMillis() - HOUR) < 60000);
        // The armed alarm must trigger exactly at the stored due time.
        assertEquals(saved.getDueAt(), reminderAlarms().get(0).triggerAtTime);
        recoveryRan();
        // Robolectric's battery optimisation is on, so the reliability hint follows.
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("reminder_reliability"));
    }

    @Test
    public void pastTimeAndCustomWithoutLabelAreRefused() {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // Neither bean here is stored. Each is opened in edit mode, and saving must be refused
        // with its own toast.
        ReminderBean past = new ReminderBean();
        past.setType("CALL_BACK");
        past.setTitle("Call back - Ann");
        // Due an hour ago, so the save must be rejected as a past time.
        past.setDueAt(System.currentTimeMillis() - HOUR);
        openSheet(host, ContactReminderBottomSheetFragment.newEditInstance(contact(), past))
                .findViewById(R.id.ID_SAVE_BUTTON).performClick();
        assertEquals(ctx.getString(R.string.stringIdErrTimePast), ShadowToast.getTextOfLatestToast());

        ReminderBean custom = new ReminderBean();
        custom.setType("CUSTOM");
        // A custom reminder needs a label, so an empty title must be rejected even though its time
        // lies in the future.
        custom.setTitle("");
        custom.setDueAt(System.currentTimeMillis() + HOUR);
        openSheet(host, ContactReminderBottomSheetFragment.newEditInstance(contact(), custom))
                .findViewById(R.id.ID_SAVE_BUTTON).performClick();
        assertEquals(ctx.getString(R.string.stringIdErrLabelRequired), ShadowToast.getTextOfLatestToast());
        // Together the two refusals leave no reminder alarm armed.
        assertTrue(reminderAlarms().isEmpty());
    }

    @Test
    public void firingPostsTheNotificationWithFourActionsAndDoneMarksItDone() throws Exception {
        ReminderBean reminder = stored("CALL_BACK", "Call back - Ann", System.currentTimeMillis() + HOUR, "PENDING");
        ReminderScheduler.scheduleReminder(ctx, reminder);
        // The recovery run enqueued by scheduling is waited out before the alarm fires.
        recoveryRan();
        reminderAlarms().get(0).operation.send();
        idle();

        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        // The notification id is the reminder id, which is how the notification is found here and
        // later cancelled.
        Notification notification = shadowOf(nm).getNotification(reminder.getId());
        assertEquals("contact_reminders", notification.getChannelId());
        assertEquals(4, notification.actions.length);
        // Firing alone moves the stored status from PENDING to MISSED.
        assertEquals("MISSED", dao.getById(reminder.getId()).getStatus());

        // The fourth action is Done: it must set the row to DONE and cancel the notification.
        notification.actions[3].actionIntent.send();
        idle();
        assertEquals("DONE", dao.getById(reminder.getId()).getStatus());
        assertNull(shadowOf(nm).getNotification(reminder.getId()));
    }

    @Test
    public void aFiredYearlyReminderMovesAYearAheadAndIsArmedAgain() throws Exception {
        ReminderBean yearly = stored("BIRTHDAY", "Birthday - Ann", System.currentTimeMillis() + HOUR, "PENDING");
        yearly.setRepeatType("YEARLY");
        // The repeat type must reach the stored row, not only the bean, before the alarm is armed.
        dao.update(yearly);
        ReminderScheduler.scheduleReminder(ctx, yearly);
        recoveryRan();
        reminderAlarms().get(0).operation.send();
        idle();
        // The expected next due time comes from Calendar.add on the old due time, so month lengths
        // and leap days follow Calendar's rules. For example, a due date of 29 February would move
        // to 28 February.
        Calendar nextYear = Calendar.getInstance();
        nextYear.setTimeInMillis(yearly.getDueAt());
        nextYear.add(Calendar.YEAR, 1);
        // After firing, the reminder stays PENDING and is armed again at the new time.
        assertEquals("PENDING", dao.getById(yearly.getId()).getStatus());
        assertEquals(nextYear.getTimeInMillis(), dao.getById(yearly.getId()).getDueAt());
        assertEquals(nextYear.getTimeInMillis(), reminderAlarms().get(0).triggerAtTime);
    }

    @Test
    public void snoozeFromTheNotificationReArmsLater() throws Exception {
        ReminderBean reminder = stored("CALL_BACK", "Call back - Ann", System.currentTimeMillis() + HOUR, "PENDING");
        // The notification is posted directly, with no alarm involved, to reach its snooze action.
        ReminderAlarmReceiver.showReminderNotification(ctx, reminder);
        Notification notification = shadowOf(ctx.getSystemService(NotificationManager.class)).getNotification(reminder.getId());
        // The third action's saved intent is the one that opens the snooze choice screen.
        Intent snooze = shadowOf(notification.actions[2].actionIntent).getSavedIntent();
        ReminderSnoozeChoiceActivity activity = Robolectric.buildActivity(ReminderSnoozeChoiceActivity.class, snooze).setup().get();
        // The 15-minute choice should keep the reminder PENDING and set its due time 15 × 60,000 =
        // 900,000 ms past now, within one minute.
        ShadowDialog.getLatestDialog().findViewById(R.id.snooze15Button).performClick();

        ReminderBean snoozed = dao.getById(reminder.getId());
        assertEquals("PENDING", snoozed.getStatus());
        assertTrue(Math.abs(snoozed.getDueAt() - System.currentTimeMillis() - 15 * 60000L) < 60000);
        // The new alarm is looked up on the activity's AlarmManager, since the re-arm is found
        // through that context.
        assertEquals(snoozed.getDueAt(), reminderAlarms(activity).get(0).triggerAtTime);
    }

    @Test
    public void detailsSheetDoneAndDeleteChangeOrRemoveTheReminder() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        ReminderBean done = stored("CALL_BACK", "Call back - Ann", System.currentTimeMillis() + HOUR, "PENDING");
        ReminderScheduler.scheduleReminder(ctx, done);
        recoveryRan();
        // Done in the details sheet must mark the row DONE and remove its alarm.
        openSheet(host, ContactReminderDetailsBottomSheetFragment.newInstance(contact(), done))
                .findViewById(R.id.ID_DETAIL_DONE).performClick();
        assertEquals("DONE", dao.getById(done.getId()).getStatus());
        assertTrue(reminderAlarms().isEmpty());

        ReminderBean deleted = stored("PAYMENT", "Payment - Ann", System.currentTimeMillis() + HOUR, "PENDING");
        ReminderScheduler.scheduleReminder(ctx, deleted);
        // Delete must remove the row entirely, so that getById returns null, and must also cancel
        // its alarm.
        openSheet(host, ContactReminderDetailsBottomSheetFragment.newInstance(contact(), deleted))
                .findViewById(R.id.ID_DETAIL_DELETE).performClick();
        assertNull(dao.getById(deleted.getId()));
        assertTrue(reminderAlarms().isEmpty());
    }

    @Test
    public void messageBySmsOpensTheMessengerAndMarksDone() {
        // The reminder is overdue and already MISSED, as it would be after firing.
        ReminderBean reminder = stored("CALL_BACK", "Call back - Ann", System.currentTimeMillis() - HOUR, "MISSED");
        ResolveInfo sms = new ResolveInfo();
        sms.activityInfo = new ActivityInfo();
        sms.activityInfo.packageName = "com.example.sms";
        sms.activityInfo.name = "com.example.sms.Compose";
        // Registers an app that answers SENDTO for this smsto address, so the intent resolves and
        // the choice screen can start it.
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:555 0101")), sms);
        Intent open = new Intent(ctx, ReminderMessageChoiceActivity.class).putExtra("EXTRA_REMINDER_ID", reminder.getId());
        ReminderMessageChoiceActivity activity = Robolectric.buildActivity(ReminderMessageChoiceActivity.class, open).setup().get();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first entry of the choice dialog, which should open the messaging app.
        choice.getListView().performItemClick(null, 0, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("smsto:555 0101", started.getDataString());
        // Starting the message also marks the reminder DONE.
        assertEquals("DONE", dao.getById(reminder.getId()).getStatus());
    }

    @Test
    public void recoveryWorkerReArmsPendingRemindersOnly() throws Exception {
        // One future PENDING reminder and one overdue MISSED reminder are stored, and only the
        // first may be re-armed.
        ReminderBean pending = stored("CALL_BACK", "Call back - Ann", System.currentTimeMillis() + HOUR, "PENDING");
        ReminderBean missed = stored("PAYMENT", "Payment - Ann", System.currentTimeMillis() - HOUR, "MISSED");
        // The worker runs once through a one-time request, separate from the periodic work.
        WorkManager.getInstance(ctx).enqueue(OneTimeWorkRequest.from(ReminderRecoveryWorker.class));
        // WorkManager runs the worker on its own threads.
        for (int i = 0; i < 500 && reminderAlarms().isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }

        // After up to about 5 seconds of polling, exactly one alarm must exist, set at the pending
        // reminder's due time.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = reminderAlarms();
        assertEquals(1, alarms.size());
        assertEquals(pending.getDueAt(), alarms.get(0).triggerAtTime);
        assertEquals("MISSED", dao.getById(missed.getId()).getStatus());
        // Recovery leaves the missed row as MISSED and posts no notification at all.
        assertTrue(shadowOf(ctx.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
