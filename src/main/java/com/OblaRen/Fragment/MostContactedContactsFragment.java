/*
 * Shows either the favorite or the most-contacted contacts, chosen by the CONTACT_TYPE argument,
 * and saves the ones the user selects into the active account. onCreateView starts ContactLoader
 * on a background executor. The loader fills contactGroups and then, on the main thread, either
 * builds the list adapter or shows the empty text and hides the save menu item. The save action
 * walks contactGroups, so it relies on the loader having finished. Only the most-contacted path
 * also copies its result into the static cachedContacts list.
 */
package com.OblaRen.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.main.AnalyticsApplication;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CallBeanStore;
import unnamed.CallGroup;
import unnamed.CallListAdapter3;
import unnamed.ContactConstants;
import unnamed.ContactHelper;
import unnamed.DrawableIds;
import unnamed.HostCallback;
import unnamed.MenuIds;
import unnamed.PrefKeys;
import unnamed.StringIds;
import unnamed.ThemeManager;
import unnamed.UserPrefs;
import unnamed.ViewIds;
import unnamed.LayoutIds;

public class MostContactedContactsFragment extends Fragment
{
    public View rootView;
    public HostCallback host;
    public TextView emptyText;
    public String contactType;
    public Bundle arguments = null;
    public ArrayList<CallGroup> contactGroups;
    public MenuItem menuItem;

    public RecyclerView recyclerView;

