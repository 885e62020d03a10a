/*
 * Robolectric tests of the main activity's home screen. They cover one tab per stored group and
 * each tab's entries, search, edit and delete modes, view and sort choices, adding and renaming
 * groups, drag reordering, the info window, the dialer button, adding contacts, and single versus
 * double taps. Before each test, seed clears the database helper's static state and stores two
 * groups and three entries; launch then builds MainActivity and idles the looper. The helpers
 * reach the current tab's ContactListFragment through the pager's child fragment manager and read
 * names from the rows the RecyclerView has laid out.
 */
package com.OblaRen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.DragViewLib.ContactGridLayoutManager;
import com.OblaRen.DragViewLib.DragListView;
import com.OblaRen.Fragment.ContactListFragment;
import com.OblaRen.Fragment.InfoWindowDialogFragment;
import com.OblaRen.Fragment.MainViewPagerFragment;
import com.OblaRen.OneTouch.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.model.ContactGroup;
import unnamed.AccountLoader;
import unnamed.AppUtils;
import unnamed.CallBeanStore;
import unnamed.CallDatabaseHelper;
import unnamed.ContactConstants;
import unnamed.InfoWindowPrefs;
import unnamed.UserPrefs;
import unnamed.VisibilityTracker;

/** The home screen (destination 17): group tabs, their entries and what the user does there. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private MainActivity activity;

    @Before
    public void seed() {
        // Clearing the static helper forces a new database, so rows stored by other tests do not
        // remain.
        CallDatabaseHelper.instance = null;
        CallDatabaseHelper.database = null;
        group(ContactConstants.DEFAULT_GROUP);
        group("Work");
        // Bob is inserted before Anna, so the default tab lists Bob first until alphabetical
        // sorting is chosen.
        entry(1, "Bob", ContactConstants.DEFAULT_GROUP);
        entry(2, "Anna", ContactConstants.DEFAULT_GROUP);
        entry(3, "Carl", "Work");
    }

    private static void group(String name) {
        ContactGroup group = new ContactGroup();
        group.setName(name);
        group.setStatus(ContactConstants.DEFAULT_VALUE);
        new AccountLoader(RuntimeEnvironment.getApplication()).insertGroup(group);
    }

    private static void entry(int contactId, String name, String group) {
        CallBean bean = new CallBean();
        bean.setContactId(contactId);
        bean.setName(name);
        // The number comes from the id: contact 1 gets 555-0101 and contact 2 gets 555-0102.
        bean.setNumber("555-010" + contactId);
        bean.setImage("");
        bean.setType("Mobile");
        bean.setGroupName(group);
        bean.setStatus(ContactConstants.DEFAULT_VALUE);
        bean.setCallAction("");
        bean.setIsContactRemember("0");
        new CallBeanStore(RuntimeEnvironment.getApplication()).insertContact(bean);
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Moves the main looper 600 ms ahead, so posted and delayed work has run before each
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private MainViewPagerFragment home() {
        return activity.mainViewPagerFragment;
    }

    private ContactListFragment page() {
        // Each page is registered under "f" plus its position, the tag FragmentStateAdapter gives
        // with default item ids, so this finds the page being shown.
        return (ContactListFragment) home().getChildFragmentManager()
                .findFragmentByTag("f" + home().pagerView.getCurrentItem());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so the result is the visible rows and not the whole
        // adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.contact_name)).getText().toString());
        }
        return names;
    }

    private List<String> tabs() {
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < home().tabLayout.getTabCount(); i++) tabs.add(String.valueOf(home().tabLayout.getTabAt(i).getText()));
        return tabs;
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    @Test
    public void tabsPerGroupShowTheEntriesOfTheirGroup() {
        launch();
        // Launching sets the static tracker to visible.
        assertTrue(VisibilityTracker.visible);
        assertEquals("Speed dial", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("Default", "Work"), tabs());
        assertEquals(Arrays.asList("Bob", "Anna"), names(page().dragListView.getRecyclerView()));

        home().tabLayout.getTabAt(1).select();
        idle();
        assertEquals(Arrays.asList("Carl"), names(page().dragListView.getRecyclerView()));
        // Selecting a tab saves its group as the user's current group.
        assertEquals("Work", UserPrefs.getGroup(activity));
    }

    @Test
    public void searchFiltersEntriesByName() throws Exception {
        launch();
        MainViewPagerFragment.searchMenuItem.expandActionView();
        idle();
        home().searchView.setText("an");
        // Filtering runs asynchronously, so the loop polls up to 50 times, 20 ms apart, until one
        // entry matches. "an" keeps only Anna, which shows that matching ignores case.
        for (int i = 0; i < 50 && home().contactAdapter.getItemCount() != 1; i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        assertEquals(View.VISIBLE, home().contactListView.getVisibility());
        assertEquals(Arrays.asList("Anna"), names(home().contactListView.getRecyclerView()));

        // The box offers the matching names; picking one keeps the entries of that name.
        AutoCompleteTextView box = home().searchView;
        box.showDropDown();
        idle();
        // The drop-down offers matching names, and completing with the one suggestion fills the
        // box with "Anna" and leaves the same single entry.
        assertEquals(1, box.getAdapter().getCount());
        assertEquals("Anna", box.getAdapter().getItem(0));
        box.setListSelection(0);
        box.performCompletion();
        idle();
        assertEquals("Anna", box.getText().toString());
        assertEquals(Arrays.asList("Anna"), names(home().contactListView.getRecyclerView()));
    }

    @Test
    public void editAndDeleteModesShowTheirButtonsAndDeleteAnEntry() {
        launch();
        menu(R.id.menu_edit);
        // The edit menu stores the action "EDIT_CONTACT", and each row then shows its edit button.
        assertEquals("EDIT_CONTACT", AppUtils.getAction(activity));
        View row = page().dragListView.getRecyclerView().getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.edit_button).getVisibility());

        menu(R.id.menu_delete);
        row = page().dragListView.getRecyclerView().getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_button).getVisibility());
        row.findViewById(R.id.delete_button).performClick();
        // Confirming deletes Bob, the first row, so two of the three stored entries remain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Anna"), names(page().dragListView.getRecyclerView()));
        assertEquals(2, new CallBeanStore(activity).getAllCalls().size());

        // Back leaves the mode: the stored action is cleared to "" and the rows hide their edit
        // container.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals("", AppUtils.getAction(activity));
        assertEquals(View.GONE, page().dragListView.getRecyclerView().getChildAt(0).findViewById(R.id.edit_container).getVisibility());
    }

    private void choose(int radioId) {
        // Checks the radio, confirms with OK, and idles so the choice is applied.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(radioId)).setChecked(true);
        dialog.findViewById(R.id.dialog_ok).performClick();
        idle();
    }

    @Test
    public void viewModeAndSortOrderAreSavedAndApplied() {
        launch();
        menu(R.id.menu_view_mode);
        choose(R.id.list_view); // the radio labelled "Grid"
        assertEquals(ContactConstants.VIEW_GRID, AppUtils.getViewType(activity));
        // Grid mode switches the list to the grid layout manager.
        assertTrue(page().dragListView.getRecyclerView().getLayoutManager() instanceof ContactGridLayoutManager);

        menu(R.id.menu_sort_order);
        choose(R.id.sort_alphabetical);
        assertEquals(ContactConstants.SORT_ALPHABETICAL, AppUtils.getSortOrder(activity));
        assertEquals(Arrays.asList("Anna", "Bob"), names(page().dragListView.getRecyclerView()));
        // Alphabetical order puts Anna before Bob and turns off dragging.
        assertFalse(page().dragListView.isDragEnabled());
    }

    private void saveGroupDialog(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.group_name_edit)).setText(name);
        dialog.findViewById(R.id.dialog_save).performClick();
        idle();
    }

    @Test
    public void groupIsAddedFromTheMenuAndRenamedByLongPressOnItsTab() {
        launch();
        menu(R.id.menu_add_group);
        // A new group is added as the last tab and is selected, at position 2.
        saveGroupDialog("Family");
        assertEquals(Arrays.asList("Default", "Work", "Family"), tabs());
        assertEquals(2, home().tabLayout.getSelectedTabPosition());

        // The tab layout's first child is the strip with one view per tab. Long-pressing index 1,
        // the Work tab, opens the rename dialog.
        LinearLayout strip = (LinearLayout) home().tabLayout.getChildAt(0);
        strip.getChildAt(1).performLongClick();
        saveGroupDialog("Office");
        assertEquals(Arrays.asList("Default", "Office", "Family"), tabs());
        // The rename carries the group's entries with it, so Carl is now under "Office".
        assertEquals(1, new CallBeanStore(activity).getCallsByGroup("Office").size());

        strip = (LinearLayout) home().tabLayout.getChildAt(0);
        // The default group, at index 0, refuses to be renamed and shows a toast.
        strip.getChildAt(0).performLongClick();
        assertEquals(activity.getString(R.string.default_group_not_editable), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dragReorderIsSaved() throws Exception {
        launch();
        RecyclerView list = page().dragListView.getRecyclerView();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // A long press on the handle starts the drag. The move callback is private, so reflection
        // is used to move row 0 onto row 1, and the up event ends the drag, which saves the order.
        assertTrue(first.itemView.findViewById(R.id.dragHandle).performLongClick());
        java.lang.reflect.Field callback = DragListView.class.getDeclaredField("dragCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(page().dragListView)).onMove(list, first, list.findViewHolderForAdapterPosition(1));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();

        // After the move, Anna is stored before Bob in the default group.
        ArrayList<CallBean> stored = new CallBeanStore(activity).getCallsByGroup(ContactConstants.DEFAULT_GROUP);
        assertEquals("Anna", stored.get(0).getName());
        assertEquals("Bob", stored.get(1).getName());
    }

    @Test
    public void infoWindowIsShownOnceAndClosed() {
        launch();
        InfoWindowDialogFragment info = activity.infoWindowFragment;
        assertNotNull(info);
        // Showing the window once records it, so shouldShow is false afterwards.
        assertFalse(InfoWindowPrefs.shouldShow(activity));
        info.getView().findViewById(R.id.got_it_button).performClick();
        idle();
        assertFalse(info.isAdded());
    }

    @Test
    public void fabOpensTheDialerOnceContactsAndCallsAreAllowed() {
        // With both permissions granted, the fab opens the dialer directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        launch();
        activity.findViewById(R.id.fab_add).performClick();
        assertEquals(DialerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addContactAsksForPermissionsThenOffersTheSources() {
        launch();
        menu(R.id.menu_add_contact);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        // The permission result is delivered by hand after both permissions are granted, and the
        // dialog offering contact sources then appears.
        activity.onRequestPermissionsResult(25, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, new int[]{0, 0});
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.phoneContactsOption));
    }

    @Test
    public void tapRunsTheSingleTapActionAndDoubleTapTheDoubleTapAction() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        app.theme.SingleTapPrefs.setSingleTapAction(RuntimeEnvironment.getApplication(), 6); // list of actions
        app.theme.DoubleTapPrefs.setDoubleTapAction(RuntimeEnvironment.getApplication(), 2); // SMS
        launch();
        View entry = page().dragListView.getRecyclerView().getChildAt(0).findViewById(R.id.actions_layout);
        // One click, followed by the idle, runs the single-tap action, which here opens the bottom
        // sheet of actions.
        entry.performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.OblaRen.Fragment.ShowActionListDialogBottomSheetFragment));

        // Two quick clicks count as a double tap; the SMS action finds no installed app and shows
        // a toast saying so.
        entry.performClick();
        entry.performClick();
        idle();
        assertEquals(activity.getString(R.string.app_not_installed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manageGroupsScreenIsFoundAgainAfterRecreation() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // Destination 16 opens the manage-groups screen. After recreate, the new activity must
        // find the restored fragment, and refreshManageGroup must run on it without failing.
        controller.get().navigateTo(16, null);
        idle();
        activity = controller.recreate().get();
        idle();
        assertNotNull(activity.manageGroupFragment);
        activity.refreshManageGroup();
    }
}
