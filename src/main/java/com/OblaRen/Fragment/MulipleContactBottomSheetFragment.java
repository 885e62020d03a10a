/*
 * Shows, in a bottom sheet, the stored call entries that share one contact's key and group, and
 * lets the user call one of them or, in multi-select mode, delete the checked ones. The arguments
 * supply the contact and the mode; onCreateView queries CallBeanStore, fills the ListView through
 * ContactListAdapter, and wires the close, delete, header and item listeners. Deletion reads
 * selection state from the static ContactListAdapter.contactList, so it relies on that list
 * matching what the ListView shows. After a call or a permission request the sheet dismisses
 * itself, and onCreateDialog passes STATE_EXPANDED to the sheet's behaviour once the dialog is
 * shown.
 */
package com.OblaRen.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.OblaRen.Bean.CallBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import unnamed.ContactConstants;
import unnamed.ContactHelper;
import unnamed.CallActionHelper;
import unnamed.CallBeanStore;
import unnamed.ContactIdUtils;
import app.adapter.ContactAdapter2;
import unnamed.HostCallback;
import unnamed.ItemClickListener;
import unnamed.LayoutIds;
import unnamed.PrefUtils;
import unnamed.StringIds;
import unnamed.ThemeManager;
import unnamed.ViewIds;

public class MulipleContactBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Read from the arguments under KEY_CONTACT; its contact key and group choose which stored
     * rows the sheet lists, so onCreateView needs it to be non-null.
     */
    public CallBean contact;
    /**
     * Set to the host activity in onCreateView; the delete dialog takes its resources and builder
     * from it, so showDeleteConfirmDialog only works after the view has been created.
     */
    public Context appContext;
    /**
     * Host activity cast in onCreate; if that cast throws, the exception is caught and this stays
     * null.
     */
    public HostCallback activityCallback;
    public View rootView;
    public ImageView deleteButton;
    /**
     * Static, so the most recently created sheet's arguments replace those of any earlier
     * instance.
     */
    public static Bundle args;
    public ListView listView;

    /**
     * False unless the arguments set it; it decides the delete button's visibility and which
     * header is added, and it is passed to every adapter built here.
     */
    public Boolean multiSelectMode = false;
    /**
     * Static and assigned only in multi-select mode, so suppressSelectAllEvents needs a sheet in
     * that mode to have built its view first.
     */
    public static CheckBox selectAllCheckBox = null;
    /**
     * While true, the select-all listener ignores changes, so unchecking the box from code does
     * not rebuild the list with every row deselected.
     */
    public static Boolean suppressCheckCallback = false;
    /**
     * The header checkbox of single mode; nothing reacts when it changes, and the item click
     * handlers read it at click time.
     */
    public static CheckBox headerCheckBox;

    /**
     * Unchecks select-all without triggering a rebuild: the flag is raised before
     * setChecked(false) fires the listener, then cleared 200 ms later through a Handler on the
     * calling thread's Looper. Raising the flag after setChecked would let the listener deselect
     * every row.
     */
    public static void suppressSelectAllEvents() {
        suppressCheckCallback = true;
        selectAllCheckBox.setChecked(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                suppressCheckCallback = false;
            }
        }, 200);
    }

    // The name ContactAdapter2 calls.
    public static void suppressSelectAllCallback() { suppressSelectAllEvents(); }


    /**
     * A public no-argument constructor lets the framework recreate the fragment; all input arrives
     * through the arguments bundle.
     */
    public MulipleContactBottomSheetFragment() {
        // Required empty constructor
    }

    /**
     * itemCount is not used and no arguments are set, so the caller must call setArguments before
     * the sheet is shown.
     */
    public static  MulipleContactBottomSheetFragment newInstance(String itemCount) {
        final  MulipleContactBottomSheetFragment fragment =  new  MulipleContactBottomSheetFragment();

        return fragment;
    }

    /**
     * Asks the host whether both permissions are held; the item handlers place a call only when
     * this is true and otherwise request them.
     */
    public boolean hasContactsAndCallPermission() {
        return activityCallback.hasPermissions(new String[]{
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            activityCallback = (HostCallback) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the selected beans to choose the message; for example 3 selected gives the plural
     * text, while 1 or 0 gives the singular one. The dialog cannot be cancelled, so the user must
     * answer yes or no.
     */
    public void showDeleteConfirmDialog() {
        ArrayList<CallBean> allContacts = ContactAdapter2.contacts;
        int selectedCount = 0; // selected contacts in list
        for (CallBean bean : allContacts) {
            if (bean.isSelected()) {
                selectedCount++;
            }
        }
        String message = "";
        if (selectedCount > 1) {
            // multiple selected
            message = appContext.getResources().getString(StringIds.pluralDeleteMessage);
        } else {
            // one selected
            message = appContext.getResources().getString(StringIds.singleDeleteMessage);
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(appContext);

        alertDialog.setTitle("");
        alertDialog.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(appContext.getResources().getString(StringIds.yesLabel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Remove selected contact
                        CallBeanStore beanStore = new CallBeanStore(appContext);
                        // Collects the unselected beans, in their original order, for the rebuilt
                        // adapter.
                        ArrayList<CallBean> newData = new ArrayList<>();
                        // The list is read again when Yes is pressed rather than reusing the count
                        // taken before the dialog opened.
                        ArrayList<CallBean> allContacts = ContactAdapter2.contacts;
                        for (CallBean bean : allContacts) {
                            // Selected beans are deleted from the store by their id, turned into a
                            // string; every other bean is kept.
                            if (bean.isSelected()) {
                                // This contact need to be removed.. 
                                // update database and adapter
                                beanStore.deleteById(String.valueOf(bean.getId()));
                            } else {
                                // keep in adapter. don't remove.
                                newData.add(bean);
                            }
                        }

                        dialog.dismiss();
                        // refreshing ListView with new data
                        ContactAdapter2 newListAdapter = new ContactAdapter2(getActivity(), null, newData, multiSelectMode, "");
                        // A fresh adapter holding only the remaining beans replaces the old one
                        // and keeps multiSelectMode, so the checkboxes stay visible.
                        listView.setAdapter(newListAdapter);

                        // finally refresh grid also
                        activityCallback.notifyChanged(17, null);
                        // Once every row is gone, for example after deleting 2 of 2 entries, the
                        // host is told to show its empty state.
                        if (newData.size() == 0) {
                            activityCallback.showEmptyState();
                        }
                    }
                }).setNegativeButton(appContext.getResources().getString(StringIds.noLabel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(LayoutIds.bottom_sheet_contact_list, container, false);
        // Kept in the static field so that later reads see this sheet's arguments.
        args = this.getArguments();
        if (args != null) {
            contact = (CallBean)
                    args.getSerializable(ContactConstants.KEY_CONTACT);
            // getBoolean returns false when the key is missing, which gives single mode.
            multiSelectMode = args.getBoolean(ContactConstants.KEY_MULTI_SELECT);

        }
        appContext = getActivity();
        // The contact key as a string is the lookup key for the store query; this throws when no
        // contact was passed.
        final String number = String.valueOf(contact.getContactKey());
        RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(ViewIds.headerLayout);
        // The header, title, close and delete views all take the theme's accent colour, so the top
        // strip reads as one bar.
        headerLayout.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getAccentColor()));

        TextView titleText = (TextView) rootView.findViewById(ViewIds.titleText);
        titleText.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getAccentColor()));

        final  ImageView closeButton = (ImageView) rootView.findViewById(ViewIds.closeIcon);
        closeButton.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getAccentColor()));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // dismiss is wrapped so a failure while closing is only logged.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        deleteButton = (ImageView) rootView.findViewById(ViewIds.deleteIconId);

        // Deleting only makes sense when rows can be checked, so the button is hidden in single
        // mode.
        if (!multiSelectMode) {
            deleteButton.setVisibility(View.GONE);
        }
        deleteButton.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getInstance(getActivity()).getAccentColor()));
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirmDialog();
            }
        });
        // getting list of duplicate contacts associated with this number
        String sender=number;
        final CallBeanStore beanStore = new CallBeanStore(getActivity());
        // One store instance serves the first query and is captured by the select-all listener for
        // later queries.
        final ArrayList<CallBean> contactsbeans = beanStore.queryContacts(sender, contact.getGroup());

        listView = (ListView) rootView.findViewById(ViewIds.listViewId);

        // A null or empty result leaves the list with no header and no adapter, although the click
        // listener is still attached below.
        if (contactsbeans != null && contactsbeans.size() > 0) {
            try {
                if (multiSelectMode) {
                    // Inflated with the ListView as parent but not attached, so it gets list
                    // layout params; addHeaderView attaches it.
                    ViewGroup selectAllHeader = (ViewGroup) getLayoutInflater().inflate(LayoutIds.multi_contact_item_layout, listView, false);
                    // code to add select all checkbox
                    selectAllCheckBox = (CheckBox) selectAllHeader.findViewById(ViewIds.selectAllCheckBoxId);
                    selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (!suppressCheckCallback) { //Handle event based on callback
                                // Queries the store again rather than reusing contactsbeans and
                                // sets every row to the new state, so toggling select-all replaces
                                // any rows picked one by one. With 4 rows, checking it selects all
                                // 4 and the delete dialog then uses the plural message.
                                ArrayList<CallBean> rawContacts = beanStore.queryContacts(sender, contact.getGroup());

                                for (CallBean bean : rawContacts) {
                                    bean.setSelected(isChecked);
                                }
                                ContactAdapter2 mLisstAdapter = new ContactAdapter2(getActivity(), null, rawContacts, multiSelectMode, "");
                                listView.setAdapter(mLisstAdapter);
                            }
                        }
                    });
                    // The header is added before setAdapter, which older platform versions
                    // require, and is not selectable, so tapping it does nothing.
                    listView.addHeaderView(selectAllHeader, null, false);
                    ContactAdapter2 mLisstAdapter = new ContactAdapter2(getActivity(), null, contactsbeans, multiSelectMode, "");
                    listView.setAdapter(mLisstAdapter);
                } else {
                    ViewGroup singleModeHeader = (ViewGroup) getLayoutInflater().inflate(LayoutIds.single_contact_header_layout, listView, false);
                    headerCheckBox = (CheckBox) singleModeHeader.findViewById(ViewIds.headerCheckBoxId);
                    // The listener does nothing; the box's state is read when an item is clicked.
                    headerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        }
                    });
                    listView.addHeaderView(singleModeHeader, null, false);
                    ContactAdapter2 mLisstAdapter = new ContactAdapter2(getActivity(), null, contactsbeans, multiSelectMode, "");
                    listView.setAdapter(mLisstAdapter);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The default SIM slot is read once, when the view is built, and serves rows that have no
        // stored slot.
        final int defaultSim = ContactIdUtils.getContactId(getActivity());

        listView.setOnItemClickListener(new ItemClickListener(defaultSim) {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int postion) {
                try {
                    // getItemAtPosition goes through the header-wrapped adapter, so the position
                    // already accounts for the header row.
                    CallBean bean = (CallBean) listView.getItemAtPosition(postion);

                    // check contact permission
                    if (hasContactsAndCallPermission()) {

                        final CallBeanStore beansStore = new CallBeanStore(getActivity());
                        // When the header box is checked, the same bean is written twice: first
                        // updated with flag "0", then saved with flag "1".
                        if (!multiSelectMode && headerCheckBox.isChecked()) { // ALWAYS OPTION
                            bean.setFlag("0");
                            beansStore.updateBean(bean);
                            bean.setFlag("1");
                            beansStore.saveBean(bean);
                        }
                        // A stored slot must be a numeric string; a non-numeric value makes
                        // parseInt throw, the catch below logs it, and dismiss is skipped, so the
                        // sheet stays open.
                        if (bean.getSimSlot() != null && !bean.getSimSlot().equalsIgnoreCase("")) {
                            // CALL as per sim slot from contact db
                            CallActionHelper.dispatchAction(getActivity(), Integer.parseInt(bean.getSimSlot()), bean);

                        } else {
                            // no sim slot stored for this contact:
                            // call as per default Sim selected
                            CallActionHelper.dispatchAction(getActivity(), defaultSim, bean);
                        }
                    } else {
                        // Request code 0; the item is not called here, and the user has to tap
                        // again once permission is granted.
                        activityCallback.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE }, 0);
                    }
                    // Reached after either a call or a permission request, so the sheet closes in
                    // both cases.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position) {

                try {
                    CallBean bean = (CallBean) listView.getItemAtPosition(position);

                    // check contact permission
                    if (hasContactsAndCallPermission()) {

                        final CallBeanStore beansStore = new CallBeanStore(getActivity());
                        if (!multiSelectMode && headerCheckBox.isChecked()) { // ALWAYS OPTION
                            bean.setFlag("0");
                            beansStore.updateBean(bean);
                            bean.setFlag("1");
                            beansStore.saveBean(bean);
                        }
                        if (bean.getSimSlot() != null && !bean.getSimSlot().equalsIgnoreCase("")) {
                            // CALL as per sim slot from contact db
                            CallActionHelper.dispatchAction(getActivity(), Integer.parseInt(bean.getSimSlot()), bean);

                        } else {
                            // no sim slot stored for this contact
                            int select = PrefUtils.getDefaultSimSlot(getActivity());
                            // The fallback slot here comes from ContactIdUtils.getContactId, not
                            // from defaultSim.
                            CallActionHelper.dispatchAction(getActivity(), select, bean);
                        }
                    } else {
                        activityCallback.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE }, 0);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = null;
        try {
            // If this cast or any later step throws, the exception is logged and the dialog,
            // possibly null or only partly set up, is returned.
            dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            dialog.setContentView(LayoutIds.bottom_sheet_layout);

            // Orientation is read only when the dialog is created, so the choice holds for this
            // dialog instance.
            int orientation = getActivity().getResources().getConfiguration().orientation; // Check if screen is landscape or portrait

            // Keep the sheet expanded when orientated landscape
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                try {
                    // In landscape the show listener also registers a callback that passes
                    // STATE_EXPANDED to the behaviour again whenever it reports STATE_DRAGGING.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            final BottomSheetDialog d = (BottomSheetDialog) dialog;
                            // The sheet container is looked up inside onShow because it can be
                            // found only once the dialog is showing.
                            FrameLayout bottomSheet = (FrameLayout) d.findViewById(ViewIds.designBottomSheet);
                            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                            BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                                @Override
                                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                                    if(newState == BottomSheetBehavior.STATE_DRAGGING){
                                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                                    }
                                }

                                @Override
                                public void onSlide(@NonNull View bottomSheet, float slideOffset) { }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else
            {
                // In portrait, STATE_EXPANDED is passed once on show and later drags are not
                // handled.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        final BottomSheetDialog d = (BottomSheetDialog) dialog;
                        FrameLayout bottomSheet = (FrameLayout) d.findViewById(ViewIds.designBottomSheet);
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }
}
