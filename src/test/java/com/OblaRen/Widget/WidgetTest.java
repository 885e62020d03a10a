/*
 * Robolectric tests of the home-screen widget: the list a widget shows for its group, how single
 * and double taps on a row lead to an action, how choosing a group rewrites the widget's options,
 * and how the add button stores a picked contact. Before each test, setUp opens a fresh database
 * holding two groups and two contacts. It also registers package-manager handlers for call, SMS
 * and pick intents, so the app's checks for a handling activity succeed. The helpers drive the
 * real service, broadcast receiver and activities, then read the intents they started from the
 * shadow application.
 */
package com.OblaRen.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.IntentFilter;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.OneTouch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.model.ContactGroup;
import app.theme.DoubleTapPrefs;
import app.theme.SingleTapPrefs;
import unnamed.AccountLoader;
import unnamed.CallBeanStore;
import unnamed.CallDatabaseHelper;
import unnamed.ContactConstants;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * The Robolectric application that every helper uses; widgets is the shadow of its
     * AppWidgetManager, which creates widgets and returns their rendered views.
     */
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The database helper keeps a static instance and connection. Closing and clearing them
        // makes each test open a new database, so rows stored by an earlier test do not change the
        // counts asserted here.
        if (CallDatabaseHelper.database != null) CallDatabaseHelper.database.close();
        CallDatabaseHelper.instance = null;
        CallDatabaseHelper.database = null;
        // Granted up front so that code checking for contacts or call permission goes ahead
        // instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        // Groups are inserted before contacts so that each stored contact belongs to an existing
        // group: Ann to the default group and Bob to "Work".
        for (String group : new String[]{ContactConstants.DEFAULT_GROUP, "Work"}) {
            ContactGroup g = new ContactGroup();
            g.setName(group);
            g.setStatus(ContactConstants.DEFAULT_VALUE);
            new AccountLoader(app).insertGroup(g);
        }
        store(7, "Ann", "555", ContactConstants.DEFAULT_GROUP);
        store(8, "Bob", "556", "Work");
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        handled(Intent.ACTION_CALL, "tel");
        handled(Intent.ACTION_VIEW, "smsto");
        handled(Intent.ACTION_PICK, "content");
    }

    /** Another app handles this kind of intent. */
    private void handled(String action, String scheme) {
        // The class name ends in the scheme, so the three calls register three separate activities
        // instead of adding three filters to one.
        ComponentName handler = new ComponentName("other.app", "other.app.Handler" + scheme);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents resolve only against filters with the default category, so without it
        // the registered handler would not match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    /**
     * Every optional field gets an empty string instead of null. The remember flag "0" equals the
     * ContactRemember extra that tap sends.
     */
    private void store(int contactId, String name, String number, String group) {
        CallBean b = new CallBean();
        b.setContactId(contactId);
        b.setName(name);
        b.setNumber(number);
        b.setGroupName(group);
        b.setImage("");
        b.setType(ContactConstants.DEFAULT_TYPE);
        b.setStatus(ContactConstants.DEFAULT_VALUE);
        b.setSkypeId("");
        b.setEmailId("");
        b.setFbUserId("");
        b.setCountryCode("");
        b.setCallAction("");
        b.setIsContactRemember("0");
        new CallBeanStore(app).insert(b);
    }

    /** The rows the widget's list shows, by name. */
    private ArrayList<String> rows(int widgetId) {
        // The factory reads the widget id from this extra to choose which group's rows to load.
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.setupService(WidgetService.class).onGetViewFactory(intent);
        // Rows are loaded only here, so getCount would return zero if this call were skipped.
        factory.onDataSetChanged();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            // Each RemoteViews is inflated against the application so that the row's name text can
            // be read.
            TextView name = factory.getViewAt(i).apply(app, null).findViewById(R.id.widgetRowName);
            names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void widgetShowsItsGroupsEntries() {
        // A new widget has no group option. Its title shows the default-group label, and its list
        // holds 2 rows, which with the two seeded contacts means both groups' entries appear.
        int id = widgets.createWidget(WidgetProviderMain.class, R.layout.layout_widget_default);
        TextView title = widgets.getViewFor(id).findViewById(R.id.widgetTitle);
        assertEquals(app.getString(R.string.defaultGroupLabel), title.getText().toString());
        assertEquals(2, rows(id).size());

        Bundle options = new Bundle();
        options.putString(ContactConstants.groupKey, "Work");
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, options);
        // Setting the options does not redraw the widget; onUpdate rebuilds its views, so the
        // title and rows then follow the "Work" option.
        new WidgetProviderMain().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
        assertEquals("Work", ((TextView) widgets.getViewFor(id).findViewById(R.id.widgetTitle)).getText().toString());
        assertEquals("[Bob]", rows(id).toString());
    }

    /** Taps the widget row of contact 7 `taps` times; returns the screen the taps opened. */
    private MultipleItemView tap(int taps) {
        // Contact 7 is Ann. Each broadcast counts as one tap, so sending twice before the wait
        // ends counts as a double tap.
        Intent click = new Intent(app, ActionBroadcastReciever.class).setAction("Click")
                .putExtra("ContactId", "7").putExtra("GroupName", ContactConstants.DEFAULT_GROUP).putExtra("ContactRemember", "0");
        for (int i = 0; i < taps; i++) {
            app.sendBroadcast(click);
        }
        // Moves the main looper 600 ms ahead, past the double-tap wait, so the pending single or
        // double tap resolves and starts MultipleItemView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The receiver's started intent is used to build MultipleItemView, and create runs the
        // screen's handling of the tap.
        Intent itemView = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MultipleItemView.class, itemView).create().get();
    }

    /** What the tapped screen started before it closed. */
    private Intent ran(MultipleItemView screen) {
        // The screen finishes after starting its action. Checking this first ensures the next
        // started activity is that action and not something left over.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void singleAndDoubleTapRunTheirOwnActions() {
        // With single-tap set to 1 and double-tap set to 2, one tap is expected to produce a tel:
        // call to Ann's 555, and two taps an smsto: message to the same number.
        SingleTapPrefs.setSingleTapAction(app, 1);
        DoubleTapPrefs.setDoubleTapAction(app, 2);
        assertEquals("tel:555", ran(tap(1)).getDataString());
        assertEquals("smsto:555", ran(tap(2)).getDataString());
    }

    @Test
    public void severalNumbersAreOfferedUntilOneIsSetAsDefault() {
        // A second row for contact 7, with number 554, gives Ann two numbers. A single tap then
        // opens a picker and the screen does not finish.
        store(7, "Ann", "554", ContactConstants.DEFAULT_GROUP);
        SingleTapPrefs.setSingleTapAction(app, 1);
        MultipleItemView screen = tap(1);
        assertFalse(screen.isFinishing());
        // Ticking set-as-default makes the choice last, so the final tap goes straight to 554 and
        // its screen finishes without a picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((CheckBox) picker.findViewById(R.id.setDefaultCheckBox)).setChecked(true);
        // Row 0 is the "set as default" header, then 555 and 554; a single tap runs after the double-tap wait.
        ((ListView) picker.findViewById(R.id.contactList)).performItemClick(null, 2, 0);
        // 400 ms is past the double-tap wait, so the single-tap action for the picked number runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("tel:554", ran(screen).getDataString());
        assertEquals("tel:554", ran(tap(1)).getDataString());
    }

    @Test
    public void choosingAGroupChangesTheWidgetsEntries() {
        int id = widgets.createWidget(WidgetProviderMain.class, R.layout.layout_widget_default);
        // Clicking the title starts the group chooser. Its intent is passed on unchanged, so the
        // chooser knows which widget to update.
        widgets.getViewFor(id).findViewById(R.id.widgetTitle).performClick();
        Intent choose = shadowOf(app).getNextStartedActivity();
        FragmentActivity host = Robolectric.buildActivity(SelectContactGroupActivity.class, choose).setup().get();
        // Idling lets the activity show its group sheet, a DialogFragment and the first fragment
        // in its manager.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) host.getSupportFragmentManager().getFragments().get(0);
        ListView groups = sheet.getDialog().findViewById(R.id.groupList);
        // Row 0 is "All contacts", then the stored groups: default, Work.
        groups.performItemClick(null, 2, 2);
        // Picking Work writes it into the widget's options, refreshes the list to Bob alone and
        // closes the chooser.
        assertEquals("Work", AppWidgetManager.getInstance(app).getAppWidgetOptions(id).getString(ContactConstants.groupKey));
        assertEquals("[Bob]", rows(id).toString());
        assertTrue(host.isFinishing());
    }

    /** A contacts provider with one phone row. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true tells the framework the provider is ready.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only a query for phones that has a projection gets a row; anything else gets an
            // empty one-column cursor, so other lookups find nothing.
            if (projection == null || !uri.toString().contains("phones")) return new MatrixCursor(new String[]{"_id"});
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Values are placed by column name, so the row fits whatever projection and column
                // order the caller asks for. Type 2 is an int, and any other column is null.
                switch (projection[i]) {
                    case ContactsContract.CommonDataKinds.Phone.NUMBER: row[i] = "557"; break;
                    case ContactsContract.Contacts.DISPLAY_NAME: row[i] = "Cy"; break;
                    case ContactsContract.CommonDataKinds.Phone.CONTACT_ID: row[i] = "9"; break;
                    case ContactsContract.CommonDataKinds.Phone.TYPE: row[i] = 2; break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Picks contact 9 (number 557) through the widget's add button. */
    private void addFromWidget(int widgetId) {
        // The add button starts ContactDetailsFetchWidgetActivity with an intent that carries this
        // widget's context.
        widgets.getViewFor(widgetId).findViewById(R.id.addContactButton).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ContactDetailsFetchWidgetActivity.class, add).setup().get();
        // The activity asks a picker for a result. Answering with a phones data URI sends its
        // lookup to the Contacts provider above, which returns contact 9, "Cy", 557.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/1")));
        // The activity closes after it stores the picked contact.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactAddedFromTheWidgetIsStoredInItsGroupOnce() {
        // Registers the fake provider under the contacts authority, so the picked URI resolves to
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        int id = widgets.createWidget(WidgetProviderMain.class, R.layout.layout_widget_default);
        Bundle options = new Bundle();
        options.putString(ContactConstants.groupKey, "Work");
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, options);
        new WidgetProviderMain().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
        // The contact is added twice to test duplicates: the second pick of 557 in the same group
        // stores nothing, so the count stays at 1.
        addFromWidget(id);
        addFromWidget(id);
        ArrayList<CallBean> stored = new CallBeanStore(app).findByNumber("557");
        assertEquals(1, stored.size());
        assertEquals("Work", stored.get(0).getGroupName());
        // Cy joins Bob in the Work list and is listed after him.
        assertEquals("[Bob, Cy]", rows(id).toString());

        // A widget with no group stores the contact once, in the default group.
        int plain = widgets.createWidget(WidgetProviderMain.class, R.layout.layout_widget_default);
        // Without an options update, this widget has no group set.
        new WidgetProviderMain().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{plain});
        addFromWidget(plain);
        addFromWidget(plain);
        stored = new CallBeanStore(app).findByNumber("557");
        // The count goes from 1 to 2: the same number in a different group is a new row, and it
        // comes second in findByNumber's result.
        assertEquals(2, stored.size());
        assertEquals(ContactConstants.DEFAULT_GROUP, stored.get(1).getGroupName());
    }
}
