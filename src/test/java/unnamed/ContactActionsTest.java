/*
 * Checks what the app does when entries are tapped on the home screen, in bottom sheets, in
 * dialogs and in the widget host activities. Each test first stores CallBean rows through
 * CallBeanStore, then starts MainActivity or a widget activity, then taps. Results are read from
 * the started intents, toasts, the clipboard and the stored rows. The helpers find views by id and
 * by the text they contain, run the paused main looper, skip permission-request intents and look
 * up the bottom sheets that are shown. Home reads its rows when it is set up, so rows must be
 * stored before the activity starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Fragment.ContactUtilityActionsBottomSheetFragment;
import com.OblaRen.Fragment.MulipleContactBottomSheetFragment;
import com.OblaRen.Fragment.ShowActionListDialogBottomSheetFragment;
import com.OblaRen.OneTouch.R;
import com.OblaRen.Widget.ActionExceptionHandler;
import com.OblaRen.Widget.WidgetOnDemandActionHandler;
import com.OblaRen.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactActionsTest {

    private Context app;

    @Before
    public void setUp() {
        // Clears the database helper's statics, so each test starts without the database handle an
        // earlier test left.
        CallDatabaseHelper.instance = null;
        CallDatabaseHelper.database = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        // The package manager resolves only intents registered here, so the call, SMS and WhatsApp
        // intents that the actions start can find a handler.
        handles(new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550100")));
        handles(new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:5550100")));
        handles(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=445550100")).setPackage("com.whatsapp"));
    }

    /**
     * Registers one handler activity for the given intent; the package and class it names are
     * never started, only resolved.
     */
    private void handles(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "com.example.handler.Handler";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Action codes are traced by the tests below: for example "2" ends in an smsto intent and "3"
     * in a WhatsApp link. The long row id from insert is cast to int and set on the bean, so tests
     * can later compare it with rows read back.
     */
    private CallBean store(int contactId, String name, String number, String action) {
        CallBean bean = new CallBean();
        bean.setContactId(contactId);
        bean.setName(name);
        bean.setNumber(number);
        bean.setLabel("Mobile");
        bean.setAccount(ContactConstants.DEFAULT_GROUP);
        bean.setStatus(ContactConstants.DEFAULT_VALUE);
        bean.setCallAction(action);
        bean.setIsContactRemember("0");
        bean.setId((int) new CallBeanStore(app).insert(bean));
        return bean;
    }

    /**
     * Advances the main looper's clock by ms and runs every posted task that falls due within that
     * time.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first search that skips any view that is not VISIBLE, together with its whole subtree.
     * It returns the first view with the id whose own subtree holds the text; a null text matches
     * any view with the id. It returns null if nothing matches.
     */
    private static View find(View v, int id, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id && (text == null || has(v, text))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * contentEquals compares characters, so styled text still matches plain text. The view itself
     * and all of its descendants are checked.
     */
    private static boolean has(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps the home row of the named entry once, then lets the double-tap wait pass. */
    private static void tap(Activity home, String name) {
        find(home.getWindow().getDecorView(), R.id.actions_layout, name).performClick();
        idle(400);
    }

    /** The next activity started, skipping permission requests. */
    private static Intent started(Activity activity) {
        Intent intent;
        // Each call removes one intent from the shadow's queue, so permission requests are
        // consumed and dropped. The loop returns null once the queue is empty.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    private static <T extends Fragment> T sheet(FragmentActivity host, Class<T> type) {
        // Fragment transactions are posted to the main looper, so pending tasks run first.
        // Otherwise a sheet shown just before this call may not be attached yet. Returns the first
        // fragment of the type, or null.
        idle(0);
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static String clip(Context context) {
        // Reads the text of the first item in the primary clip; the test fails with an exception
        // if nothing was copied.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void tappingEntriesOnHomeRunsTheirOwnActions() {
        // Ann and Bob share one number but have different actions, so each row runs its own action
        // rather than one chosen by number.
        store(1, "Ann", "5550100", "2");
        CallBean bob = store(2, "Bob", "5550100", "3");
        store(3, "Cid", "5550199", "12");
        store(4, "Dee", "5550142", "10");
        // The country code must be stored before home is set up. "+44" with the number 5550100
        // becomes phone=445550100 in the WhatsApp link.
        bob.setCountryCode("+44");
        new CallBeanStore(app).saveCountryAndNumber(bob);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);

        tap(home, "Ann");
        Intent sms = started(home);
        assertEquals("smsto:5550100", sms.getDataString());

        tap(home, "Bob");
        Intent chat = started(home);
        assertEquals("https://api.whatsapp.com/send?phone=445550100", chat.getDataString());
        assertEquals("com.whatsapp", chat.getPackage());

        // Action "12" starts nothing; it copies the number to the clipboard.
        tap(home, "Cid");
        assertEquals("5550199", clip(home));

        // A Duo call for a number that no phone contact has says so.
        tap(home, "Dee");
        assertEquals("Dee is not on Duo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEMailActionNeedsTheContactsAddress() {
        // Action "8" sends to a Gmail intent with type message/rfc822, which must resolve for the
        // e-mail action to start it.
        handles(new Intent(Intent.ACTION_SEND).setPackage("com.google.android.gm").setType("message/rfc822"));
        store(1, "Ann", "5550100", "8");
        store(2, "Bob", "5550102", "8");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The phone's contacts: Ann (1) has an e-mail, Bob (2) has none.
        Robolectric.setupContentProvider(com.OblaRen.Fragment.FakeContactsProvider.class, android.provider.ContactsContract.AUTHORITY);

        // Bob has no address among the phone's contacts, so no intent is started and a toast shows
        // email_not_found.
        tap(home, "Bob");
        assertNull(started(home));
        assertEquals(app.getString(R.string.email_not_found), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        tap(home, "Ann");
        // Ann's address is read from the contacts provider and passed as the first element of the
        // EXTRA_EMAIL array.
        assertEquals("ann@example.com", started(home).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** Home showing the default group's page, where a contact's numbers are counted. */
    private MainActivity homeWithGroup() {
        // The default group must exist before home is set up; otherwise the group's page is not
        // shown.
        app.model.ContactGroup group = new app.model.ContactGroup();
        group.setName(ContactConstants.DEFAULT_GROUP);
        group.setType(ContactConstants.DEFAULT_TYPE);
        new AccountLoader(app).addGroup(group);
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void severalNumbersWithoutDefaultOpenTheChooserWhereTheTickedOneBecomesDefault() {
        // Two rows for contact 5 with no action and no default number, which is the case where a
        // tap opens the chooser.
        CallBean first = store(5, "Dan", "5550100", "");
        store(5, "Dan", "5550177", "");
        MainActivity home = homeWithGroup();

        tap(home, "Dan");
        MulipleContactBottomSheetFragment chooser = sheet(home, MulipleContactBottomSheetFragment.class);
        assertNotNull(chooser);
        View root = chooser.getView();
        ((CheckBox) root.findViewById(R.id.headerCheckBoxId)).setChecked(true);
        ListView list = root.findViewById(R.id.listViewId);
        list.performItemClick(null, 1, 0);
        idle(400);
        assertEquals("tel:5550100", started(home).getDataString());
        // Only the picked row gets default flag "1"; every other row of contact 5 gets "0".
        ArrayList<CallBean> rows = new CallBeanStore(app).queryContacts("5", ContactConstants.DEFAULT_GROUP);
        for (CallBean row : rows) assertEquals(row.getId() == first.getId() ? "1" : "0", row.getDefaultFlag());
    }

    @Test
    public void inDeleteModeTheChooserDeletesTheCheckedNumbers() {
        store(5, "Dan", "5550100", "");
        store(5, "Dan", "5550177", "");
        store(6, "Eve", "5550188", "");
        MainActivity home = homeWithGroup();
        // The delete menu item switches home into delete mode. Idling lets the rows redraw with
        // their delete buttons before one is searched for.
        shadowOf(home).clickMenuItem(R.id.menu_delete);
        idle(0);
        View row = find(home.getWindow().getDecorView(), R.id.root_layout, "Dan");
        find(row, R.id.delete_button, null).performClick();

        View root = sheet(home, MulipleContactBottomSheetFragment.class).getView();
        ((CheckBox) root.findViewById(R.id.selectAllCheckBoxId)).setChecked(true);
        root.findViewById(R.id.deleteIconId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ArrayList<CallBean> left = new CallBeanStore(app).getAllCalls();
        assertEquals(1, left.size());
        assertEquals("Eve", left.get(0).getName());
        assertNull(sheet(home, MulipleContactBottomSheetFragment.class));
    }

    @Test
    public void theActionListRunsARowOrOpensTheContactActions() {
        // Action "6" opens the action list sheet. Its SIM-2 row sends an SMS here, and the sheet
        // is closed after the row is run.
        store(7, "Fay", "5550100", "6");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);

        tap(home, "Fay");
        sheet(home, ShowActionListDialogBottomSheetFragment.class).getView().findViewById(R.id.tv_sim2).performClick();
        assertEquals("smsto:5550100", started(home).getDataString());
        assertNull(sheet(home, ShowActionListDialogBottomSheetFragment.class));

        tap(home, "Fay");
        // The contact-actions row replaces the list with the utility sheet. Fay has no e-mail, so
        // the e-mail row is GONE; the call row copies her number and closes the sheet.
        sheet(home, ShowActionListDialogBottomSheetFragment.class).getView().findViewById(R.id.tv_contact_actions).performClick();
        View utility = sheet(home, ContactUtilityActionsBottomSheetFragment.class).getView();
        assertNull(sheet(home, ShowActionListDialogBottomSheetFragment.class));
        assertEquals(View.GONE, utility.findViewById(R.id.emailAction).getVisibility());
        utility.findViewById(R.id.callAction).performClick();
        assertEquals("5550100", clip(home));
        assertNull(sheet(home, ContactUtilityActionsBottomSheetFragment.class));
    }

    /**
     * Starts the activity as a widget tap would: the bean travels under PrefKeys.callBeanKey and
     * the action number under TAP_ACTION. setup runs the activity through create, start and
     * resume.
     */
    private static <T extends Activity> T launch(Class<T> type, CallBean bean, int tapAction) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(PrefKeys.callBeanKey, bean).putExtra("TAP_ACTION", tapAction);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theWidgetHostRunsTheSameSheetAndDialogsAndThenCloses() {
        CallBean bean = store(8, "Gus", "5550100", "");
        // TAP_ACTION 6 shows the same action list as home's action "6". After a row is run, the
        // host activity finishes on its own.
        WidgetOnDemandActionHandler host = launch(WidgetOnDemandActionHandler.class, bean, 6);
        sheet(host, ShowActionListDialogBottomSheetFragment.class).getView().findViewById(R.id.tv_sim2).performClick();
        idle(0);
        assertEquals("smsto:5550100", started(host).getDataString());
        assertTrue(host.isFinishing());

        // TAP_ACTION 51 opens the country-code dialog; cancelling it also finishes the host.
        host = launch(WidgetOnDemandActionHandler.class, bean, 51);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edit_country_code));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel).performClick();
        idle(0);
        assertTrue(host.isFinishing());
    }

    @Test
    public void aWidgetCallWaitsForThePermissionsAndThenRuns() {
        // With CALL_PHONE denied nothing but a permission request is started, and started skips
        // that request. The call runs only after the result reports both permissions with grant
        // result 0, PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        ActionExceptionHandler host = launch(ActionExceptionHandler.class, store(9, "Hal", "5550100", ""), 0);
        assertNull(started(host));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        host.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, new int[]{0, 0});
        assertEquals("tel:5550100", started(host).getDataString());
        assertTrue(host.isFinishing());
    }

    @Test
    public void missingNumbersAndIdsAreAskedForAndSaved() {
        // Ivy's WhatsApp action has no stored country code, and Jay's action "9" has no stored
        // messenger id; each tap therefore opens a dialog asking for it.
        store(10, "Ivy", "5550100", "3");
        store(11, "Jay", "5550111", "9");
        Intent messenger = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/jay.w")).setPackage("com.facebook.orca");
        handles(messenger);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);

        tap(home, "Ivy");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.edit_country_code);
        code.setText("44");
        dialog.findViewById(R.id.text_send).performClick();
        // A code without a leading plus sets an error on the field and starts nothing; "+44" is
        // accepted, used in the link and saved to Ivy's row.
        assertNotNull(code.getError());
        code.setText("+44");
        dialog.findViewById(R.id.text_send).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=445550100", started(home).getDataString());
        assertEquals("+44", new CallBeanStore(app).getCallsByNumber("5550100").get(0).getCountryCode());

        tap(home, "Jay");
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_messenger_id)).setText("jay.w");
        // The typed id builds the m.me link for the Messenger package and is saved to Jay's row.
        dialog.findViewById(R.id.text_send).performClick();
        assertEquals(messenger.getData(), started(home).getData());
        assertEquals("jay.w", new CallBeanStore(app).getCallsByNumber("5550111").get(0).getMessengerId());
    }

    @Test
    public void eachContactActionRowRunsItsOwnCode() {
        // The e-mail is set only on the bean passed to the sheet, not in the database, so the
        // sheet reads it from the bean. The contact URI for id 12 is registered for the "other"
        // row.
        CallBean kim = store(12, "Kim", "5550100", "");
        kim.setEmail("kim@example.org");
        handles(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.contacts/contacts/12")));
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        String[] shared = new String[2];
        int[] rows = {R.id.smsAction, R.id.emailAction, R.id.chatAction, R.id.otherAction};
        for (int row : rows) {
            // A fresh sheet is shown for each row, because a row click closes the sheet.
            ContactUtilityActionsBottomSheetFragment.newInstance(kim).show(home.getSupportFragmentManager(), "");
            sheet(home, ContactUtilityActionsBottomSheetFragment.class).getView().findViewById(row).performClick();
            idle(0);
            Intent intent = started(home);
            // The SMS and chat rows start a chooser; the shared text sits in the wrapped
            // EXTRA_INTENT. Only the chat text adds the e-mail. The e-mail row's intent is never
            // read, and the clipboard check afterwards shows that this row copies the address.
            if (row == R.id.smsAction || row == R.id.chatAction) {
                shared[row == R.id.smsAction ? 0 : 1] = intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
            } else if (row == R.id.otherAction) {
                assertEquals("content://com.android.contacts/contacts/12", intent.getDataString());
            }
        }
        assertEquals("kim@example.org", clip(home));
        assertEquals("Kim\nNumber: 5550100", shared[0]);
        assertEquals("Kim\nNumber: 5550100\nE-mail: kim@example.org", shared[1]);
    }

    @Test
    public void perSimCallsNeedTwoSimsAndUseTheChosenOne() {
        CallBean lee = store(13, "Lee", "5550100", "6");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Before any SIM is known, action 19 falls back to a plain ACTION_CALL.
        CallActionHelper.dispatchAction(home, 19, lee);
        assertEquals(Intent.ACTION_CALL, started(home).getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Two active subscriptions, in slots 0 and 1, plus READ_PHONE_STATE make the per-SIM rows
        // appear.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setDisplayName("Alpha").setIccId("89441000300123456789").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setDisplayName("Beta").setIccId("89441000300198765431").buildSubscriptionInfo());
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        // The phone accounts are named by the SIMs' ICC ids; the first one also holds a "2".
        for (String id : new String[]{"89441000300123456789", "89441000300198765431"}) {
            PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName("com.android.phone", "Sim"), id);
            PhoneAccount.Builder account = PhoneAccount.builder(handle, id);
            // Each account is enabled by reflection before it is registered.
            ReflectionHelpers.callInstanceMethod(account, "setIsEnabled", ClassParameter.from(boolean.class, true));
            telecom.registerPhoneAccount(account.build());
        }
        tap(home, "Lee");
        View list = sheet(home, ShowActionListDialogBottomSheetFragment.class).getView();
        TextView second = list.findViewById(R.id.tv_sim2_call);
        assertTrue(second.isShown());
        // The second row names the slot number and the subscription's display name. Clicking it
        // places the call through TelecomManager with the phone account handle whose id matches
        // the second SIM's ICC id.
        assertEquals("Call with SIM 2 (Beta)", second.getText().toString());
        second.performClick();
        Bundle extras = shadowOf(telecom).getLastOutgoingCall().extras;
        assertEquals("89441000300198765431", extras.<PhoneAccountHandle>getParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE).getId());
    }
}
