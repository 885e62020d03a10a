/*
 * Lets the user pick contacts from the device's contact groups and copy them into the app's own
 * store. onCreateView starts GroupLoadTask on a background thread, which reads every group and its
 * members through loadGroups. Then, on the main thread, it merges those rows into one entry per
 * group, marks account and title headers and hands the result to SelectableGroupAdapter. The done
 * action checks that some contact is selected, creates an AccountInfo for each selected group
 * title not yet stored, copies each selected contact not already stored and opens fragment 17
 * through the host.
 */
package com.OblaRen.Fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.OblaRen.Bean.CallBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.MenuIds;
import unnamed.ViewIds;
import unnamed.StringIds;
import androidx.appcompat.app.AlertDialog;
import unnamed.ContactHelper;
import app.adapter.GroupContactAdapter;
import unnamed.CallBeanStore;
import unnamed.ThemeManager;
import unnamed.HostCallback;
import unnamed.ContactConstants;
import unnamed.CallGroup;
import unnamed.LayoutIds;
import app.model.ContactGroup;
import unnamed.AccountLoader;
import unnamed.DrawableIds;

public class AddContactsFromGroupsFragment extends Fragment {
    /**
     * One entry per group title, carrying the merged contacts of its group id; it stays null until
     * loading succeeds, which the done action checks before reading it.
     */
    public ArrayList<CallGroup> displayGroups;
    public TextView emptyText;
    /**
     * Raw loader output with one CallGroup per group member, so a group with three members appears
     * three times.
     */
    public ArrayList<CallGroup> groups;
    public GroupContactAdapter adapter;
    public HostCallback host;
    /**
     * Set only once the options menu is created; the loader hides it when no groups exist and
     * skips that when the menu is not there yet.
     */
    public MenuItem doneItem;
    public View rootView;
    public RecyclerView recyclerView;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(MenuIds.menu_done, menu);
        this.doneItem = menu.findItem(ViewIds.action_done);
    }

    /**
     * Adds a group's title once per selected contact in it, sorts the titles and keeps one only
     * when it differs, ignoring case, from the title before; sorting puts equal titles side by
     * side, so [Work, Family, Work] becomes [Family, Work, Work] and then [Family, Work].
     */
    public void createGroupsAndImport() {
        ArrayList accountNamesList = new ArrayList();
        Iterator it = this.displayGroups.iterator();
        while (it.hasNext()) {
            CallGroup groupBean = (CallGroup) it.next();
            Iterator<CallBean> it2 = groupBean.getContacts().iterator();
            while (it2.hasNext()) {
                if (it2.next().isSelected()) {
                    accountNamesList.add(groupBean.getTitle());
                }
            }
        }
        Collections.sort(accountNamesList);
        String grpName = "";
        ArrayList filterAccountNamesList = new ArrayList();
        Iterator it3 = accountNamesList.iterator();
        while (it3.hasNext()) {
            String groupName = (String) it3.next();
            if (!grpName.equalsIgnoreCase(groupName)) {
                filterAccountNamesList.add(groupName);
            }
            grpName = groupName;
        }
        // Each remaining title is compared, ignoring case, with the names of all stored accounts;
        // only a title with no match gets a new contact-type AccountInfo, stored with surrounding
        // spaces trimmed.
        ArrayList<ContactGroup> accountsList = new AccountLoader(getActivity()).getAll();
        Iterator it4 = filterAccountNamesList.iterator();
        while (it4.hasNext()) {
            String groupName = (String) it4.next();
            Boolean groupExists = Boolean.FALSE;
            Iterator it5 = accountsList.iterator();
            while (true) {
                if (it5.hasNext()) {
                    ContactGroup accountInfo = (ContactGroup) it5.next();
                    if (accountInfo.getName().equalsIgnoreCase(groupName)) {
                        groupExists = Boolean.TRUE;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!groupExists) {
                ContactGroup accountInfo2 = new ContactGroup();
                accountInfo2.setName(groupName.trim());
                accountInfo2.setType(ContactConstants.TYPE_CONTACT);
                new AccountLoader(getActivity()).insert(accountInfo2);
            }
        }
        importSelectedContacts();
    }

    /**
     * Copies every selected contact of every displayed group, and only after all copies adds the
     * default entry, refreshes widgets and hands control to the host.
     */
    public void importSelectedContacts() {
        Iterator it = this.displayGroups.iterator();
        while (it.hasNext()) {
            Iterator<CallBean> it2 = ((CallGroup) it.next()).getContacts().iterator();
            while (it2.hasNext()) {
                CallBean callBean = it2.next();
                if (callBean.isSelected()) {
                    copyContact(callBean);
                }
            }
        }
        ContactHelper.addDefaultEntry(getActivity());
        ContactHelper.updateWidgets(getActivity());
        this.host.openFragment(17, null);
    }

    /**
     * Looks up stored entries by trimmed name, and writes nothing if any of them has the same
     * number, ignoring case. The account of the last entry found is kept, so a new number under a
     * known name joins that account: the copy is inserted, given the id that insert returned plus
     * the account, and then updated.
     */
    public void copyContact(CallBean callBean) {
        CallBeanStore callBeanStore = new CallBeanStore(getActivity());
        ArrayList<CallBean> callBeanList = callBeanStore.getByName(callBean.getName().trim());
        Boolean numberExist = Boolean.FALSE;
        String account = "";
        Iterator<CallBean> it = callBeanList.iterator();
        while (it.hasNext()) {
            CallBean beanVar = it.next();
            if (callBean.getNumber().equalsIgnoreCase(beanVar.getNumber())) {
                numberExist = Boolean.TRUE;
            }
            account = beanVar.getAccount();
        }
        if (!numberExist) {
            CallBean callBean1 = new CallBean();
            callBean1.setContactId(callBean.getContactId());
            callBean1.setDisplayName(callBean.getDisplayName());
            callBean1.setName(callBean.getName());
            callBean1.setLabel(callBean.getLabel());
            // A missing photo is stored as an empty string, not null.
            if (callBean.getPhotoUri() != null) {
                callBean1.setPhotoUri(callBean.getPhotoUri());
            } else {
                callBean1.setPhotoUri("");
            }
            callBean1.setLookupKey(callBean.getLookupKey());
            callBean1.setNumber(callBean.getNumber());
            callBean1.setStatus(ContactConstants.DEFAULT_VALUE);
            callBean1.setAccount(callBean.getAccount());
            long id = callBeanStore.insert(callBean1);
            if (account != null && !account.equalsIgnoreCase("")) {
                callBean1.setId((int) id);
                callBean1.setAccount(account);
                callBeanStore.update(callBean1);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.action_done) {
            // valid stays false only when no contact in any group is selected; then a toast is
            // shown and nothing is imported.
            Boolean valid = Boolean.FALSE;
            ArrayList<CallGroup> arrayList = this.displayGroups;
            if (arrayList == null) {
                return false;
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Iterator<CallBean> it2 = ((CallGroup) it.next()).getContacts().iterator();
                while (it2.hasNext()) {
                    CallBean callBean = it2.next();
                    if (callBean.isSelected()) {
                        valid = callBean.isSelected();
                    }
                }
            }
            if (!valid) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.select_contact_error), Toast.LENGTH_SHORT).show();
                return false;
            }
            createGroupsAndImport();
            return true;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(LayoutIds.fragment_add_contacts_from_groups, viewGroup, false);
        // The hosting activity must implement HostCallback, since the cast throws otherwise.
        this.host = (HostCallback) getActivity();
        this.emptyText = (TextView) rootView.findViewById(ViewIds.empty_text);
        this.recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
        this.host.setToolbarTitle(getResources().getString(StringIds.add_from_groups_title));
        if (ThemeManager.getInstance(getActivity()).getCurrentTheme() != DrawableIds.default_theme) {
            this.emptyText.setTextColor(ContactHelper.getThemeTextColor(getActivity()));
        }
        // The task's constructor runs here on the main thread and shows the loading dialog before
        // the load starts on a new single-thread executor.
        GroupLoadTask groupsLoader = new GroupLoadTask(getActivity(), "");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(groupsLoader);
        executor.shutdown();
        return this.rootView;
    }

    /**
     * Loads groups off the main thread and builds the displayed list on it; the dialog made in the
     * constructor is dismissed after that list is built.
     */
    public class GroupLoadTask implements Runnable {
        public Activity activity;
        public AlertDialog alertDialog;
        public String title;

        public GroupLoadTask(Activity activity2, String title2) {
            this.activity = activity2;
            this.title = title2;
            this.alertDialog = ContactHelper.showAlertDialog(activity2);
        }

        @Override
        public void run() {
            // Runs on the executor thread; the result goes into the fragment's groups field and is
            // read later on the main thread.
            AddContactsFromGroupsFragment.this.groups = AddContactsFromGroupsFragment.this.loadGroups(activity);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The handler already runs this on the main thread, so runOnUiThread executes
                    // the block at once and the list is set up before the dialog below is
                    // dismissed.
                    GroupLoadTask.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached during the load; then nothing is
                            // shown, but the dialog is still dismissed.
                            if (getActivity() != null) {
                                if (AddContactsFromGroupsFragment.this.groups == null || AddContactsFromGroupsFragment.this.groups.size() <= 0) {
                                    AddContactsFromGroupsFragment.this.emptyText.setVisibility(View.VISIBLE);
                                    AddContactsFromGroupsFragment.this.recyclerView.setVisibility(View.GONE);
                                    if (AddContactsFromGroupsFragment.this.doneItem != null) {
                                        AddContactsFromGroupsFragment.this.doneItem.setVisible(false);
                                        return;
                                    }
                                    return;
                                }
                                // Keep one entry per group title, then gather the contacts of every group with the same id.
                                displayGroups = new ArrayList<CallGroup>();
                                String grpName = "";
                                Iterator<CallGroup> it = groups.iterator();
                                while (it.hasNext()) {
                                    CallGroup groupBean = it.next();
                                    // Only adjacent entries are compared, which works because
                                    // loadGroups adds a group's members one after another, e.g.
                                    // Friends, Friends, Work gives Friends, Work.
                                    if (!grpName.equalsIgnoreCase(groupBean.getTitle())) {
                                        displayGroups.add(groupBean);
                                    }
                                    grpName = groupBean.getTitle();
                                }
                                Iterator<CallGroup> it2 = displayGroups.iterator();
                                while (it2.hasNext()) {
                                    CallGroup groupBean1 = it2.next();
                                    // Contacts of every raw entry with the same group id are
                                    // joined, so a Friends group with members A and B ends with
                                    // both A's and B's contacts in its kept entry.
                                    ArrayList callBeanList = new ArrayList();
                                    Iterator<CallGroup> it3 = groups.iterator();
                                    while (it3.hasNext()) {
                                        CallGroup callBeanGroup = it3.next();
                                        if (groupBean1.getGroupId().equalsIgnoreCase(callBeanGroup.getGroupId())) {
                                            callBeanList.addAll(callBeanGroup.getContacts());
                                        }
                                    }
                                    groupBean1.setContacts(callBeanList);
                                }
                                // Account names are collected by the same adjacent rule, in the
                                // order each account first appears.
                                ArrayList accountNamesList = new ArrayList();
                                String accountName = "";
                                Iterator<CallGroup> it4 = displayGroups.iterator();
                                while (it4.hasNext()) {
                                    CallGroup item = it4.next();
                                    if (!accountName.equalsIgnoreCase(item.getAccountName())) {
                                        accountNamesList.add(item.getAccountName());
                                    }
                                    accountName = item.getAccountName();
                                }
                                String accountName2 = "";
                                Iterator<CallGroup> it5 = displayGroups.iterator();
                                while (it5.hasNext()) {
                                    CallGroup item2 = it5.next();
                                    // The account header shows on the first entry and wherever the
                                    // account name changes from the entry before.
                                    item2.setShowAccountHeader(!item2.getAccountName().equalsIgnoreCase(accountName2));
                                    accountName2 = item2.getAccountName();
                                }
                                Iterator it6 = accountNamesList.iterator();
                                while (it6.hasNext()) {
                                    String accountName3 = (String) it6.next();
                                    String groupName = "";
                                    Iterator<CallGroup> it7 = displayGroups.iterator();
                                    while (it7.hasNext()) {
                                        CallGroup groupBean4 = it7.next();
                                        if (accountName3.equalsIgnoreCase(groupBean4.getAccountName())) {
                                            // Within one account, a title header shows whenever
                                            // the title differs from that account's previous
                                            // entry.
                                            groupBean4.setShowTitleHeader(!groupName.equalsIgnoreCase(groupBean4.getTitle()));
                                            groupName = groupBean4.getTitle();
                                        }
                                    }
                                }
                                LinearLayoutManager layoutManager = new LinearLayoutManager(AddContactsFromGroupsFragment.this.getActivity(), RecyclerView.VERTICAL, false);
                                recyclerView.setLayoutManager(layoutManager);
                                adapter = new GroupContactAdapter(getActivity(), GroupLoadTask.this.outerFragment().displayGroups, ContactHelper.getThemeTextColor(GroupLoadTask.this.activity));
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    });
                    AlertDialog dialog = GroupLoadTask.this.alertDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }

        final AddContactsFromGroupsFragment outerFragment() {
            return AddContactsFromGroupsFragment.this;
        }
    }

    public ArrayList<CallGroup> loadGroups(Context context) {
        // Groups titled "My Contacts" or "Starred in Android" are left out; the columns are read
        // below by position, in this projection order.
        Cursor groupCursor = context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id", "title", "account_name"}, "title != ? AND title != ? ", new String[]{"My Contacts", "Starred in Android"}, null);
        ArrayList<CallGroup> groupList = new ArrayList<>();
        if (groupCursor != null) {
            while (groupCursor.moveToNext()) {
                String groupDataRowId = groupCursor.getString(0);
                String groupName = groupCursor.getString(1);
                String accountName = groupCursor.getString(2);
                String[] projection = {"display_name", "contact_id"};
                // A group's members are the Data rows of the group-membership type whose data1
                // holds this group's row id.
                Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership'", new String[]{String.valueOf(groupDataRowId)}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Every member of the group gets the same member count, the number of
                    // membership rows found.
                    int memberCount1 = cursor.getCount();
                    do {
                        cursor.getString(cursor.getColumnIndex("display_name"));
                        String contactId = String.valueOf(cursor.getLong(cursor.getColumnIndex("contact_id")));
                        CallGroup groupBean = ContactHelper.loadPhoneContact(context, contactId, groupName);
                        // Groups without an account fall back to their title.
                        if (accountName == null) {
                            // Once set, this fallback stays for the rest of the group's members.
                            accountName = groupName != null ? groupName : "";
                        }
                        if (groupBean != null) {
                            groupBean.setTitle(groupName);
                            groupBean.setAccountName(accountName);
                            groupBean.setGroupId(groupDataRowId);
                            groupBean.setMemberCount(memberCount1);
                            groupList.add(groupBean);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            groupCursor.close();
        }
        return groupList;
    }
}
