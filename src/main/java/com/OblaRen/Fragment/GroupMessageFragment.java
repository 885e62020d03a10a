/*
 * Lets the user pick contact groups and opens the device's SMS composer addressed to every
 * distinct number in them. onCreateView binds the views and calls loadGroups, which lists only
 * groups that actually hold stored contacts. The send button's click handler reads the selection
 * from the adapter's static selectedEntries list, gathers numbers per selected group, removes
 * duplicates and joins them into one smsto URI. The hosting activity must implement HostCallback,
 * because it is cast to that type to set the toolbar title.
 */
package com.OblaRen.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.DragViewLib.DragGroupItems.DragListView;

import java.util.ArrayList;
import java.util.Collections;

import app.model.ContactGroup;
import unnamed.AccountLoader;
import unnamed.CallBeanStore;
import unnamed.ContactConstants;
import unnamed.ContactHelper;
import app.adapter.GroupSelectAdapter;
import unnamed.HostCallback;
import unnamed.StringIds;
import unnamed.ViewIds;
import unnamed.LayoutIds;

public class GroupMessageFragment extends Fragment implements View.OnClickListener
{
    public TextView sendButton, titleText;
    public DragListView listView;
    public HostCallback host;
    public GroupSelectAdapter adapter;
    public LinearLayout emptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(LayoutIds.fragment_group_message, container, false);
        // The cast throws ClassCastException if the hosting activity does not implement
        // HostCallback.
        host = (HostCallback) getActivity();
        host.setToolbarTitle(getActivity().getResources().getString(StringIds.group_message_title));

        //Initializing view objects
        titleText = (TextView) rootView.findViewById(ViewIds.title_text);
        sendButton = (TextView) rootView.findViewById(ViewIds.send_button);
        sendButton.setOnClickListener(this);

        titleText.setTextColor(ContactHelper.getPrimaryColor(getActivity()));

        listView = (DragListView) rootView.findViewById(ViewIds.drag_list_view);
        emptyLayout = (LinearLayout) rootView.findViewById(ViewIds.empty_layout);

        // loadGroups uses listView and emptyLayout, so it must run after they are looked up above.
        loadGroups();

        return rootView;
    }

    //Loading all the contact groups
    public void loadGroups()
    {
        // The store is set to ALL_ACCOUNTS before it is queried once per group below.
        CallBeanStore store = new CallBeanStore(getActivity());
        store.setAccount(ContactConstants.ALL_ACCOUNTS);
        ArrayList<ContactGroup> tempList, groupList = new ArrayList<>();
        tempList = new AccountLoader(getActivity()).getGroups();
        if (tempList != null)
        {
            if (tempList.size() > 0)
            {
                for (ContactGroup info : tempList)
                {
                    // A group is offered only if the store reports contacts under its name; a null
                    // or empty group list leaves groupList empty, so the empty layout is shown.
                    Boolean isExist = store.hasGroupContacts(info.getName());
                    if (isExist) groupList.add(info);
                }
            }
        }

        if (groupList.size() > 0)
        {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else
        {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // A fresh layout manager and adapter are built on every call, so calling loadGroups again
        // replaces the whole list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        adapter = new GroupSelectAdapter(getActivity(), groupList, LayoutIds.item_group_message, ViewIds.drag_handle, false, ContactHelper.getPrimaryColor(getActivity()));
        listView.setDragAdapter(adapter, true);
        // Items can only be dragged vertically.
        listView.setCanDragHorizontally(false);
        listView.setCustomDragItem(null);
    }

    @Override
    public void onClick(View view)
    {
        int i = view.getId();
        if (i == ViewIds.send_button)
        {
            // Selection state lives in a static field of the adapter, so it is whatever the
            // adapter last recorded; a null list makes the click do nothing.
            ArrayList<ContactGroup> selectedContacts = GroupSelectAdapter.groups;
            if (selectedContacts != null)
            {
                // The loop stops at the first selected group; if none is selected, a toast asks
                // for one and no intent is sent.
                Boolean isGroupExist = false;
                int x = 0;
                for (ContactGroup info : selectedContacts)
                {
                    if (info.isSelected())
                    {
                        isGroupExist = true;
                        break;
                    }
                }
                if (!isGroupExist)
                {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.select_group_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                FragmentActivity activity = getActivity();
                CallBeanStore store = new CallBeanStore(activity);

                ArrayList<String> groupContacts = new ArrayList<>();

                StringBuilder allValue = new StringBuilder();
                for (ContactGroup info : selectedContacts)
                {
                    if (info.isSelected())
                    {
                        String lastGroup = "";
                        // Within one group, consecutive entries with the same contact id count
                        // once, so only the first number of each run is kept; e.g. ids 7,7,9 with
                        // numbers A,B,C add A and C.
                        for (CallBean callBean : store.getContacts(info.getName()))
                        {
                            if (!lastGroup.equalsIgnoreCase(String.valueOf(callBean.getContactId())))
                            {
                                groupContacts.add(callBean.getNumber());
                            }
                            lastGroup = String.valueOf(callBean.getContactId());
                        }

                    }
                }
                //Sort all the members
                Collections.sort(groupContacts);

                // Sorting puts equal numbers side by side, so this pass drops repeats by comparing
                // only with the previous number, ignoring case; e.g. B,A,B sorts to A,B,B and
                // yields A,B.
                String lastNumber = "";
                ArrayList<String> allContacts = new ArrayList<>();
                for (String number : groupContacts)
                {
                    if (!lastNumber.equalsIgnoreCase(number))
                    {
                        allContacts.add(number);
                    }
                    lastNumber = number;
                }

                // Recipients are separated by a comma when the manufacturer is reported as
                // samsung, and by a semicolon otherwise.
                String ds = Build.MANUFACTURER.equalsIgnoreCase("samsung") ? "," : ";";
                for (String s : allContacts)
                {
                    // The separator follows every number except the last, so A and B become A;B
                    // and the URI smsto:A;B; x counts the numbers written so far.
                    if (allContacts.size() - 1 == x)
                    {
                        allValue.append(s);
                    } else
                    {
                        allValue.append(s + ds);
                    }
                    x++;
                }
                Log.e("smsto", allValue.toString());

                //Opening the messaging intent with appending all the contacts
                Uri uri = Uri.parse("smsto:" + allValue);
                Intent i2 = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                // An empty sms_body extra opens the composer with no text.
                i2.putExtra("sms_body", "");
                startActivity(i2);
            }
        }
    }
}
