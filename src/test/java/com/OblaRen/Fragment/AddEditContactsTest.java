/*
 * Robolectric tests of adding, editing and deleting speed-dial entries, checked against
 * CallBeanStore's rows and the text home shows. setUp starts the app process, serves the contacts
 * authority from FakeContactsProvider and grants the contacts, call and phone-state permissions.
 * Entries come in through home's add dialog (phone picker, favourites, device groups) or are
 * written straight with store(). Editing and deleting go through the saved-contacts grid. Helpers
 * idle the main looper, poll with idleUntil, and search the view tree for text.
 */
package com.OblaRen.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.OneTouch.R;
import com.OblaRen.main.MainActivity;
import com.OblaRen.main.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import unnamed.AccountLoader;
import unnamed.CallBeanStore;
import unnamed.CallGroup;
import unnamed.CallListAdapter3;
import unnamed.ContactConstants;

@RunWith(RobolectricTestRunner.class)
public class AddEditContactsTest {

    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        StartApp.startProcess(RuntimeEnvironment.getApplication());
        // Queries to ContactsContract.AUTHORITY reach FakeContactsProvider, whose contacts, such
        // as Ann Lee with a phone and an email, the asserts below expect back.
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Polls up to 300 times with 10 ms sleeps, about 3 seconds, idling the main looper between
     * checks so results posted from background work get applied. It fails if done is still false
     * afterwards.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly. Returns the first match in
     * child order, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Idles first so pending list updates reach the views before the search.
     */
    private boolean homeShows(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(home.getWindow().getDecorView(), text) != null;
    }

    private ArrayList<CallBean> saved() {
        return new CallBeanStore(home).getAll();
    }

    /** Home menu "add contact", then one of the four sources in the dialog that follows. */
    private void addFrom(int option) {
        // Builds a new MainActivity on each call, so home always refers to the screen the test
        // just opened.
        home = Robolectric.setupActivity(MainActivity.class);
        shadowOf(home).clickMenuItem(R.id.menu_add_contact);
        // The menu item shows a dialog of sources; option is the id of one of its rows.
        Dialog sources = ShadowDialog.getLatestDialog();
        sources.findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes an entry straight to the store in the default group with the default status. The row
     * id returned by insert becomes the bean's id; every bean stored this way gets contact id 1.
     */
    private CallBean store(String name, String number) {
        CallBean bean = new CallBean();
        bean.setContactId(1);
        bean.setName(name);
        bean.setNumber(number);
        bean.setLabel("Mobile");
        bean.setAccount(ContactConstants.DEFAULT_GROUP);
        bean.setStatus(ContactConstants.DEFAULT_VALUE);
        bean.setId((int) new CallBeanStore(RuntimeEnvironment.getApplication()).insert(bean));
        return bean;
    }

    @Test
    public void aContactPickedFromThePhoneIsStoredOnceAndShownOnHome() {
        // An activity registered for ACTION_PICK on content URIs gives the phone-contacts option a
        // picker to start.
        ComponentName contacts = new ComponentName("com.example.contacts", "com.example.contacts.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addDataScheme("content");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(contacts);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(contacts, filter);
        addFrom(R.id.phoneContactsOption);

        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        // Phone row 11 of the fake provider. The same result is delivered twice, to check that a
        // repeated pick is stored only once.
        Intent picked = new Intent().setData(ContentUris.withAppendedId(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 11));
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, picked);
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, picked);

        ArrayList<CallBean> rows = saved();
        // One row despite two results: the repeated pick of the same contact was not stored again.
        assertEquals(1, rows.size());
        assertEquals("Ann Lee", rows.get(0).getName());
        assertEquals("+44 20 7946 0001", rows.get(0).getNumber());
        assertEquals("ann@example.com", rows.get(0).getEmail());
        assertTrue(homeShows("Ann Lee"));
    }

    @Test
    public void tickedFavouritesAreSavedIntoTheActiveGroup() throws Exception {
        addFrom(R.id.favoritesOption);
        MostContactedContactsFragment screen = (MostContactedContactsFragment) home.mostContactedFragment;
        // Waits until the favourites list has an adapter and exactly one laid-out row.
        idleUntil(() -> screen.recyclerView.getAdapter() != null && screen.recyclerView.getChildCount() == 1);
        ((CheckBox) screen.recyclerView.getChildAt(0).findViewById(R.id.checkBox)).setChecked(true);
        // The ticked row's holder, recycled for an unticked group, leaves the ticked one as it was.
        CallListAdapter3 adapter = (CallListAdapter3) screen.recyclerView.getAdapter();
        CallGroup unticked = new CallGroup();
        unticked.setCallList(new ArrayList<>());
        adapter.calls.add(unticked);
        adapter.onBindViewHolder((CallListAdapter3.CallViewHolder) screen.recyclerView.getChildViewHolder(screen.recyclerView.getChildAt(0)), 1);
        // Save writes the ticked favourites into the active group. A single Ann Lee row shows that
        // the rebind neither lost the tick nor saved an empty entry.
        shadowOf(home).clickMenuItem(R.id.action_save);

        ArrayList<CallBean> rows = saved();
        assertEquals(1, rows.size());
        assertEquals("Ann Lee", rows.get(0).getName());
        assertTrue(homeShows("Ann Lee"));
    }

