/*
 * Shows the stored speed-dial contacts in a draggable list or grid and rebuilds everything on each
 * resume. loadCallBeans picks the beans from CallBeanStore in one of three ways, depending on
 * whether arguments exist and carry a non-empty "Name", and then switches between the empty layout
 * and the list. setupAdapter chooses list or grid layout from the saved contact style, sorts by
 * name when asked and turns dragging off in that case. When a drag ends at a new place,
 * saveSortOrder writes the stored positions back in the new order and refreshes widgets.
 */
package com.OblaRen.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.DragViewLib.ContactGridLayoutManager;
import com.OblaRen.DragViewLib.DragListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.AppUtils;
import unnamed.ViewIds;
import unnamed.UserPrefs;
import unnamed.StringIds;
import unnamed.ContactHelper;
import unnamed.CallListAdapter;
import unnamed.CallBeanStore;
import unnamed.ThemeManager;
import unnamed.ColorIds;
import unnamed.HostCallback;
import unnamed.ContactConstants;
import unnamed.LayoutIds;
import unnamed.PrefKeys;
import unnamed.DrawableIds;

public class ContactListFragment extends Fragment {
    public View rootView;
    public LinearLayout addContactLayout, emptyLayout;
    public DragListView dragListView;
    public TextView titleText, hintText;
    public HostCallback listener;

