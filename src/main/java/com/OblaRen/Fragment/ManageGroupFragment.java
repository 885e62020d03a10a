/*
 * Lists the user's contact groups in a drag-sortable list, lets the user create new groups through
 * a dialog, and writes the new order to storage after a drag. updateList rebuilds the adapter from
 * AccountLoader.getGroups. It is called on creation and again after a group is added. The drag
 * listener reads the adapter's items, so it depends on updateList having set adapter first. Each
 * group's position is stored through AccountLoader.updateOrder.
 */
package com.OblaRen.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.OblaRen.DragViewLib.DragGroupItems.DragListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.model.ContactGroup;
import unnamed.AccountLoader;
import unnamed.ContactConstants;
import unnamed.ContactHelper;
import app.adapter.GroupManageAdapter;
import unnamed.ThemeManager;
import unnamed.UserPrefs;
import unnamed.LayoutIds;
import unnamed.ViewIds;

public class ManageGroupFragment extends Fragment
{
    public DragListView listView;
    public LinearLayout addButton, emptyLayout;
    public GroupManageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(LayoutIds.fragment_manage_group, container, false);
        TextView titleText = (TextView) rootView.findViewById(ViewIds.title_text);
        titleText.setTextColor(ContactHelper.getPrimaryColor(getActivity()));
        listView = (DragListView) rootView.findViewById(ViewIds.drag_list_view);
        emptyLayout = (LinearLayout) rootView.findViewById(ViewIds.empty_layout);
        addButton = (LinearLayout) rootView.findViewById(ViewIds.add_group_layout);
        addButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showAddGroupDialog();
            }
        });
        // This must run before any drag can happen, because the listener below reads adapter, and
        // updateList is what assigns it.
        updateList();
        listView.setDragListListener(new DragListView.DragListener()
        {
            @Override
            public void onItemMoved(int startIndex, int endIndex)
            {
                super.onItemMoved(startIndex, endIndex);
                // Dropping an item back on its own position changes nothing and skips the storage
                // writes.
                if (startIndex != endIndex)
                {
                    //get the items in the List
                    ArrayList<ContactGroup> items = adapter.getItems();
                    AccountLoader loader = new AccountLoader(getActivity());
                    ArrayList<ContactGroup> list = loader.getGroups();
                    // The existing order values are kept and redistributed. After sorting them
                    // ascending, the i-th item in the new on-screen order gets the i-th smallest
                    // value. E.g. orders 1,2,3 with the third item dragged to the top leave the
                    // items in order 3,1,2; they are rewritten to 1,2,3, so the moved item now
                    // holds 1.
                    ArrayList<Integer> orderList = new ArrayList<>();
                    //get the order id from the items and put into orderList
                    for (ContactGroup info : items)
                    {
                        int pos = info.getOrder();
                        orderList.add(pos);
                    }

                    //sort the orderList according to its integer value

                    Collections.sort(orderList, new Comparator<Integer>()
                    {
                        @Override
                        public int compare(Integer o1, Integer o2)
                        {
                            return o1 - o2;
                        }
                    });
                    //Here the order of items and orderList will rearrange
                    if (list != null)
                    {
                        // Writes happen only when getGroups returns a non-null list; items and
                        // orderList have the same length, so their indexes line up.
                        for (int i = 0; i < orderList.size(); i++)
                        {
                            loader.updateOrder(items.get(i), orderList.get(i));
                            items.get(i).setId(orderList.get(i));
                        }
                    }
                }
            }
        });
        return rootView;
    }

    //Displaying the create group dialog
    public void showAddGroupDialog()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_add_group);
        // Touching outside the dialog leaves it open, so the user closes it with its buttons.
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout titleLayout = (LinearLayout) dialog.findViewById(ViewIds.title_layout) ;
        titleLayout.setBackgroundColor(ContactHelper.getThemeColor(getActivity(), ThemeManager.getInstance(getActivity()).getColorIndex()));
        final EditText nameInput = (EditText) dialog.findViewById(ViewIds.group_name_input);
        TextView cancelButton = (TextView) dialog.findViewById(ViewIds.cancel_button);
        TextView addButton = (TextView) dialog.findViewById(ViewIds.add_button);
        addButton.setTextColor(ContactHelper.getThemeColor(getActivity(), ThemeManager.getInstance(getActivity()).getColorIndex()));
        addButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The name is trimmed, so a blank or whitespace-only entry has length zero; the
                // dialog then just closes without creating a group.
                String name = nameInput.getText().toString().trim();
                if (name != null)
                {
                    if (name.length() > 0)
                    {
                        //Adding the group name in database
                        ContactHelper.hideKeyboard(getActivity());
                        ContactGroup ac = new ContactGroup();
                        ac.setName(name.trim());
                        ac.setType(ContactConstants.DEFAULT_TYPE);
                        AccountLoader loader = new AccountLoader(getActivity());
                        loader.insertGroup(ac);

                        // The new group becomes the active account before the list is rebuilt to
                        // include it.
                        UserPrefs.setActiveAccount(getActivity(), name.trim());
                        updateList();
                    }
                }
                // Dismissal happens for both valid and empty names.
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //updating the list of the groups
    public void updateList()
    {
        AccountLoader loader = new AccountLoader(getActivity());
        ArrayList<ContactGroup> accounts = loader.getGroups();
        // The add button is shown only when there are no groups; with one or more groups it is
        // hidden, and the list replaces the empty layout.
        if (accounts != null && accounts.size() > 0)
        {
            addButton.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else
        {
            addButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        // A new adapter is created on each call, and the drag listener reads the adapter field
        // when it runs, so it always sees the current one.
        adapter = new GroupManageAdapter(getActivity(), accounts, LayoutIds.item_manage_group, ViewIds.drag_handle, false, ContactHelper.getPrimaryColor(getActivity()));
        listView.setDragAdapter(adapter, true);
        listView.setCanDragHorizontally(false);
        listView.setCustomDragItem(null);
    }
}
