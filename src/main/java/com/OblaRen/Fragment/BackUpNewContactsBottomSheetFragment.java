/*
 * Lists the app's stored call entries in a themed bottom sheet and copies them into the device
 * contacts. loadContacts reads the entries from CallBeanStore, drops repeated numbers, sorts by
 * name and hands the list to the adapter. The add button either asks for contacts permissions or
 * shows a confirmation whose accept button runs BackupTask on a worker thread. BackupTask inserts
 * one new contact per distinct id through insertContacts. backupContact then finds each inserted
 * number in the contacts provider and saves the entry again with the default source and the
 * provider's contact id. The host activity supplies permission checks, permission requests and the
 * empty-state view.
 */
package com.OblaRen.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ThemeColorBean;
import com.OblaRen.DragViewLib.DragListView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CallBeanStore;
import unnamed.ContactConstants;
import unnamed.ContactHelper;
import app.adapter.ContactListAdapter;
import unnamed.HostCallback;
import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.ThemeManager;
import unnamed.ViewIds;

public class BackUpNewContactsBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public HostCallback host;
    public TextView addButton;
    public RelativeLayout container;
    public DragListView contactList;
    /**
     * allContacts is the raw list from the store. selectedContacts is the deduplicated list shown
     * by the adapter, and BackupTask works through all of its entries whatever their selected
     * flag.
     */
    public ArrayList<CallBean> allContacts, selectedContacts;
    /**
     * Set in onCreateView and read by insertContacts, backupContact and BackupTask, so it must be
     * set before any of them runs.
     */
    public Activity activity;
    public ContactListAdapter adapter;
    public View rootView;
    public AlertDialog.Builder dialogBuilder;

    public static BackUpNewContactsBottomSheetFragment newInstance (String type) {
        return new BackUpNewContactsBottomSheetFragment();
    }

    /**
     * Re-enters the backup flow by showing the confirmation dialog.
     */
    public void onDismissed() {
        showBackupConfirmation();
    }

    public Bundle savedState = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // If the activity does not implement HostCallback, the cast fails, the error is
            // printed and host stays null.
            host = (HostCallback) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Returns whether the contacts provider took the new contact. */
    public boolean insertContacts(ArrayList<CallBean> beans, Boolean replace) {

        // The permission check comes first and returns false without reading beans, which is why
        // onClick can pass null here. Permissions are requested with code 30.
        if (!hasContactsPermission()) {
            host.requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS},
                    30);
            Toast.makeText(activity, getResources().getString(StringIds.contactsPermissionMessage), Toast.LENGTH_LONG).show();
            return false;
        }

        // Once permissions are held, beans must contain at least one entry; the new contact takes
        // its display name from the first entry only.
        String displayName = beans.get(0).getName();

        // Collects the operations that create the contact and commits them to the provider.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // Creates a new raw contact without an account type or account name. The display name
        // is not stored in this row, but in a StructuredName data row.
        ContentProviderOperation.Builder builder =
                ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        ops.add(builder.build());
        // len is 1 here, so every later row refers back to operation 0, the raw contact. With two
        // beans the batch is: raw contact, name, phone, phone.
        int len = ops.size();

        // Creates the display name for the new raw contact, as a StructuredName data row.
        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)

                // Sets the value of the raw contact id column to the new raw contact ID returned
                // by the batch operation above.
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                        len - 1)

                // Sets the data row's MIME type to StructuredName
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)

                // Sets the data row's display name to the first bean's name.
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName);
        ops.add(builder.build());

        // Inserts each bean's number as a mobile Phone data row
        for (CallBean bean : beans) {
            // Each bean adds one mobile number row to the same contact, so beans sharing an id
            // become one contact with several numbers.
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    // Sets the row's raw contact backreference to the one returned by the batch insert
                    // operation
                    .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                            len - 1)
                    // Sets the MIME type for this row to Phone
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    // Sets the phone number and type
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, bean.getNumber())
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

            ops.add(builder.build());
        }

        try {
            // The whole list is sent as one batch. true means the provider applied it, while
            // either of the two checked failures is printed and gives false.
            activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showBackupConfirmation() {

        // Not cancelable, so only the two buttons close it; accepting starts BackupTask, and
        // cancelling just closes the dialog.
        dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage(getActivity().getResources().getString(StringIds.backupConfirmMessage))
                .setCancelable(false)
                .setPositiveButton(getActivity().getResources().getString(StringIds.confirmLabel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The task is created on the main thread because its constructor
                                // shows a progress dialog; shutdown after execute still lets it
                                // run to the end.
                                BackupTask mTask = new BackupTask(getActivity());
                                ExecutorService executor = Executors.newSingleThreadExecutor();
                                executor.execute(mTask);
                                executor.shutdown();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getActivity().getResources().getString(StringIds.cancelLabel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        Dialog backupAlert = dialogBuilder.create();
        backupAlert.show();
    }

    /**
     * Both the read and the write contacts permissions must be held.
     */
    public Boolean hasContactsPermission() {
        return host.hasPermissions(new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS});
    }

    public void dismissSheet() {
        // Closes through getDialog, so it must run on the main thread while the sheet is still
        // shown; BackupTask posts it there.
        getDialog().dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The theme sets the window background; any failure there is printed, and the view is
        // still built.
        ThemeColorBean response = ThemeManager.getCurrentTheme(getActivity());
        try {
            getActivity().getWindow().setBackgroundDrawableResource(response.getBackgroundResId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        rootView = inflater.inflate(LayoutIds.backupSheetLayout, container, false);

        this.container = (RelativeLayout) rootView.findViewById(ViewIds.contentContainer);
        TextView titleView = (TextView) rootView.findViewById(ViewIds.titleView);
        addButton = (TextView) rootView.findViewById(ViewIds.addButton);
        // Clicks on the add button reach this fragment's own onClick.
        addButton.setOnClickListener(this);
        this.container.setBackgroundColor(ContactHelper.getColorCompat(getActivity(),
                ThemeManager.getCurrentTheme(getActivity()).getAccentColor()));
        // Stored before loadContacts and before any backup, since the helpers below read this
        // field rather than calling getActivity.
        activity = getActivity();
        contactList = (DragListView) rootView.findViewById(ViewIds.contactListView);
        ImageView laterButton = (ImageView) rootView.findViewById(ViewIds.closeButton);
        laterButton.setBackgroundColor(ContactHelper.getColorCompat(getActivity(),
                ThemeManager.getCurrentTheme(getActivity()).getAccentColor()));
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses the sheet without writing anything.
                dismiss();
            }
        });

        loadContacts();
        return rootView;
    }

    public void loadContacts() {
        // Works in four passes: sort by number, drop repeated numbers, sort by name, then flag
        // repeated id and source pairs.
        allContacts = new CallBeanStore(getActivity()).getAllBeans();

        if (allContacts == null || allContacts.size() == 0) {
            // An empty list makes the host show its empty state.
            host.showEmptyState();
        }
        // Sorting by number makes equal numbers adjacent, so the loop below keeps the first entry
        // of each run, comparing numbers case-insensitively. For example, numbers 111, 111, 222
        // give one 111 and one 222.
        Collections.sort(allContacts, new Comparator<CallBean>() {
            public int compare(CallBean l1, CallBean l2) {
                return ((l1.getNumber()).compareTo(l2.getNumber()));
            }
        });

        ArrayList<CallBean> listAfterDups = new ArrayList<CallBean>();
        String prevNum = "";
        for (CallBean bean : allContacts) {
            if (!prevNum.equalsIgnoreCase(bean.getNumber())) {
                listAfterDups.add(bean);
            }
            prevNum = bean.getNumber();
        }
        Collections.sort(listAfterDups, new Comparator<CallBean>() {
            public int compare(CallBean l1, CallBean l2) {
                return ((l1.getName()).compareTo(l2.getName()));
            }
        });

        selectedContacts = new ArrayList<CallBean>();
        // After the name sort, an entry whose id plus source equals the previous entry's is marked
        // selected, and the first of each run is not. For ids 5, 5, 7 with one source, the flags
        // are false, true, false. Every entry is added either way.
        String idAndSourceString = "";

        for (CallBean bean : listAfterDups) {
            if (!idAndSourceString.equalsIgnoreCase(bean.getId() + bean.getSource())) {
                bean.setSelected(false);
                selectedContacts.add(bean);
            } else {
                bean.setSelected(true);
                selectedContacts.add(bean);
            }
            idAndSourceString = bean.getId() + bean.getSource();
        }

        // A grid with one span lays the rows out as a single column.
        contactList.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adapter = new ContactListAdapter(getActivity(), selectedContacts,
                LayoutIds.contactItemLayout, ViewIds.contactSelectorId, true, ContactHelper.getThemeTextColor(getActivity()));
        contactList.setAdapter(adapter, true);
    }

    /**
     * An inner class, so it reads selectedContacts and calls the fragment's insertContacts and
     * backupContact directly.
     */
    public class BackupTask implements Runnable {

        public Activity activity;
        public AlertDialog progressDialog;
        /**
         * Set when any insert fails; the final toast then shows the import-failed message instead
         * of the completion one.
         */
        public boolean failed;

        public BackupTask(Activity activity) {
            this.activity = activity;
            this.progressDialog = ContactHelper.showAlertDialog(activity);
        }

        @Override
        public void run() {

            // An empty or null list skips straight to the toast and dismissal.
            if (selectedContacts != null && selectedContacts.size() > 0) {

                ArrayList<CallBean> contactsToAdd = new ArrayList<CallBean>();
                HashSet<String> doneIds = new HashSet<String>();
                for (CallBean bean : selectedContacts) {
                    // HashSet.add returns false for an id already seen, so each id is inserted
                    // once, and getBeansById brings all entries with that id into one contact. For
                    // ids 5, 5, 7 this gives two inserts.
                    if (!doneIds.add(String.valueOf(bean.getId()))) {
                        continue;
                    }
                    ArrayList<CallBean> results = new CallBeanStore(BackUpNewContactsBottomSheetFragment.this.activity)
                            .getBeansById(String.valueOf(bean.getId()));
                    // insertContacts runs here on the worker thread; the add button checked
                    // permissions on the main thread before the confirmation was shown.
                    if (insertContacts(results, false)) contactsToAdd.addAll(results); else failed = true;
                }

                if (contactsToAdd.size() > 0) {
                    // Provider lookups start only after all inserts are done, and only for entries
                    // whose insert succeeded.
                    for (CallBean bean : contactsToAdd) {
                        backupContact(bean);
                    }
                }
            }

            // The toast, the dismissal and the progress dialog all touch views, so they are posted
            // to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    Toast.makeText(BackUpNewContactsBottomSheetFragment.this.activity,
                            activity.getResources().getString(failed ? StringIds.import_failed : StringIds.backupCompleteMessage), Toast.LENGTH_SHORT).show();
                    dismissSheet();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Looks up the number with an exact match on Phone.NUMBER. For each matching row, the entry
     * gets the default source and that row's CONTACT_ID and is saved again, so with several
     * matches it is saved once per row.
     */
    public void backupContact(CallBean callBean) {

        String phoneNumber = callBean.getNumber();
        String[] args = new String[]{phoneNumber};
        CallBeanStore store = new CallBeanStore(activity);

        Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.NUMBER + " =?  ", args, null);

        // A null cursor or an empty result leaves the entry unchanged; the cursor is closed
        // whenever one was returned.
        if (phones == null || phones.getCount() != 0) {
            while (phones != null && phones.moveToNext()) {
                phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String contactId = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                callBean.setSource(ContactConstants.DEFAULT_SOURCE);
                callBean.setContactId(Integer.parseInt(contactId));
                store.saveBean(callBean);
            }
        }

        if (phones != null) {
            phones.close();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.addButton) {
            // Without the contacts permissions insertContacts asks for them (code 30) here, on the
            // main thread; onDismissed resumes once they are granted.
            if (hasContactsPermission()) showBackupConfirmation(); else insertContacts(null, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // d stays null if the parent dialog cannot be created or cast, and that null is what gets
        // returned.
        Dialog d = null;

        try {
            d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            d.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    FrameLayout bottomSheet =
                            (FrameLayout) ((BottomSheetDialog) dialog).findViewById(ViewIds.bottomSheetFrame);

                    final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    // The sheet opens expanded, and the callback below keeps it there.
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

                    BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                        @Override
                        public void onStateChanged(@NonNull View bottomSheet, int newState) {
                            // Keep the sheet expanded when the user starts dragging it
                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }
                        }

                        @Override
                        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                            // Resetting to expanded on every slide, as well as when a drag starts,
                            // pins the sheet open.
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }
}