    @Test
    public void tickingADeviceGroupMakesASpeedDialGroupWithItsContacts() throws Exception {
        addFrom(R.id.groupsOption);
        AddContactsFromGroupsFragment screen = home.addContactsFromGroupsFragment;
        // The fake provider supplies one device group, so one row is awaited.
        idleUntil(() -> screen.recyclerView.getChildCount() == 1);
        ((CheckBox) screen.recyclerView.getChildAt(0).findViewById(R.id.uChkboxGroupSelection)).setChecked(true);
        shadowOf(home).clickMenuItem(R.id.action_done);

        boolean groupMade = false;
        // Scans every stored group for one named Friends, which ticking the device group must
        // create.
        for (app.model.ContactGroup g : new AccountLoader(home).getAll()) groupMade |= g.getName().equals("Friends");
        assertTrue(groupMade);
        ArrayList<CallBean> rows = saved();
        // Both of the group's contacts are stored, and each is filed under Friends.
        assertEquals(2, rows.size());
        for (CallBean row : rows) assertEquals("Friends", row.getGroupName());
        assertTrue(homeShows("Friends"));
    }

    /** Opens the saved-contacts grid (destination 9) and ticks its first entry. */
    private void tickFirstInGrid() {
        home = Robolectric.setupActivity(MainActivity.class);
        // Destination 9 is the saved-contacts grid. The first cell is built straight from its
        // adapter, not from laid-out children.
        home.navigateTo(9, null);
        shadowOf(Looper.getMainLooper()).idle();
        EditContactListFragment grid = home.editContactListFragment;
        // Ticking the cell's checkbox records the selection that the edit and delete menu actions
        // act on.
        View cell = grid.gridView.getAdapter().getView(0, null, grid.gridView);
        ((CheckBox) cell.findViewById(R.id.uRemoveContactChkbox)).setChecked(true);
    }

    /** Opens the editor on one stored entry through the saved-contacts grid (destination 9). */
    private AddEditContactInfoFragment editFromGrid(CallBean bean) {
        // Edit opens the editor for the ticked entry; in the tests that call this, the first cell
        // is the single stored entry.
        tickFirstInGrid();
        shadowOf(home).clickMenuItem(R.id.actionEdit);
        shadowOf(Looper.getMainLooper()).idle();
        return home.addEditContactFragment;
    }

    @Test
    public void editingAnEntryWritesItsFieldsAndReturnsHome() {
        // As the asserts show, the note field is saved as the messenger id, and the first phone
        // row supplies the label and the number.
        CallBean bean = store("Ann", "+44 1");
        AddEditContactInfoFragment editor = editFromGrid(bean);
        View form = editor.getView();
        ((EditText) form.findViewById(R.id.viewIdName)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.viewIdEmail)).setText("ann@example.com");
        ((EditText) form.findViewById(R.id.viewIdNote)).setText("ann.lee");
        ((EditText) editor.phoneRowsContainer.getChildAt(0).findViewById(R.id.viewIdRowName)).setText("Work");
        ((EditText) editor.phoneRowsContainer.getChildAt(0).findViewById(R.id.viewIdRowPhone)).setText("+44 2");
        shadowOf(home).clickMenuItem(R.id.viewIdSave);

        CallBean row = saved().get(0);
        assertEquals("Ann Lee", row.getName());
        assertEquals("ann@example.com", row.getEmail());
        assertEquals("ann.lee", row.getMessengerId());
        assertEquals("Work", row.getLabel());
        assertEquals("+44 2", row.getNumber());
        assertTrue(homeShows("Ann Lee"));
    }

    @Test
    public void aWrongEmailIsRefusedWithItsMessageAndNothingIsWritten() {
        // "ann@" fails the email check, so the save must be refused and the editor kept open.
        CallBean bean = store("Ann", "+44 1");
        AddEditContactInfoFragment editor = editFromGrid(bean);
        ((EditText) editor.getView().findViewById(R.id.viewIdName)).setText("Changed");
        EditText email = editor.getView().findViewById(R.id.viewIdEmail);
        email.setText("ann@");
        shadowOf(home).clickMenuItem(R.id.viewIdSave);

        assertEquals(home.getString(R.string.stringIdInvalidEmail), email.getError().toString());
        // The name is still Ann, so nothing was written, not even the valid name change.
        assertEquals("Ann", saved().get(0).getName());
        assertNotNull(home.addEditContactFragment.getView());
    }

    @Test
    public void theGridDeletesTheTickedEntriesAfterConfirming() {
        // Two entries are stored; the first grid cell is Ann, so deleting it must leave only Bob.
        store("Ann", "+44 1");
        store("Bob", "+44 2");
        tickFirstInGrid();
        // Delete asks for confirmation first; only the dialog's positive button removes the ticked
        // entries.
        shadowOf(home).clickMenuItem(R.id.actionDelete);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<CallBean> rows = saved();
        assertEquals(1, rows.size());
        assertEquals("Bob", rows.get(0).getName());
    }
}
