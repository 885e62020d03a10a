/*
 * Tests the settings screen reached from the home menu. One test walks every row to its sheet,
 * screen or dialog. Others set tap actions, a SIM or a column count in their sheets and check both
 * the saved preference and its effect on home. The rest follow the reminder hint through a
 * permission grant, or use the choose-action screen to set, clear and filter actions and import
 * entries into a recording contacts provider. Helpers find the shown fragment or an open sheet by
 * class, install intent handlers, and return home to tap the first entry; work on other threads is
 * awaited by polling while the main looper is idled.
 */
package com.OblaRen.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.OneTouch.R;
import com.OblaRen.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.theme.ColumnsPrefs;
import app.theme.DoubleTapPrefs;
import app.theme.SingleTapPrefs;
import unnamed.AppUtils;
import unnamed.CallBeanStore;
import unnamed.CallDatabaseHelper;
import unnamed.ContactConstants;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * The application context, used for strings, preferences, permissions and package-manager
     * setup, so tests can act before the activity exists.
     */
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CallDatabaseHelper.instance = null;
        // Cleared before each test, so a database handle left by an earlier test is not reused.
        CallDatabaseHelper.database = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper until done holds (work on other threads posts back to it).
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about five seconds. Idling each round runs whatever
        // other threads posted, and the final assertion fails the test if done never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static CallBean entry(int contactId, String name, String number) {
        // Not inserted here; callers pass it to insertContact. callAction is empty, which is the
        // value the choose-action test expects once an action is cleared.
        CallBean bean = new CallBean();
        bean.setContactId(contactId);
        bean.setName(name);
        bean.setNumber(number);
        bean.setImage("");
        bean.setType("Mobile");
        bean.setGroupName("default");
        bean.setStatus("ACTIVE");
        bean.setCallAction("");
        bean.setIsContactRemember("0");
        return bean;
    }

    // Home is shown first; its menu opens the settings screen.
    View openSettings() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // clickMenuItem returns whether the item was handled, so a missing or ignored menu entry
        // fails here.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_settings));
        idle();
        // currentScreen is compared with the value the activity holds on this screen, so a click
        // that opened something else fails before the fragment lookup.
        assertEquals(4, activity.currentScreen);
        return screen(SettingsFragment.class).getView();
    }

    <T extends Fragment> T screen(Class<T> type) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // String.valueOf makes the failure message name the fragment actually shown, or null when
        // the container is empty.
        assertTrue(String.valueOf(shown), type.isInstance(shown));
        return type.cast(shown);
    }

    <T extends Fragment> T sheet(Class<T> type) {
        // Sheets are dialog fragments outside the container, so every fragment the manager holds
        // is searched and the first of the class is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    View click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
        // Returns the same root so calls can be chained on one view.
        return root;
    }

    // An app on the device that handles the intent.
    void installHandler(Intent intent) {
        // A bare ResolveInfo with package and class names is enough for the package manager to
        // answer a query for this exact intent with one handler.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "com.example.handler";
        handler.activityInfo.name = "Handler";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    void tapHomeEntry() {
        // Back from settings lands on home, which is checked through currentScreen. There,
        // actions_layout is the first entry's view.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(17, activity.currentScreen);
        activity.findViewById(R.id.actions_layout).performClick();
        // Advances the main looper's clock by 400 ms, so work the tap posted with a delay runs
        // before the test reads the started activity or call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void eachRowOpensItsSheetOrScreenAndScreensReturnToSettings() {
        View settings = openSettings();
        assertEquals(app.getString(R.string.settings_title), activity.getSupportActionBar().getTitle());
        // One SIM only: the SIM row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.settings_sim_row).getVisibility());

        // Each sheet is dismissed before the next row is clicked, so sheet() does not find an
        // earlier one.
        click(settings, R.id.settings_single_tap_row);
        sheet(SingleTabBottomSheetFragment.class).dismiss();
        click(settings, R.id.settings_double_tap_row);
        sheet(DoubleTabBottomSheetFragment.class).dismiss();
        click(settings, R.id.settings_columns_row);
        sheet(ColumnCountDialogFragment.class).dismiss();
        // Idling completes the dismissals before the screen loop begins.
        idle();

        int[] rows = {R.id.settings_choose_action_row, R.id.settings_backup_row, R.id.settings_share_row,
                R.id.settings_report_bug_row, R.id.settings_more_apps_row, R.id.settings_terms_row};
        Class<?>[] screens = {ChooseActionFragment.class, BackupFragment.class, com.ixtera.Fragments.ShareAppFragment.class,
                com.ixtera.Fragments.ReportbugFragment.class, com.ixtera.Fragments.MoreAppInfoFragment.class, AppTermsFragment.class};
        // Each row must put its screen in the container. Back then returns to settings, whose view
        // is fetched again because it may be a new view after the back.
        for (int i = 0; i < rows.length; i++) {
            click(screen(SettingsFragment.class).getView(), rows[i]);
            screen(screens[i].asSubclass(Fragment.class));
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
            settings = screen(SettingsFragment.class).getView();
        }

        click(settings, R.id.settings_remove_ads_row);
        // Remove ads answers with an AlertDialog that is showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // A check asked for by the user reports its outcome (no store service here).
        click(settings, R.id.settings_updates_row);
        // Two seconds of looper time let the update check finish and post its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(app.getString(R.string.updateCheckFailed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exactAlarmRowAsksForNotificationsAndTheHintFollowsTheGrant() {
        View settings = openSettings();
        TextView hint = settings.findViewById(R.id.exact_alarm_hint);
        // Before any grant, the hint shows settings_reminders_hint.
        assertEquals(app.getString(R.string.settings_reminders_hint), hint.getText().toString());

        click(settings, R.id.settings_reminders_row);
        // The row asks for notifications under code 22.
        assertEquals(22, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Both the notification grant and exact-alarm scheduling are in place before the callback,
        // and the hint then changes to settings_reminders_ready.
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
        activity.onPermissionsGranted(22);
        assertEquals(app.getString(R.string.settings_reminders_ready), hint.getText().toString());
    }

    @Test
    public void tapActionsChosenInSettingsAreSavedAndRunOnHome() {
        new CallBeanStore(app).insertContact(entry(7, "Ann", "555"));
        // Permissions are granted before the activity opens, so the later tap can act without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        // A handler for smsto:555 must exist for the SMS the tap sends to be started.
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:555")));
        View settings = openSettings();

        click(settings, R.id.settings_single_tap_row);
        click(sheet(SingleTabBottomSheetFragment.class).getView(), R.id.rb_sim2);
        // The sheet saves the choice at once. The stored code and the settings label are both
        // checked while the sheet is still open.
        assertEquals(2, SingleTapPrefs.getSingleTapAction(app));
        assertEquals(app.getString(R.string.sim2), ((TextView) settings.findViewById(R.id.single_tap_label)).getText().toString());
        sheet(SingleTabBottomSheetFragment.class).dismiss();

        click(settings, R.id.settings_double_tap_row);
        click(sheet(DoubleTabBottomSheetFragment.class).getView(), R.id.openAppRadio);
        // The double-tap choice is saved and shown the same way.
        assertEquals(1, DoubleTapPrefs.getDoubleTapAction(app));
        assertEquals(app.getString(R.string.openApp), ((TextView) settings.findViewById(R.id.double_tap_label)).getText().toString());
        sheet(DoubleTabBottomSheetFragment.class).dismiss();
        idle();

        // One tap on the entry runs the single-tap choice: an SMS to its number.
        tapHomeEntry();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // The started intent's data is the entry's number as an smsto URI.
        assertEquals(Uri.parse("smsto:555"), sms.getData());
    }

    @Test
    public void simChosenInSettingsPlacesTheCallOnThatSim() {
        new CallBeanStore(app).insertContact(entry(7, "Ann", "555"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE);
        // Two active subscriptions, ids 1 and 2 in slots 0 and 1, make the SIM row appear.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        ComponentName service = new ComponentName("com.android.phone", "TelephonyConnectionService");
        // A call-capable phone account with the same id is registered and enabled for each
        // subscription, so a call can be tied to either.
        for (String id : new String[]{"1", "2"}) {
            PhoneAccountHandle handle = new PhoneAccountHandle(service, id);
            telecom.registerPhoneAccount(PhoneAccount.builder(handle, "SIM " + id)
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
            shadowOf(telecom).enablePhoneAccount(handle, true);
        }
        // A handler for tel:555 lets the call intent resolve.
        installHandler(new Intent(Intent.ACTION_CALL, Uri.parse("tel:555")));

        View settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_sim_row).getVisibility());
        click(settings, R.id.settings_sim_row);
        click(sheet(DualSimSelectionBottomSheetFragment.class).getView(), R.id.simTwoRadio);
        // The choice is saved as ContactConstants.SIM_TWO, and the label is updated before Done is
        // pressed.
        assertEquals(ContactConstants.SIM_TWO, AppUtils.getSimSelection(app));
        assertEquals(app.getString(R.string.simTwo), ((TextView) settings.findViewById(R.id.sim_label)).getText().toString());
        click(sheet(DualSimSelectionBottomSheetFragment.class).getView(), R.id.dualSimDone);

        tapHomeEntry();
        // The only outgoing call carries the account handle with id 2, the account registered for
        // the second subscription.
        assertEquals("2", shadowOf(telecom).getOnlyOutgoingCall().extras
                .<PhoneAccountHandle>getParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE).getId());
    }

    @Test
    public void columnCountChosenInSettingsShapesTheHomeGridAndResetSavesAutomatic() {
        new CallBeanStore(app).insertContact(entry(7, "Ann", "555"));
        View settings = openSettings();
        click(settings, R.id.settings_columns_row);
        // Choosing five saves 5 at once, and the label shows it.
        click(sheet(ColumnCountDialogFragment.class).getView(), R.id.fiveColumnRadio);
        assertEquals(5, ColumnsPrefs.getColumnsCount(app));
        assertEquals("5", ((TextView) settings.findViewById(R.id.columns_label)).getText().toString());
        sheet(ColumnCountDialogFragment.class).dismiss();
        idle();

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // The grid is found by walking up from the first entry's view until a RecyclerView with a
        // GridLayoutManager is reached. Its span count must equal the saved column count.
        RecyclerView grid = (RecyclerView) ((View) activity.findViewById(R.id.actions_layout)).getParent().getParent();
        while (!(grid.getLayoutManager() instanceof GridLayoutManager)) grid = (RecyclerView) grid.getParent();
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        settings = openSettings();
        click(settings, R.id.settings_columns_row);
        // Reset stores 0 under COLUMNS_COUNT in the default preferences file. The default of -1 in
        // the read tells a stored 0 from a missing key.
        click(sheet(ColumnCountDialogFragment.class).getView(), R.id.resetButton);
        assertEquals(0, app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getInt("COLUMNS_COUNT", -1));
        // The label then shows whatever count getColumnsCount works out for a stored 0.
        assertEquals(String.valueOf(ColumnsPrefs.getColumnsCount(app)), ((TextView) settings.findViewById(R.id.columns_label)).getText().toString());
    }

    @Test
    public void chooseActionSetsClearsFiltersAndImportsEntries() throws Exception {
        CallBeanStore store = new CallBeanStore(app);
        // Two entries share contact id 7. The first is the one read back by getByContactId below,
        // and its number contains a dash.
        store.insertContact(entry(7, "Ann", "555-01"));
        store.insertContact(entry(7, "Ann", "557"));
        store.insertContact(entry(8, "Bob", "556"));
        click(openSettings(), R.id.settings_choose_action_row);
        ChooseActionFragment chooser = screen(ChooseActionFragment.class);
        assertEquals(3, chooser.adapter.getItemCount());

        // The row's "no action" text opens the action sheet; its SMS row stores code 2.
        RecyclerView list = chooser.contactList.getRecyclerView();
        // Row 0 must be laid out to have a holder. It is expected to hold the first entry of
        // contact 7.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.emptyAction).performClick();
        idle();
        click(sheet(ChooseActionListDialogBottomSheetFragment.class).getView(), R.id.action_message);
        assertEquals("2", store.getByContactId("7").get(0).getCallAction());
        // Setting and clearing an action keep the number as it was stored.
        assertEquals("555-01", store.getByContactId("7").get(0).getNumber());
        // The list is fetched again from the screen shown now before the clear is pressed.
        list = screen(ChooseActionFragment.class).contactList.getRecyclerView();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clearAction).performClick();
        idle();
        // A cleared action reads back as an empty string.
        assertEquals("", store.getByContactId("7").get(0).getCallAction());
        assertEquals("555-01", store.getByContactId("7").get(0).getNumber());

        chooser = screen(ChooseActionFragment.class);
        shadowOf(activity).clickMenuItem(R.id.action_search);
        // searchInput is a static field. The count is awaited because the filtered result may
        // arrive after setText returns.
        ChooseActionFragment.searchInput.setText("bo");
        // The lambdas need an effectively final reference to the screen.
        final ChooseActionFragment shown = chooser;
        // bo leaves a single entry, and clearing the text brings all three back.
        await(() -> shown.adapter.getItemCount() == 1);
        ChooseActionFragment.searchInput.setText("");
        await(() -> shown.adapter.getItemCount() == 3);

        // Import: after the confirmation each contact becomes one device contact.
        RecordingContactsProvider contacts = Robolectric.setupContentProvider(RecordingContactsProvider.class, ContactsContract.AUTHORITY);
        // written is static and can outlive a single test, so it is emptied before this import.
        RecordingContactsProvider.written.clear();
        // Contacts that refuse the entries give a failure message.
        contacts.refuse = true;
        click(chooser.getView(), R.id.import_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refused import ends with import_failed, and the working one below ends with
        // import_done.
        await(() -> app.getString(R.string.import_failed).equals(ShadowToast.getTextOfLatestToast()));
        contacts.refuse = false;
        click(chooser.getView(), R.id.import_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> app.getString(R.string.import_done).equals(ShadowToast.getTextOfLatestToast()));
        // Two raw contacts; the last one written has Bob's name and number.
        assertEquals(2, RecordingContactsProvider.written.stream().filter(w -> w.startsWith("/raw_contacts")).count());
        // (?s) lets .* cross line breaks. The match requires Bob's name to be written before his
        // number.
        assertTrue(RecordingContactsProvider.written.toString().matches("(?s).*data1=Bob.*data1=556.*"));
    }

    // Stands for the phone's contacts provider: keeps what is written to it and finds nothing.
    public static class RecordingContactsProvider extends ContentProvider {
        /**
         * Static so the test reads it through the class. Each item is the insert path followed by
         * the inserted values.
         */
        static final List<String> written = new ArrayList<>();
        /**
         * When set, every insert returns null and nothing is recorded.
         */
        boolean refuse;
        @Override public Uri insert(Uri uri, ContentValues values) {
            if (refuse) return null;
            written.add(uri.getPath() + " " + values);
            // The returned id is the list size after adding, so the first insert gets 1.
            return ContentUris.withAppendedId(uri, written.size());
        }
        @Override public boolean onCreate() { return true; }
        /**
         * Queries get null instead of a cursor.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
