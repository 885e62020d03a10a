/*
 * Non-cancellable dialog that lists contacts having a Skype call data row, loaded on a worker
 * thread when the dialog is created and shown through SkypeContactAdapter once the main thread
 * receives them. The search field offers the contact names as suggestions; picking one narrows the
 * list to matching names, and clearing the field restores the full list. Tapping a contact passes
 * it to the listener and dismisses; if no contacts are found, a toast is shown, the dialog
 * dismisses and CallActions.finishIfWidget runs.
 */
package app.syrovex;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.OblaRen.OneTouch.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.adapter.SkypeContactAdapter;

import app.calls2.CallActions;

import app.model.ContactItem;

import app.listener.ContactSelectListener;

public class SyroVexDialog extends Dialog {

    Activity activity;
    ListView contactList;
    AutoCompleteTextView searchField;
    ImageView closeButton;
    ProgressBar progressBar;
    /**
     * Set on the worker thread by ContactLoader and read on the main thread; the suggestion
     * adapter is attached only after it is set, so suggestion clicks see a loaded list.
     */
    ArrayList<ContactItem> contacts;
    SkypeContactAdapter contactAdapter;
    /**
     * Becomes true when the search field holds text; emptying the field rebuilds the full list
     * only while this is true, so repeated empty edits do nothing.
     */
    Boolean filtering = false;
    ContactSelectListener selectListener;

    public SyroVexDialog(Activity _activity, ContactSelectListener listener) {
        super(_activity);
        this.activity = _activity;
        this.selectListener = listener;
    }

    /**
     * Runs on the worker thread. Each Data row of the Skype MIME type becomes one ContactItem, so
     * a contact with several such rows appears more than once; a null cursor yields an empty list.
     */
    public ArrayList<ContactItem> loadContacts(Context c) {
        ArrayList<ContactItem> list = new ArrayList<>();

        String where = ContactsContract.Data.MIMETYPE + "=?";
        String[] whereParameters = {"vnd.android.cursor.item/com.skype.android.skypecall.action"};

        Cursor cursor =
                c.getContentResolver()
                        .query(ContactsContract.Data.CONTENT_URI, null, where, whereParameters, null);

        while (cursor != null && cursor.moveToNext()) {
            ContactItem contactItem = new ContactItem();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            // Phone.DATA1 is the generic data1 column shared by all Data rows; for this MIME type
            // it holds the Skype id.
            String skypeId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
            // Each row loads its photo synchronously on this thread.
            Bitmap photoBitmap = loadContactPhoto(Long.valueOf(contactId));
            contactItem.setName(name);
            contactItem.setSkypeId(skypeId);
            contactItem.setPhoto(photoBitmap);
            list.add(contactItem);
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Loads contacts off the main thread, then posts the view updates to the main looper because
     * views may only be touched there.
     */
    public class ContactLoader implements Runnable {

        @Override
        public void run() {
            contacts = loadContacts(activity);

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (contacts != null && contacts.size() > 0) {
                        contactAdapter = new SkypeContactAdapter(activity, contacts);
                        contactList.setAdapter(contactAdapter);
                        // Names are built in the same order as contacts, duplicates included, to
                        // serve as the search field's suggestions.
                        String[] contactNames = new String[contacts.size()];
                        for (int i = 0; i < contacts.size(); i++) {
                            contactNames[i] = contacts.get(i).getName();
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, contactNames);
                        searchField.setAdapter(adapter);

                    } else {
                        // No Skype rows were found, so the dialog has nothing to offer and closes
                        // itself.
                        Toast.makeText(activity, activity.getResources().getString(R.string.skypeIdMissingMsg), Toast.LENGTH_LONG).show();
                        dismiss();
                        CallActions.finishIfWidget(activity);
                    }
                    // Runs in both branches, so the spinner is hidden whether or not contacts were
                    // found.
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Returns null when the contact has no photo or decoding throws; the stream is closed in
     * either case.
     */
    public Bitmap loadContactPhoto(long contactId) {
        final Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        final InputStream photoDataStream =
                ContactsContract.Contacts.openContactPhotoInputStream(
                        activity.getContentResolver(),
                        uri
                );
        if (photoDataStream == null) {
            return null;
        }

        try {
            return BitmapFactory.decodeStream(photoDataStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                photoDataStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come after requestWindowFeature, which throws once content has been set.
        setContentView(R.layout.search_contacts);
        // Back presses and outside touches are ignored, so within this class the dialog closes
        // only by a contact tap, the close button or an empty result.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        contactList = findViewById(R.id.uContactList);
        searchField = findViewById(R.id.uSearchET);
        closeButton = findViewById(R.id.uCloseImg);
        progressBar = findViewById(R.id.uProgressbar);

        ContactLoader contactLoader = new ContactLoader();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(contactLoader);
        // shutdown still lets the queued loader run; the worker thread then ends, since nothing
        // else is submitted.
        executor.shutdown();

        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the list's adapter returning ContactItem objects.
                ContactItem contactItem = (ContactItem) parent.getItemAtPosition(position);

                selectListener.onContactSelected(contactItem);
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                CallActions.finishIfWidget(activity);
            }
        });


        searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The filtered list holds every contact whose name equals the suggestion ignoring
                // case, so two rows with the same name both stay.
                String selected = (String) parent.getItemAtPosition(position);
                ArrayList<ContactItem> filteredList = new ArrayList<>();
                for (ContactItem contact : contacts) {
                    if (selected.equalsIgnoreCase(contact.getName())) {
                        filteredList.add(contact);
                    }
                }
                SkypeContactAdapter contactListAdapter = new SkypeContactAdapter(activity, filteredList);
                contactList.setAdapter(contactListAdapter);
            }
        });


        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Example: typing "an" sets filtering but leaves the list unchanged; picking the
                // suggestion "Anna" narrows it; clearing the field then rebuilds the full list and
                // resets filtering. With no contacts loaded, clearing leaves filtering set.
                if (searchField.length() == 0) {
                    if (!filtering) return;
                    if (contacts != null && contacts.size() > 0) {
                        contactAdapter = new SkypeContactAdapter(activity, contacts);
                        contactList.setAdapter(contactAdapter);
                        filtering = false;
                    } else {
                        return;
                    }
                } else {
                    if (searchField.length() < 1) {
                        return;
                    }
                    filtering = true;
                }

            }
        });

    }
}
