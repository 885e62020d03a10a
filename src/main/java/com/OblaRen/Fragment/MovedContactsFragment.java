/*
 * Shows the current group's contacts as a single-column drag list with checkboxes, so the user can
 * pick some to move to another group. loadContacts fetches the group from CallBeanStore and builds
 * the adapter, and the select-all box rebuilds the adapter with every contact flagged on or off.
 * The move menu action hands the adapter's full list, flags included, to the host's showMoveSheet
 * under the key MovedContactBottomSheetFragment reads. clearSelectAll and ignoreUncheck together
 * let the box be unticked without clearing each contact's flag.
 */
package com.OblaRen.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.DragViewLib.DragListView;

import java.util.ArrayList;

import unnamed.ContactConstants;
import unnamed.ContactHelper;
import app.adapter.CheckableContactAdapter;
import unnamed.CallBeanStore;
import unnamed.HostCallback;
import unnamed.LayoutIds;
import unnamed.MenuIds;
import unnamed.StringIds;
import unnamed.UserPrefs;
import unnamed.ViewIds;

public class MovedContactsFragment extends Fragment {
    public CheckableContactAdapter contactAdapter;
    public HostCallback callback;
    public CheckBox selectAllBox;
    public DragListView dragListView;
    public ArrayList<CallBean> contacts = null;
    public Bundle bundleMoyed = null;
    /**
     * True in normal use; false marks the next checked-change event as the programmatic uncheck
     * from clearSelectAll, which is skipped once.
     */
    public Boolean ignoreUncheck = true;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(MenuIds.moved_contacts_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(LayoutIds.fragment_moved_contacts, container, false);

        // The title shows the myCustomGroup string for the default group and the group's own name
        // otherwise; a failed cast only prints the trace.
        try {
            callback = (HostCallback) getActivity();

            String currentGroup = UserPrefs.getCurrentGroup(getActivity());
            if (currentGroup.equalsIgnoreCase(ContactConstants.defaultGroup)) {

                callback.setToolbarTitle(getActivity().getResources().getString(StringIds.myCustomGroup));
            } else {
                callback.setToolbarTitle(UserPrefs.getCurrentGroup(getActivity()));
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }


        selectAllBox = view.findViewById(ViewIds.select_all_checkbox);
        dragListView = view.findViewById(ViewIds.contact_list);
        selectAllBox.setTextColor(ContactHelper.getThemeTextColor(getActivity()));

        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // an uncheck triggered by clearSelectAll() is skipped once
                if (!ignoreUncheck) {
                    // Reset so that only one event is skipped; the contacts keep their selected
                    // flags.
                    ignoreUncheck = true;
                    return;
                }
                // Both branches set every bean's flag and then build a new adapter over the same
                // list with the matching all-selected argument, so the row checkboxes follow the
                // box.
                if (isChecked) {
                    dragListView.setLayoutManager(new GridLayoutManager(getContext(), 1));

                    for (CallBean bean : contacts) {
                        bean.setSelected(true);
                    }

                    contactAdapter = new CheckableContactAdapter(getActivity(), contacts, LayoutIds.item_moved_contact, ViewIds.drag_handle, true, ContactHelper.getThemeTextColor(getActivity()), true, "");
                    dragListView.setAdapter(contactAdapter, true);
                } else {
                    for (CallBean bean : contacts) {
                        bean.setSelected(false);
                    }
                    dragListView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    contactAdapter = new CheckableContactAdapter(getActivity(), contacts, LayoutIds.item_moved_contact, ViewIds.drag_handle, true, ContactHelper.getThemeTextColor(getActivity()), false, "");
                    dragListView.setAdapter(contactAdapter, true);
                }
            }

        });

        loadContacts();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == ViewIds.action_move) {

            // The whole list is sent, not just the selected entries; the sheet uses the flags to
            // decide what moves and whether anything stays behind.
            ArrayList<CallBean> selectedContacts = contactAdapter.getItems();

            Boolean hasSelectedContacts = false;
            for (CallBean bean : selectedContacts) {
                if (bean.isSelected()) {
                    hasSelectedContacts = true;
                    break;
                }
            }
            if (hasSelectedContacts) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(ContactConstants.selectedContactsKey, selectedContacts);
                callback.showMoveSheet(bundle);
                return true;
            } else {
                // With no selection a toast is shown and false is returned; every other menu item
                // returns true with no further handling.
                Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.noContactSelected), Toast.LENGTH_SHORT).show();

                return false;
            }

        }

        return true;
    }

    /**
     * Unticks the box without the listener clearing every contact's selection, because the flag
     * makes the listener return early once.
     */
    public void clearSelectAll() {

        ignoreUncheck = !selectAllBox.isChecked();

        selectAllBox.setChecked(false);

    }

    /**
     * Replaces contacts with fresh rows for the current group and a new adapter with nothing
     * preselected; it uses dragListView, so it must run after that view has been found.
     */
    public void loadContacts() {
        CallBeanStore DB = new CallBeanStore(getActivity());
        contacts = DB.getGroupContacts(UserPrefs.getCurrentGroup(getActivity()));
        dragListView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        contactAdapter = new CheckableContactAdapter(getActivity(), contacts, LayoutIds.item_moved_contact, ViewIds.drag_handle, true, ContactHelper.getThemeTextColor(getActivity()), false, "");
        dragListView.setAdapter(contactAdapter, true);
    }
}