    /**
     * Shared by all instances; it is filled only on the most-contacted path, with a new list each
     * time.
     */
    public static ArrayList<CallGroup> cachedContacts;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This is needed for onCreateOptionsMenu to be called, which adds the save action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.menu_save, menu);
        // Kept so the loader can hide the save action when there is nothing to show.
        menuItem = menu.findItem(ViewIds.action_save);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(LayoutIds.fragment_most_contacted, container, false);
        host = (HostCallback) getActivity();
        emptyText = (TextView) rootView.findViewById(ViewIds.empty_text);
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
        arguments = this.getArguments();
        // Requires arguments that carry a CONTACT_TYPE string; without them this line throws.
        // Values other than the two checked below set no title, and the loader then fills no data.
        contactType = arguments.getString(PrefKeys.CONTACT_TYPE);

        if (contactType.equalsIgnoreCase("FAV_CONTACT"))
        {
            host.setToolbarTitle(getResources().getString(StringIds.favorite_contacts_title));
            AnalyticsApplication.logScreenView(getActivity(), "FavContacts");
        } else if (contactType.equalsIgnoreCase("MOST_CONTACTED_CONTACT"))
        {
            host.setToolbarTitle(getResources().getString(StringIds.most_contacted_title));
        }

        // The empty message takes the primary color only for non-default themes.
        if (ThemeManager.getInstance(getActivity()).getThemeId() != DrawableIds.theme_default)
        {
            emptyText.setTextColor(ContactHelper.getPrimaryColor(getActivity()));
        }
        // The loader's constructor runs here on the main thread and opens a progress dialog; the
        // loading work then moves to the executor.
        ContactLoader loader = new ContactLoader(getActivity(), contactType);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(loader);
        executor.shutdown();

        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        if (item.getItemId() == ViewIds.action_save)
        {
            saveContacts();
        }
        // Every selection returns true, so no menu event is passed on to other handlers.
        return true;
    }

    //Saving the selected contact
    public void saveContacts()
    {
        String activeAccount = UserPrefs.getActiveAccount(getActivity());
        if (activeAccount != null)
        {
            if (activeAccount.equalsIgnoreCase("All Contacts"))
            {
                activeAccount = ContactConstants.ALL_ACCOUNTS;
            } else if (activeAccount.equalsIgnoreCase(getActivity().getResources().getString(StringIds.all_contacts)))
            {
                activeAccount = ContactConstants.ALL_ACCOUNTS;
            }
        }
        ArrayList<CallBean> talkedContacts = new CallBeanStore(getActivity()).getContacts(activeAccount);
        for (CallGroup group : contactGroups)
        {
            for (CallBean call : group.getCalls())
            {
                if (call.isSelected())
                {
                    CallBeanStore store = new CallBeanStore(getActivity());
                    // Each selected call is stamped with the stored active account name and the
                    // active status before insertion.
                    call.setAccount(UserPrefs.getActiveAccount(getActivity()));
                    call.setStatus(ContactConstants.DEFAULT_VALUE);
                    Boolean isExist = false;
                    // A call counts as already saved when its number equals, ignoring case, the
                    // number of any contact already in that account; such calls are not inserted
                    // again.
                    if (talkedContacts != null)
                    {
                        for (CallBean lCall : talkedContacts)
                        {
                            if (call.getNumber().equalsIgnoreCase(lCall.getNumber()))
                            {
                                isExist = true;
                            }
                        }
                    }
                    ArrayList<CallBean> allContacts = store.getContactsByType(ContactConstants.DEFAULT_VALUE);
                    // Numbers are compared without parentheses, hyphens or spaces, so (555)
                    // 123-4567 matches 5551234567. The header of the last matching active
                    // contact is copied onto this call.
                    String phoneNo = call.getNumber().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
                    String headerName = "";
                    for (CallBean prevCall : allContacts)
                    {
                        String cNumber = prevCall.getNumber().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
                        if (phoneNo.equalsIgnoreCase(cNumber))
                        {
                            call.setHeader(prevCall.getHeader());
                            headerName = call.getHeader();
                        }
                    }
                    if (!isExist)
                    {
                        // The insert result becomes the call's id, and a non-empty copied header
                        // is then written with a follow-up update.
                        long result = store.insertContact(call);
                        call.setId((int) result);
                        if (headerName != null)
                        {
                            if (!headerName.equalsIgnoreCase(""))
                            {
                                store.updateContact(call);
                            }
                        }
                    }
                    // The group is unchecked for every selected call, whether or not that call was
                    // inserted.
                    group.setChecked(false);
                }
            }
        }
        ContactHelper.notifyContactsSaved(getActivity());
        // Listeners are notified and the host switches screens only after every group has been
        // processed.
        host.showFragment(17, null);
    }

    //Loading all the contacts from database
    public class ContactLoader implements Runnable
    {
        public Activity activity;
        public String type;
        public AlertDialog dialog;

        public ContactLoader(Activity activity, String type)
        {
            this.activity = activity;
            this.type = type;
            // The constructor creates the progress dialog, so the loader must be built on the main
            // thread.
            dialog = ContactHelper.showProgressDialog(activity);
        }

        @Override
        public void run()
        {
            // This runs on the executor thread; only the two known types fill contactGroups, and
            // any other type leaves it as it was.
            if (type.equalsIgnoreCase("MOST_CONTACTED_CONTACT"))
            {
                contactGroups = ContactHelper.getMostContactedContacts(activity);
                cachedContacts = new ArrayList<>();
                cachedContacts.addAll(contactGroups);
            } else if (type.equalsIgnoreCase("FAV_CONTACT"))
            {
                contactGroups = ContactHelper.getFavoriteContacts(activity);
            }
            // UI work is posted to the main looper, where runOnUiThread runs its task at once; the
            // progress dialog is then dismissed on that same thread.
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The fragment may have been detached while loading, in which case the
                            // views are left untouched.
                            if (getActivity() != null)
                            {
                                if (contactGroups != null && contactGroups.size() > 0)
                                {
                                    for (CallGroup group : contactGroups)
                                    {
                                        int x = 0;
                                        for (CallBean callBean : group.getCalls())
                                        {
                                            x++;
                                        }
                                        // A group's count is its number of calls only when it has
                                        // two or more; e.g. three calls give 3, and a single call
                                        // gives 0.
                                        if (x > 1)
                                        {
                                            group.setCount(x);
                                        } else group.setCount(0);
                                    }

                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                                    recyclerView.setLayoutManager(layoutManager);
                                    CallListAdapter3 adapter = new CallListAdapter3(getActivity(), contactGroups, ContactHelper.getPrimaryColor(activity));
                                    recyclerView.setAdapter(adapter);
                                } else
                                {
                                    // With no groups, the list is hidden, the empty text is shown,
                                    // and the save action is hidden if the menu has already been
                                    // created.
                                    emptyText.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    if (menuItem != null)
                                    {
                                        menuItem.setVisible(false);
                                    }
                                }
                            }
                        }
                    });
                    if (dialog != null) dialog.dismiss();
                }
            });
        }
    }
}
