/*
 * Shows the saved contacts in a grid for editing, with menu actions to delete or edit the selected
 * ones. loadContacts reads every CallBean from CallBeanStore, drops adjacent repeats of the same
 * id and binds the rest to a ContactAdapter; an empty result is reported to the host instead.
 * Selection is tracked in selectedContacts through toggleSelection, which also hides the edit
 * action when more than one contact is selected. Deleting goes through a confirmation dialog,
 * removes each selected bean from the store, reloads the grid and refreshes widgets. Editing
 * passes the first selected bean to the host.
 */
package com.OblaRen.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.OblaRen.Bean.CallBean;

import java.util.ArrayList;

import app.adapter.CallLogAdapter;
import unnamed.ContactHelper;
import unnamed.BundleKeys;
import unnamed.CallBeanStore;
import unnamed.GridUtils;
import unnamed.HostCallback;
import unnamed.LayoutIds;
import unnamed.MenuIds;
import unnamed.StringIds;
import unnamed.ViewIds;

public class EditContactListFragment extends Fragment {

    public GridView gridView;
    public ArrayList<CallBean> contacts;
    public ArrayList<CallBean> selectedContacts;
    public CallLogAdapter adapter;
    public MenuItem deleteMenuItem, editMenuItem;
    public View rootView;
    public SharedPreferences preferences;
    public HostCallback hostCallback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu runs and fills deleteMenuItem and editMenuItem;
        // toggleSelection and the delete handler both use editMenuItem.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.editContactMenu, menu);
        deleteMenuItem = menu.findItem(ViewIds.actionDelete);
        editMenuItem = menu.findItem(ViewIds.actionEdit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.editContactList, container, false);
        // hostCallback must be set before loadContacts, because an empty list is reported through
        // it.
        hostCallback = (HostCallback) getActivity();
        preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        gridView = (GridView) rootView.findViewById(ViewIds.contactGrid);
        // Recomputes the column count whenever the grid's width changes, using the width minus the
        // horizontal padding. For example, a width of 1080 with 16 padding on each side gives
        // 1048, which is passed to GridUtils.getColumnCountForWidth. Inner widths of zero or less,
        // and relayouts with an unchanged width, are ignored.
        gridView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int width = right - left;
            int parentWidth = width - v.getPaddingLeft() - v.getPaddingRight();
            if (parentWidth > 0 && (width != oldRight - oldLeft)) {
                gridView.setNumColumns(GridUtils.getColumnCountForWidth(requireActivity(), parentWidth));
            }
        });
        loadContacts();
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete needs a bound adapter and at least one selected contact; with no selection a
        // toast is shown instead of the dialog.
        if (item.getItemId() == ViewIds.actionDelete) {
            if (adapter != null) {
                if (selectedContacts != null && selectedContacts.size() > 0) {
                    showDeleteConfirmation();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(StringIds.noContactSelected), Toast.LENGTH_LONG).show();
                }
            }
        } else if (item.getItemId() == ViewIds.actionEdit) {

            // Edit uses only the first selected bean, stored under BundleKeys.CALL_BEAN and sent
            // to the host with action code 10.
            if (selectedContacts != null && selectedContacts.size() > 0) {
                CallBean callBean = selectedContacts.get(0);
                Bundle bundle = new Bundle();
                bundle.putSerializable(BundleKeys.CALL_BEAN, callBean);
                hostCallback.onFragmentAction(10, bundle);
            } else {
                Toast.makeText(getActivity(), getResources().getString(StringIds.noContactSelected), Toast.LENGTH_LONG).show();
            }
        }
        // Every item is reported as handled, including items not matched above.
        return true;
    }

    /**
     * Adds or removes callBean in the selection list, which is created on first use; a bean
     * already in the list is not added twice. With more than one selected, edit is hidden because
     * editing acts on a single bean. For example, selecting two contacts hides it, and unselecting
     * one brings it back.
     */
    public void toggleSelection(CallBean callBean, Boolean check) {
        if (selectedContacts == null) {
            selectedContacts = new ArrayList<>();
        }
        if (check) {
            if (!selectedContacts.contains(callBean)) {
                selectedContacts.add(callBean);
            }
        } else {
            selectedContacts.remove(callBean);
        }
        if (selectedContacts.size() > 1) {
            editMenuItem.setVisible(false);
        } else {
            editMenuItem.setVisible(true);
        }
    }

    /**
     * Show Confirmation type of dialog to confirm for delete operation
     */
    public void showDeleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage(getResources().getString(StringIds.deleteConfirmation)).setCancelable(false)
                .setPositiveButton(getResources().getString(StringIds.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Each selected bean is deleted from the store by its id as a string and
                        // removed from the in-memory list. The selection is then cleared and the
                        // grid reloaded from the store, so it shows only what was kept.
                        CallBeanStore store = new CallBeanStore(getActivity());
                        for (int i = 0; i < selectedContacts.size(); i++) {
                            CallBean callBean = selectedContacts.get(i);
                            store.deleteCallBean(String.valueOf(callBean.getId()));
                            contacts.remove(callBean);
                            selectedContacts.remove(Integer.valueOf(i));
                        }
                        selectedContacts.clear();
                        loadContacts();
                        // With the selection now empty, edit is shown again, and widgets are
                        // refreshed through ContactHelper.
                        editMenuItem.setVisible(true);
                        ContactHelper.updateWidgets(getActivity());
                    }
                })
                .setNegativeButton(getResources().getString(StringIds.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    public void loadContacts() {
        CallBeanStore callBeanStore = new CallBeanStore(getActivity());
        ArrayList<CallBean> list = callBeanStore.getAllCallBeans();
        contacts = new ArrayList<>();
        // Only adjacent entries with equal ids are collapsed, comparing the string form of the id;
        // e.g. ids 3, 3, 5, 3 become 3, 5, 3.
        String previousId = "";
        if (list != null) {
            for (CallBean callContact : list) {
                if (!String.valueOf(callContact.getId()).equalsIgnoreCase(previousId)) {
                    contacts.add(callContact);
                }
                previousId = String.valueOf(callContact.getId());
            }
        }
        // A non-empty list gets a new adapter using the theme text color, plus a column count from
        // GridUtils.getColumnCount; the layout listener may replace that count once the grid is
        // measured. An empty or null store result sends action code 17 with no bundle to the host.
        if (contacts != null && contacts.size() > 0) {
            int columns = GridUtils.getColumnCount(getActivity());
            adapter = new CallLogAdapter(getActivity(), LayoutIds.editContactItem, contacts, ContactHelper.getThemeTextColor(getActivity()));
            gridView.setNumColumns(columns);
            gridView.setAdapter(adapter);
        } else {
            hostCallback.onFragmentAction(17, null);
        }
    }
}