    /**
     * The beans currently shown; loadCallBeans replaces the list, and setupAdapter may sort it in
     * place before passing it to the adapter.
     */
    public ArrayList<CallBean> callBeans;
    public CallBeanStore database;
    public Activity activity;
    public SharedPreferences preferences;
    public MenuItem primaryMenuItem, secondaryMenuItem;
    public CallListAdapter adapter;
    public Runnable pendingAction = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add entries to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.contactListFragment, container, false);

        // The private "pref" file also stores the one-time hint flag written in loadCallBeans.
        preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        listener = (HostCallback) getActivity();
        activity = getActivity();
        dragListView = (DragListView) rootView.findViewById(ViewIds.dragListView);
        hintText = (TextView) rootView.findViewById(ViewIds.hintText);
        addContactLayout = (LinearLayout) rootView.findViewById(ViewIds.addContactLayout);
        emptyLayout = (LinearLayout) rootView.findViewById(ViewIds.emptyLayout);
        titleText = (TextView) rootView.findViewById(ViewIds.titleText);

        // The default theme keeps the layout's own colours; any other theme gets the list
        // background colour and the theme text colour on the title and hint.
        if (ThemeManager.getInstance(getActivity()).getThemeRes() != DrawableIds.defaultTheme) {
            dragListView.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ColorIds.listBackground));
            titleText.setTextColor(ContactHelper.getThemeTextColor(getActivity()));
            hintText.setTextColor(ContactHelper.getThemeTextColor(getActivity()));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupViews();
    }

    public void requestContactPermissions() {
        // Both permissions are requested together with code 25; if canRequestPermissions reports
        // false, a rationale dialog is shown first, and its button makes the same request.
        if (!listener.canRequestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE})) {
            showPermissionRationale(getActivity(), 25);
        } else {
            listener.askPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 25);
        }
    }

    public void saveSortOrder() {
        // Takes the position values of the adapter's items in their current display order and
        // sorts them ascending. For example, after a drag the items read positions 3, 1, 2; the
        // sorted list 1, 2, 3 assigns 1 to the first shown item, 2 to the second and 3 to the
        // third. The set of stored positions stays the same and only moves between items.
        ArrayList<CallBean> beans = adapter.getItemList();
        CallBeanStore b = new CallBeanStore(getActivity());
        ArrayList<CallBean> existingBeans = b.getAllCalls();

        ArrayList<Integer> sortedIds = new ArrayList<>();
        for (CallBean bean : beans) {
            sortedIds.add(bean.getPosition());
        }
        Collections.sort(sortedIds, new Comparator<Integer>() {
            @Override
            public int compare(Integer id1, Integer id2) {
                return id1-id2;
            }
        });

        // Nothing is written when the store returns no calls at all.
        if (existingBeans == null)
            return;

        // Hand the stored positions, in ascending order, to the items in their new display order
        for (int i = 0; i < sortedIds.size(); i++) {
            b.updatePosition(beans.get(i), sortedIds.get(i));
        }

        // Widgets show the same ordering, so they are refreshed after the positions change.
        ContactHelper.updateWidgets(getActivity());
    }

    public void setupViews() {
        // Runs on every resume, so the click and drag listeners are set again each time and
        // replace the earlier ones.
        addContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestContactPermissions();
            }
        });

        String s = getActivity().getString(StringIds.emptyListHint);

        hintText.setText(Html.fromHtml(s), TextView.BufferType.SPANNABLE);
        loadCallBeans();

        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.setDragListListener(new DragListView.DragListListener() {

            @Override
            public void onItemDragging(int itemPosition, float x, float y) {
                super.onItemDragging(itemPosition, x, y);
            }

            @Override
            public void onItemDragStarted(int itemPosition) {

            }

            @Override
            public void onItemDragEnded(int oldItemPosition, int newItemPosition) {
                // A drag that returns the item to its starting place writes nothing.
                if (oldItemPosition != newItemPosition) {
                    saveSortOrder();
                }
            }
        });
    }

    /**
     * The request code is passed through unchanged, so the host sees the same code as for a direct
     * request.
     */
    public void showPermissionRationale(Context context, int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(StringIds.permissionMessage)).setPositiveButton(context.getResources().getString(StringIds.permissionPositive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.askPermissions(new String[]{Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CALL_PHONE}, requestCode);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * With no arguments, beans come from getCalls using the saved sort order. With a non-empty
     * "Name" argument, that name is passed to getCalls instead. With arguments but no usable name,
     * every call is loaded and adjacent entries with the same contact id are collapsed.
     */
    public void loadCallBeans() {
        database = new CallBeanStore(getActivity());
        String sortOrder = UserPrefs.getSortOrder(getActivity());
        Bundle bundle = getArguments();

        if (bundle == null) {
            callBeans = database.getCalls(sortOrder);
        } else {
            if (bundle.getString("Name")!= null && !bundle.getString("Name").equalsIgnoreCase("")) {
                ArrayList<CallBean> beans = database.getCalls(bundle.getString("Name"));
                callBeans = new ArrayList<>();
                for (CallBean bean : beans) {
                    // A contact with several numbers is shown by its primary number when one is
                    // flagged, and otherwise by the bean returned from the name query.
                    if (bean.getNumberCount() > 1) {
                        ArrayList<CallBean> callBeanList = database.getCallsForContact(String.valueOf(bean.getContactId()), bean.getGroupName());
                        Boolean containsPrimary = false;
                        CallBean primaryBean = null;
                        for (CallBean callBean : callBeanList) {
                            // Only a flag equal to "1", ignoring case, marks a primary number; if
                            // several are flagged, the last one wins and takes over the original
                            // bean's number count.
                            if (callBean.getPrimaryFlag() != null && !callBean.getPrimaryFlag().equalsIgnoreCase("") && callBean.getPrimaryFlag().equalsIgnoreCase("1")) {
                                containsPrimary = true;
                                callBean.setNumberCount(bean.getNumberCount());
                                primaryBean = callBean;
                            }
                        }
                        if (containsPrimary) {
                            if (primaryBean != null) {
                                callBeans.add(primaryBean);
                            }
                        } else callBeans.add(bean);
                    } else callBeans.add(bean);
                }
            } else {
                ArrayList<CallBean> beans = database.getAllCalls();
                callBeans = new ArrayList<>();
                String lastId = "";
                if (beans != null) {
                    for (CallBean bean : beans) {
                        // Only neighbours are compared: contact ids 5, 5, 7, 5 give 5, 7, 5, so
                        // duplicates that are not next to each other remain.
                        if (!String.valueOf(bean.getContactId()).equalsIgnoreCase(lastId)) {
                            callBeans.add(bean);
                        }
                        lastId = String.valueOf(bean.getContactId());
                    }
                }
            }
        }

        // The host is told only when more than one contact exists, not for a single one.
        if (callBeans != null && callBeans.size() > 1)
            listener.onContactsAvailable(getActivity());

        // The menu item visibility is set only after the items have been assigned, which the null
        // check on the primary item guards.
        if (callBeans == null || callBeans.size() == 0) {
            if (primaryMenuItem != null) {
                primaryMenuItem.setVisible(false);
                secondaryMenuItem.setVisible(false);
            }
            emptyLayout.setVisibility(View.VISIBLE);
            dragListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            dragListView.setVisibility(View.VISIBLE);

            // The hint flag is set only once, at the moment the list holds exactly three contacts
            // and the flag is still empty.
            if (callBeans.size() == 3 && preferences.getString(PrefKeys.hintVisibility, "").equalsIgnoreCase("")) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(PrefKeys.hintVisibility, "Visible");
                editor.apply();
            }

            if (primaryMenuItem != null) {
                primaryMenuItem.setVisible(true);
                secondaryMenuItem.setVisible(true);
            }

            //SEARCH
            String searchText = AppUtils.getSearchText(getActivity());
            // A non-empty saved search text builds the adapter in search mode with that text;
            // otherwise the full list is shown.
            if (searchText != null && !searchText.equalsIgnoreCase("")) {
                setupAdapter(true, searchText);
            } else {
                setupAdapter(false, null);
            }
        }
    }

    /**
     * For every bean whose image path lacks ContactConstants.avatarMarker, looks up an avatar path
     * by contact id and name and saves it when one is found. It then reloads the list and
     * refreshes widgets, and does nothing at all when the list is empty.
     */
    public void fillMissingNames() {
        if (callBeans != null && callBeans.size() != 0) {
            for (CallBean bean : callBeans) {
                if (!bean.getImagePath().contains(ContactConstants.avatarMarker)) {
                    String contactName = bean.getContactName();
                    String contactNumber = String.valueOf(bean.getContactId());
                    String profile = ContactHelper.getContactAvatarPath(getActivity(), contactNumber, contactName);
                    if (profile != null) {
                        bean.setImagePath(profile);
                        database.updateCall(bean);
                    }
                }
            }
            loadCallBeans();
            ContactHelper.updateWidgets(getActivity());
        }
    }

    public void refresh() {
        // Returns early when the fragment is no longer attached. After the reload the adapter is
        // rebuilt once more without search, replacing the one loadCallBeans may have built with
        // the search text.
        if (getActivity() == null)
            return;
        loadCallBeans();
        setupAdapter(false, "");
    }

    public void setupAdapter(Boolean isSearch, String searchText) {
        String cardOrdering = AppUtils.getCardOrdering(getActivity());
        // The name sort reorders callBeans itself, so the adapter and any later save see the name
        // order, compared in lower case.
        if (cardOrdering != null && cardOrdering.equalsIgnoreCase(ContactConstants.sortByName)) {
            Collections.sort(callBeans, new Comparator<CallBean>() {
                @Override
                public int compare(final CallBean object1, final CallBean object2) {
                    return object1.name.toLowerCase().compareTo(object2.name.toLowerCase());
                }
            });
        }

        String contactStyle = AppUtils.getContactStyle(getActivity());
        // The list style uses a one-column GridLayoutManager with the list item layout; any other
        // style uses ContactGridLayoutManager with the grid item layout. Both use the same drag
        // handle id.
        if (contactStyle != null && contactStyle.equalsIgnoreCase(ContactConstants.listStyle)) {
            dragListView.setLayoutManager(new GridLayoutManager(getContext(), 1));
            adapter = new CallListAdapter(getActivity(), callBeans,
                    LayoutIds.contactListItem, ViewIds.dragHandle, true, ContactHelper.getThemeTextColor(getActivity()), isSearch, searchText);

            dragListView.setAdapter(adapter, true);
            dragListView.setCustomDragItem(null);
        } else {
            dragListView.setLayoutManager(new ContactGridLayoutManager(requireContext()));
            adapter = new CallListAdapter(getActivity(), callBeans,
                    LayoutIds.contactGridItem, ViewIds.dragHandle, true, ContactHelper.getThemeTextColor(getActivity()), isSearch, searchText);

            dragListView.setAdapter(adapter, true);
            dragListView.setCustomDragItem(null);
        }

        // Manual reordering is off while the list is sorted by name
        String cardOrdering2 = AppUtils.getCardOrdering(getActivity());
        dragListView.setDragEnabled(!(cardOrdering2 != null && cardOrdering2.equalsIgnoreCase(ContactConstants.sortByName)));
    }
}
