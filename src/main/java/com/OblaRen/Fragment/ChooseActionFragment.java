/*
 * Lists saved speed-dial entries so they can be imported into the device's contacts. onCreateView
 * inflates the layout and calls loadContacts. That method reads every CallBean from CallBeanStore,
 * strips spaces, drops repeated numbers and sorts by contact id. It then flags consecutive entries
 * of one contact, which gives selectedContacts, the list the adapter shows. The options menu
 * offers a search field that filters the adapter, but only when contacts is non-empty. The import
 * button opens a confirm dialog whose OK runs ContactImportTask on a single-thread executor. The
 * task inserts each contact through insertContacts, writes provider contact ids back with
 * fillContactDetails, and posts a toast to the main looper.
 */
package com.OblaRen.Fragment;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ThemeColorBean;
import com.OblaRen.DragViewLib.DragListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ContactConstants;
import unnamed.ContactHelper;
import unnamed.CallBeanStore;
import unnamed.CallListAdapter2;
import unnamed.HostCallback;
import unnamed.LayoutIds;
import unnamed.MenuIds;
import unnamed.StringIds;
import unnamed.ThemeManager;
import unnamed.ViewIds;

public class ChooseActionFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreate by casting the result of getActivity(); stays null if that cast throws.
     */
    public HostCallback host;
    /**
     * Numbers with repeats removed, built in loadContacts; stays null until the store returns at
     * least one bean, and also decides whether search is offered.
     */
    public ArrayList<CallBean> contacts;
    /**
     * Final list given to the adapter and read by ContactImportTask on its worker thread.
     */
    public ArrayList<CallBean> selectedContacts;
    public View rootView;
    public DragListView contactList;
    public CallListAdapter2 adapter;
    public TextView emptyView;
    public AlertDialog.Builder dialogBuilder;
    public Bundle savedBundle = null;
    /**
     * Static so ChooseActionListDialogBottomSheetFragment can clear the search and collapse it
     * after saving an action; holds whatever the latest menu creation produced.
     */
    public static MenuItem menuSearchItem;
    public static AutoCompleteTextView searchInput;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A ClassCastException is caught and printed, leaving host null.
            host = (HostCallback) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        menuSearchItem = null;
        searchInput = null;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.menu_search, menu);
        menuSearchItem = menu.findItem(ViewIds.action_search);
        searchInput = (AutoCompleteTextView) menuSearchItem.getActionView();
        menuSearchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Search is wired only if loadContacts has already filled contacts; otherwise the item is
        // hidden and no listeners are attached.
        if (contacts != null && contacts.size() > 0) {
            menuSearchItem.setVisible(true);
            menuSearchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing hides the keyboard and clears the text; through the watcher
                    // below, that passes an empty query to the adapter filter.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    searchInput.setText("");
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Focus and keyboard are posted rather than run inline, so they happen after
                    // the current expand call returns.
                    new android.os.Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            searchInput.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInputFromWindow(searchInput.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                            searchInput.setText("");
                        }
                    });
                    return true;
                }
            });

            searchInput.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    // Every edit re-runs the adapter filter; adapter is non-null here because
                    // loadContacts creates it whenever contacts is non-empty.
                    adapter.getFilter().filter(s.toString());
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

            });
        } else {
            menuSearchItem.setVisible(false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        ThemeColorBean colorBean = ThemeManager.getThemeColors(getActivity());
        try {
            getActivity().getWindow().setBackgroundDrawableResource(colorBean.getBackgroundRes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootView = inflater.inflate(LayoutIds.fragment_choose_action, container, false);
        this.activity = getActivity();
        contactList = (DragListView) rootView.findViewById(ViewIds.drag_list_view);
        emptyView = (TextView) rootView.findViewById(ViewIds.empty_text);
        rootView.findViewById(ViewIds.import_button).setOnClickListener(this);
        loadContacts();
        return rootView;
    }

    /**
     * Builds one batch: a raw contact with null account type and name, a StructuredName row named
     * after the first bean, and one mobile Phone row per bean. For two beans that is four
     * operations. An empty list throws at val.get(0). RemoteException and
     * OperationApplicationException are printed, and the result tells the caller whether the
     * provider took the batch.
     */
    public boolean insertContacts(ArrayList<CallBean> val, Boolean isReplace) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // ops is empty here, so the index is 0. Every back reference below therefore resolves to
        // the id produced by the first insert.
        int rawContactInsertIndex = ops.size();

        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        ops.add(ContentProviderOperation.newInsert(
                ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, val.get(0).getName())
                .build());

        for (CallBean bean : val) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, bean.getNumber())
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }
        try {
            // Runs on the executor thread when called from ContactImportTask.
            activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        return false;
    }


    public void showConfirmDialog() {
        dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setMessage(getActivity().getResources().getString(StringIds.import_confirm_message))
                .setCancelable(false)
                .setPositiveButton(getActivity().getResources().getString(StringIds.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The task is constructed inside this click listener because its
                                // constructor shows the progress dialog; only run() moves to the
                                // executor thread.
                                ContactImportTask task = new ContactImportTask(getActivity());
                                ExecutorService executor = Executors.newSingleThreadExecutor();
                                executor.execute(task);
                                executor.shutdown();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getActivity().getResources().getString(StringIds.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) { dialog.cancel(); }
                        });

        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    /**
     * Fills contacts, then selectedContacts, and wires the adapter, or shows the empty text when
     * nothing is left.
     */
    public void loadContacts() {
        CallBeanStore store = new CallBeanStore(getActivity());
        ArrayList<CallBean> beans = store.getAll();

        if (beans != null && beans.size() > 0) {
            for (CallBean bean : beans) {
                // Removing spaces makes "555 1234" and "5551234" equal for the sort and the
                // comparison below. A null number would throw here.
                bean.setNumber(bean.getNumber().replace(" ", ""));
            }
            // Sorting by number puts equal numbers next to each other, so one comparison with the
            // previous entry is enough to skip repeats.
            Collections.sort(beans, new Comparator<CallBean>() {
                @Override
                public int compare(CallBean lhs, CallBean rhs) {
                    return lhs.getNumber().trim().compareTo(rhs.getNumber().trim());
                }
            });


            // sorted by number, so duplicates are adjacent
            contacts = new ArrayList<>();
            String lastNumber = "";
            for (CallBean bean : beans) {
                // Example: sorted numbers A, A, B give contacts A, B. Only the first bean for each
                // number is kept.
                if (!String.valueOf(bean.getNumber()).equalsIgnoreCase(lastNumber)) {
                    contacts.add(bean);
                }

                lastNumber = bean.getNumber();
            }
        }

        if (contacts != null && contacts.size() > 0) {

            // Ascending by contact id, for example ids 7, 5, 5 become 5, 5, 7, so entries of one
            // contact end up adjacent.
            Collections.sort(contacts, new Comparator<CallBean>() {
                @Override
                public int compare(CallBean lhs, CallBean rhs) {
                    return lhs.getContactId() - rhs.getContactId();
                }
            });

            ArrayList<CallBean> newContacts = new ArrayList<>();
            String lastName = "";
            for (CallBean bean : contacts) {
                // Second pass in contact-id order: a bean is dropped when its number equals the
                // previous bean's number.
                if (!lastName.equalsIgnoreCase(bean.getNumber())) {
                    newContacts.add(bean);
                }

                lastName = bean.getNumber();
            }

            // flag entries that follow another entry of the same contact
            selectedContacts = new ArrayList<>();
            // Every bean is added either way; only the flag differs. Example: ids 5, 5, 7 give
            // flags false, true, false.
            String lastId = "";
            for (CallBean bean : newContacts) {
                if (!lastId.equalsIgnoreCase(String.valueOf(bean.getContactId()))) {
                    bean.setSameContact(false);
                    selectedContacts.add(bean);
                }else{
                    bean.setSameContact(true);
                    selectedContacts.add(bean);
                }
                lastId = String.valueOf(bean.getContactId());
            }

            // A one-column grid, so entries appear as a single vertical list.
            contactList.setLayoutManager(new GridLayoutManager(getContext(), 1));
            adapter = new CallListAdapter2(getActivity(), selectedContacts, LayoutIds.item_call, ViewIds.item_handle, true, ContactHelper.getThemeTextColor(getActivity()));
            contactList.setAdapter(adapter, true);
            // Items are shown for selection only, not reordering.
            contactList.setDragEnabled(false);
            emptyView.setVisibility(View.GONE);
            contactList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            contactList.setVisibility(View.GONE);
        }
    }


    /**
     * Inner class, so run() reads the fragment's selectedContacts and activity directly.
     */
    public class ContactImportTask implements Runnable {
        public Activity activity;
        public AlertDialog progressDialog;
        public boolean failed;

        public ContactImportTask(Activity activity) {
            this.activity = activity;
            // Shown in the constructor, so construction must happen on the UI thread; it is
            // dismissed in the runnable posted at the end of run().
            progressDialog = ContactHelper.showAlertDialog(activity);
        }

        @Override
        public void run() {
            if(selectedContacts!=null&&selectedContacts.size()>0){
                ArrayList<CallBean> contacts = new ArrayList<>();
                HashSet<Integer> importedIds = new HashSet<>();
                // Runs once per distinct contact id: it loads every stored bean with that
                // contact id and inserts them together as one new device contact.
                for(CallBean bean:selectedContacts){
                    if(!importedIds.add(bean.getContactId())){
                        continue;
                    }
                    CallBeanStore store = new CallBeanStore(ChooseActionFragment.this.activity);
                    ArrayList<CallBean> beans = store.getByContactId(String.valueOf(bean.getContactId()));
                    if (insertContacts(beans, false)) contacts.addAll(beans); else failed = true;
                }

                // Contact details are filled only after all inserts, so the provider queries can
                // find the phone rows just written.
                if(contacts.size()>0){
                    for(CallBean bean:contacts){
                        fillContactDetails(bean);
                    }
                }
            }

            // run() executes on the executor thread, so the toast and dismiss are posted to the
            // main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ChooseActionFragment.this.activity, ChooseActionFragment.this.activity.getResources().getString(failed ? StringIds.import_failed : StringIds.import_done), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Looks up Phone rows whose NUMBER exactly equals the bean's number. For each match it marks
     * the bean SAVED_CONTACT and sets its contact id from that row, then updates the store. With
     * several matches, the last row's id is the one left on the bean.
     */
    public void fillContactDetails(CallBean bean) {
        String number = bean.getNumber();
        String[] contactNumberArray = { number };

        CallBeanStore store = new CallBeanStore(activity);
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.NUMBER + " =?  ", contactNumberArray, null);

        while (cursor != null && cursor.moveToNext()) {
            String contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

            bean.setContactType(ContactConstants.SAVED_CONTACT);
            // Throws NumberFormatException if CONTACT_ID is not an integer string.
            bean.setContactId(Integer.parseInt(contactId));
            store.updateContact(bean);
        }

        // Closed after the loop whatever the number of rows; a null cursor is skipped.
        if (cursor != null) {
            cursor.close();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the import button is handled; clicks from any other view are ignored.
        if(v.getId()==ViewIds.import_button){
            showConfirmDialog();
        }
    }
}
