/*
 * Tests the group screens opened from the home menu and checks results in the database through
 * AccountLoader and CallBeanStore. The screens cover adding a group with name checks, renaming,
 * drag-reordering and deleting groups, moving ticked entries to another group, and building one
 * SMS for the ticked groups. Groups and entries are written straight to the database before the
 * activity is built, so each screen finds them when it opens. The static entry helper is also used
 * by BackupScreensTest.
 */
package com.OblaRen.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.DragViewLib.DragListView;
import com.OblaRen.OneTouch.R;
import com.OblaRen.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import app.model.ContactGroup;
import unnamed.AccountLoader;
import unnamed.CallBeanStore;
import unnamed.CallDatabaseHelper;

/** Manage groups (16), move entries between groups (19) and group SMS (20), on the app's database. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Static database fields are cleared before each test, so entries and groups written by
        // one test don't reach the next through a handle it left open.
        CallDatabaseHelper.instance = null;
        CallDatabaseHelper.database = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Written through AccountLoader on the application before the activity exists, so the screen
     * finds the group when it first loads.
     */
    private void group(String name) {
        ContactGroup group = new ContactGroup();
        group.setName(name);
        group.setType("USER");
        new AccountLoader(RuntimeEnvironment.getApplication()).insertGroup(group);
    }

    /**
     * Package-private and static so BackupScreensTest can seed entries too. Every text field gets
     * a non-null value, and the result is whatever insertContact returns.
     */
    static long entry(int contactId, String name, String number, String group, String status) {
        CallBean b = new CallBean();
        b.setContactId(contactId);
        b.setName(name);
        b.setNumber(number);
        b.setImage("");
        b.setType("Mobile");
        b.setGroupName(group);
        b.setStatus(status);
        b.setSkypeId("");
        b.setEmailId("");
        b.setFbUserId("");
        b.setCountryCode("");
        b.setCallAction("1");
        b.setIsContactRemember("0");
        return new CallBeanStore(RuntimeEnvironment.getApplication()).insertContact(b);
    }

    private List<String> groupNames() {
        List<String> names = new ArrayList<>();
        // The order asserted by the tests is the order getGroups returns, which the reorder test
        // expects to follow the saved positions.
        for (ContactGroup g : new AccountLoader(activity).getGroups()) names.add(g.getName());
        return names;
    }

    private List<String> numbersIn(String group) {
        List<String> numbers = new ArrayList<>();
        for (CallBean b : new CallBeanStore(activity).getGroupContacts(group)) numbers.add(b.getNumber());
        return numbers;
    }

    /** Opens a screen from the home menu (its ids are named after other things). */
    private void open(int menuId) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(activity).clickMenuItem(menuId);
        idle();
    }

    private static View row(RecyclerView list, int position) {
        // Only rows that have been laid out have a view holder. A position off screen gives null,
        // and this line then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addGroupFromTheDialogRefusesAnEmptyName() {
        open(R.id.menu_export);
        ManageGroupFragment fragment = activity.manageGroupFragment;
        // With no group yet the screen offers the add button.
        assertTrue(fragment.addButton.isShown());
        // A name of only spaces adds no group but still closes the dialog.
        fragment.addButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.group_name_input)).setText("   ");
        dialog.findViewById(R.id.add_button).performClick();
        assertEquals(List.of(), groupNames());
        assertFalse(dialog.isShowing());

        fragment.addButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.group_name_input)).setText(" Family ");
        // The name is trimmed before it is saved, so " Family " is stored as Family. Once a group
        // exists, the add button is hidden.
        dialog.findViewById(R.id.add_button).performClick();
        idle();
        assertEquals(List.of("Family"), groupNames());
        assertEquals(1, fragment.adapter.getItemCount());
        assertFalse(fragment.addButton.isShown());
    }

    @Test
    public void groupsAreRenamedReorderedAndDeleted() throws Exception {
        group("default");
        group("Work");
        group("Club");
        entry(1, "Ann", "111", "Work", "ACTIVE");
        open(R.id.menu_export);
        RecyclerView list = activity.manageGroupFragment.listView.getRecyclerView();

        // Row 1 is Work, the second of the three groups inserted above.
        row(list, 1).findViewById(R.id.uGroupNameTxt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.uGroupNameTxt)).setText("Office");
        dialog.findViewById(R.id.uAddTxt).performClick();
        idle();
        assertEquals(List.of("default", "Office", "Club"), groupNames());
        // The entry in Work follows the rename into Office.
        assertEquals(List.of("111"), numbersIn("Office"));

        // Drag "Club" by its handle above "default": the rows keep their ids and take the new order.
        Field callback = DragListView.class.getDeclaredField("dragCallback");
        // dragCallback is private in DragListView, so it is reached by reflection to drive the
        // move directly.
        callback.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) callback.get(activity.manageGroupFragment.listView);
        RecyclerView.ViewHolder club = list.findViewHolderForAdapterPosition(2);
        // The touch down on the handle starts the drag. Two onMove steps take Club from position 2
        // to 1 and then to 0, and the touch up on the list ends the drag and saves the order.
        club.itemView.findViewById(R.id.drag_handle).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        drag.onMove(list, club, list.findViewHolderForAdapterPosition(1));
        drag.onMove(list, club, list.findViewHolderForAdapterPosition(0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertEquals(List.of("Club", "default", "Office"), groupNames());

        // The dragged group now holds the first row, so deleting it removes that row.
        row(list, 0).findViewById(R.id.uDeleteIcon).performClick();
        // Deleting asks for confirmation first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("default", "Office"), groupNames());
        assertEquals(2, activity.manageGroupFragment.adapter.getItemCount());
    }

    @Test
    public void tickedEntriesMoveToTheChosenGroupAndDuplicateNumbersAreDropped() {
        group("default");
        group("Work");
        entry(1, "Ann", "111", "default", "ACTIVE");
        entry(2, "Bob", "222", "default", "ACTIVE");
        entry(3, "Cy", "333", "default", "ACTIVE");
        // Bob's number also sits in Work, so moving his default entry there would make a
        // duplicate.
        entry(2, "Bob", "222", "Work", "ACTIVE");
        open(R.id.menu_merge);
        MovedContactsFragment fragment = activity.movedContactsFragment;
        RecyclerView list = fragment.dragListView.getRecyclerView();
        // Rows 0 and 1 are ticked. The results below show they are the entries holding 111 and
        // 222.
        row(list, 0).findViewById(R.id.uCheckbox).performClick();
        row(list, 1).findViewById(R.id.uCheckbox).performClick();
        // Rows bound again show the ticks that their entries hold.
        list.getAdapter().notifyDataSetChanged();
        idle();
        // notifyDataSetChanged does not rebind the rows until a layout pass, so this layout forces
        // it before the checkbox is read.
        list.layout(0, 0, list.getWidth(), list.getHeight());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.uCheckbox)).isChecked());

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_move));
        idle();
        MovedContactBottomSheetFragment sheet = activity.movedContactSheet;
        // Only one group is offered to move into.
        assertEquals(1, sheet.groupListView.getAdapter().getCount());
        sheet.groupListView.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(List.of("333"), numbersIn("default"));
        // Work holds 222 only once, because the duplicate was dropped. A set is used because the
        // order is not asserted.
        assertEquals(Set.of("222", "111"), new HashSet<>(numbersIn("Work")));
        // Only the unticked entry remains in the screen's list.
        assertEquals(1, fragment.contacts.size());
    }

    @Test
    public void groupSmsAddressesEachNumberOfTheTickedGroupsOnce() {
        group("default");
        group("Work");
        group("Empty");
        entry(1, "Ann", "111", "default", "ACTIVE");
        entry(2, "Bob", "222", "default", "ACTIVE");
        entry(2, "Bob", "222", "Work", "ACTIVE");
        entry(3, "Cy", "333", "Work", "ACTIVE");
        open(R.id.menu_backup);
        RecyclerView list = activity.groupMessageFragment.listView.getRecyclerView();
        // Three groups exist, but only two rows are listed: the group with no entries is left out.
        assertEquals(2, list.getAdapter().getItemCount());

        activity.groupMessageFragment.sendButton.performClick();
        // With nothing ticked, pressing send starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Tapping the whole row ticks it, just as the checkbox does.
        row(list, 0).performClick();
        row(list, 1).findViewById(R.id.uCheckBox).performClick();
        activity.groupMessageFragment.sendButton.performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // 222 sits in both ticked groups but is addressed once. The numbers are joined with
        // semicolons after smsto:.
        assertEquals("smsto:111;222;333", sms.getData().toString());
    }
}
