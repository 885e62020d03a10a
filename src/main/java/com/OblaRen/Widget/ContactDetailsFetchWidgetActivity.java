/*
 * Lets the user pick a phone contact and saves it as a CallBean in the group named by the
 * launching intent, then refreshes the widgets and closes. onCreate resolves the group, then
 * either shows a dialog that requests READ_CONTACTS and CALL_PHONE under code 23 or goes straight
 * to pickContact. The picker's result comes back through pickContactLauncher to
 * handlePickedContact. That method skips numbers already stored in the same group, inserts the new
 * bean and links it to an existing entry's parent id. Permission outcomes arrive in
 * onPermissionsResolved: code 23 resumes with the picker, and code 24, sent by the base class when
 * request 23 is denied, finishes the activity.
 */
package com.OblaRen.Widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.RuntimePermissions.RuntimePermissionsActivity;

import java.util.ArrayList;

import unnamed.StringIds;
import unnamed.ContactHelper;
import unnamed.CallBeanStore;
import androidx.activity.result.ActivityResult;
import unnamed.ContactConstants;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.PermissionUtils;

public class ContactDetailsFetchWidgetActivity extends RuntimePermissionsActivity {
    public SharedPreferences preferences;
    public String callExtra;
    /**
     * The group falls back to ContactConstants.defaultGroup whenever none is supplied.
     */
    public String contactRemember = ContactConstants.defaultGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("pref", MODE_PRIVATE);
        Intent intent = getIntent();
        callExtra = intent.getStringExtra("Call");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getString returns null when the key is missing, and the check below turns that back
            // into the default group.
            contactRemember = bundle.getString(ContactConstants.groupKey);
        }
        if (contactRemember == null) {
            contactRemember = ContactConstants.defaultGroup;
        }
        if (!hasPermissions(new String[]{
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE
        })) {
            // With permissions missing, the dialog requests them under code 23, and a grant of
            // that code leads back to pickContact through onPermissionsResolved.
            showPermissionDialog(this, 23);
        } else {
            pickContact();
        }

    }

    public void pickContact() {

        try {

            // The first choice picks from phone data rows, so the returned URI points at one phone
            // number rather than at a whole contact.
            Intent contactPickerIntent = new Intent(
                    Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            contactPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (contactPickerIntent.resolveActivity(getPackageManager()) != null) {
                Intent chooserIntent = Intent.createChooser(contactPickerIntent, getString(StringIds.selectContact));
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pickContactLauncher.launch(chooserIntent);
            } else {
                // Used only when nothing handles the phone-row pick: it picks from contacts,
                // filtered to the phone content type.
                Intent secondChoiceIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                secondChoiceIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                if (secondChoiceIntent.resolveActivity(getPackageManager()) != null) {
                    pickContactLauncher.launch(secondChoiceIntent);
                } else {
                    // With no picker available, only a toast is shown and the activity stays open.
                    Toast.makeText(this, getResources().getString(StringIds.noContactPicker), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The launcher is registered in a field initializer so it exists before the activity is
     * started, as the Activity Result API requires. Any result other than RESULT_OK, such as a
     * cancelled pick, finishes the activity.
     */
    public ActivityResultLauncher<Intent> pickContactLauncher =
            registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            handlePickedContact(data);
                        }
                    } else {
                        finish();
                    }
                }
            });

    public void showPermissionDialog(Context c, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        // The dialog has only a positive button. Tapping it requests both permissions with the
        // caller's request code and closes the dialog.
        builder.setMessage(c.getResources().getString(StringIds.permissionMessage))
                .setPositiveButton(c.getResources().getString(StringIds.permissionButton), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        requestAppPermissions(new String[]{
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.CALL_PHONE
                        }, requestCode);
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    public void handlePickedContact(Intent data) {

        // NUMBER appears twice in the projection, and getColumnIndex returns the first match, so
        // phone and cPhone below read the same column.
        Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.NUMBER,ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.LABEL
                },
                null,
                null,
                null);
        if (cursor == null) {
            return;
        }
        try {

            while (cursor.moveToNext()) {
                String phone = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String contactName = cursor
                        .getString(cursor.getColumnIndex(ContactsContract
                                .Contacts.DISPLAY_NAME));
                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                String cPhone = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // The avatar path is looked up from the id and name before any checks; an absent
                // path is stored further down as an empty photo URI.
                String photo_uri = ContactHelper.getContactAvatarPath(this, contactId, contactName);
                int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                String customLabel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
                // getTypeLabel turns the numeric TYPE into a readable label, using customLabel for
                // the custom type; an empty result becomes "Home".
                String label = ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(), type, customLabel).toString();
                if (label == null || label.equalsIgnoreCase("")) {
                    label = "Home";
                }

                // A row without a number aborts with a toast, a widget refresh, finish and return;
                // the return still passes through the finally block.
                if (cPhone == null) {
                    Toast.makeText(this, getResources().getString(StringIds.noNumber), Toast.LENGTH_SHORT).show();
                    ContactHelper.updateWidgets(this);
                    finish();
                    return;
                }


                // A group equal to the localized default label is stored under
                // ContactConstants.defaultGroup instead, and the duplicate check below looks there.
                // GroupChangeByWidgetBottomSheetFragment offers that label as its first entry.
                if (contactRemember.equalsIgnoreCase(getResources().getString(StringIds.defaultGroupLabel))) {
                    contactRemember = ContactConstants.defaultGroup;
                }
                CallBeanStore groupSpeedDial = new CallBeanStore(this);
                String pid = new String();
                // Existing entries with the same trimmed number decide two things. isAdd is set if
                // any of them is in the target group, compared ignoring case. pid takes the parent
                // id of the last one in the list.
                ArrayList<CallBean> series = groupSpeedDial.findByNumber(phone.trim());
                Boolean isAdd = false;
                if (series != null && series.size() > 0) {
                    for (CallBean bean : series) {
                        if (contactRemember.equalsIgnoreCase(bean.getGroupName())) {
                            isAdd = true;
                        }
                        pid = bean.getParentId();
                    }
                }
                // If the number is already in this group, the method returns, and the finally
                // block still closes the cursor and finishes.
                if (isAdd) {
                    Toast.makeText(this, getResources().getString(StringIds.alreadyAdded), Toast.LENGTH_SHORT).show();
                    return;
                }
                CallBean obj = new CallBean();
                // parseInt throws on a non-numeric id; the catch below logs it, and the finally
                // block still finishes the activity.
                obj.setContactId(Integer.parseInt(contactId));
                obj.setName(contactName);
                obj.setNumber(cPhone);
                if (photo_uri != null) {
                    obj.setPhotoUri(photo_uri);
                } else {
                    obj.setPhotoUri("");
                }
                obj.setLabel(label);
                obj.setGroupName(contactRemember);
                obj.setType(ContactConstants.defaultType);
                long id;
                // insert returns the new row id. If another group already holds this number, the
                // new row is updated to share that entry's parent id, so one number added to a
                // second group carries the parent id it has in the first.
                id = groupSpeedDial.insert(obj);
                if (pid != null && !pid.equalsIgnoreCase("")) {
                    obj.setId((int) id);
                    obj.setParentId(pid);
                    groupSpeedDial.update(obj);
                }
                ContactHelper.updateWidgets(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            // This runs on every path once the query has returned a cursor, so the activity closes
            // whether the pick was saved, skipped or failed.
            finish();
        }
    }

    @Override
    public void onPermissionsResolved(int requestCode) {

        // Code 23 comes from the permission dialog, and 24 is what the base class reports when
        // request 23 is denied; other codes do nothing.
        switch (requestCode) {
            case 23: {
                pickContact();
            }
            break;
            case 24:
                finish();

        }
    }


    public void requestAppPermissions(String[] permissions, int requestCode) {

        PermissionUtils.request(this, permissions,
                requestCode, StringIds.permissionRationale);

    }


    public boolean hasPermissions(String[] permissions) {

        return PermissionUtils.hasPermissions(this, permissions);
    }
}
