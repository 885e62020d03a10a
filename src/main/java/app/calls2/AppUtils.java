/*
 * Static helpers for an Android contact-calling app and its home-screen widget. Contact lookups
 * run in a chain: getStarredContacts and getFrequentContacts call getContactById for each contact.
 * getContactById builds one CallBean per distinct phone number. It fills each bean through
 * getContactEmail and getContactAvatarPath, and that path either decodes the contact's photo or
 * draws an initials tile with createInitialsAvatar and createTextBitmap, then writes it to disk
 * with saveBitmapToFile. Group upkeep goes through AccountLoader and GroupPrefs, and reorderGroups
 * runs after a default group is added. One loading dialog is shared through
 * AppConfig.activeDialog: showLoadingDialogAsync creates it and dismissLoadingDialog closes it.
 */
package app.calls2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ThemeColorBean;
import com.OblaRen.OneTouch.R;
import com.OblaRen.Widget.ActionBroadcastReciever;
import com.OblaRen.Widget.ContactDetailsFetchWidgetActivity;
import com.OblaRen.Widget.MultipleItemView;
import com.OblaRen.Widget.SelectContactGroupActivity;
import com.OblaRen.Widget.WidgetProviderMain;
import com.OblaRen.main.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AccountLoader;
import app.model.ContactGroup;
import unnamed.CallGroup;
import app.theme.GroupPrefs;
import app.theme.ThemeStore;
import app.theme.ViewPrefs;

/**
 * Holds only static methods and keeps no state of its own; shared state lives in AppConfig,
 * GroupPrefs, ThemeStore and ViewPrefs.
 */
public class AppUtils {

    /**
     * Masks the source to an oval filling its bounds, so a non-square source comes out elliptical
     * rather than circular. On OutOfMemoryError or any other exception the untouched source is
     * returned, so callers cannot tell whether the shaping happened.
     */
    public static Bitmap toCircleBitmap(Bitmap source) {
        try {
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(output);

            // The red paint only acts as a mask; with SRC_IN the output takes the source's colour
            // and the oval's alpha, so the red never shows.
            final int color = Color.RED;

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            // Starts from fully transparent pixels so everything outside the oval keeps alpha 0
            // after the masked draw.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawOval(rectF, paint);

            // SRC_IN keeps source pixels only where the destination (the oval) is opaque, which
            // cuts the corners off.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, rect, rect, paint);

            return output;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return source;
        } catch (Exception e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * Each row whose STARRED column is 1 is turned into a CallGroup through getContactById.
     * Contacts without any phone row come back as null and are left out, so the list can be
     * shorter than the number of starred contacts.
     */
    public static ArrayList<CallGroup> getStarredContacts(Activity act) {

        ArrayList<CallGroup> contactsList = new ArrayList<CallGroup>();

        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String[] projection = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.TIMES_CONTACTED,
                ContactsContract.Contacts.LAST_TIME_CONTACTED,
                ContactsContract.Contacts.STARRED
        };

        String selection = ContactsContract.Contacts.STARRED
                + "='1'";
        Cursor c = act.getContentResolver().query(uri, projection, selection, null, null);
        while (c.moveToNext()) {
            @SuppressLint("Range") String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
            @SuppressLint("Range") String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            @SuppressLint("Range") int timesContacted = c.getInt(c.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED));
            @SuppressLint("Range") Long lastTimeContacted = c.getLong(c.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED));
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTimeInMillis(lastTimeContacted);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            // Each contact here triggers its own phone query, plus an email query and an avatar
            // file write for every number, so the cost grows with contacts times numbers.
            CallGroup contact = getContactById(act, id);
            if (contact != null) {
                contactsList.add(contact);
            }
        }
        c.close();
        return contactsList;
    }

    /**
     * Tries the theme-aware getDrawable first. If that throws, it retries with the overload that
     * ignores the theme; an id with no resource will throw there as well.
     */
    public static Drawable getDrawableCompat(Activity act, int id) {
        try {
            return act.getResources().getDrawable(id, act.getTheme());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return act.getResources().getDrawable(id);
    }

    /**
     * Same flow as getStarredContacts, but it selects contacts with TIMES_CONTACTED of at least 1
     * and logs each contact that yields no phone rows.
     */
    public static ArrayList<CallGroup> getFrequentContacts(Activity act) {

        ArrayList<CallGroup> contactsList = new ArrayList<CallGroup>();

        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String[] projection = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.TIMES_CONTACTED,
                ContactsContract.Contacts.LAST_TIME_CONTACTED,
                ContactsContract.Contacts.STARRED
        };

        String selection = ContactsContract.Contacts.TIMES_CONTACTED
                + ">= 1 ";
        Cursor c = act.getContentResolver().query(uri, projection, selection, null, null);
        while (c.moveToNext()) {
            @SuppressLint("Range") String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
            @SuppressLint("Range") String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            @SuppressLint("Range") int timesContacted = c.getInt(c.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED));
            @SuppressLint("Range") Long lastTimeContacted = c.getLong(c.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED));
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTimeInMillis(lastTimeContacted);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            CallGroup contact = getContactById(act, id);
            if (contact != null) {
                contactsList.add(contact);
            } else {
                Log.e("No contact", "No contact");
            }
        }
        c.close();
        return contactsList;
    }

    /**
     * The radius ro is in dp and is converted with dpToPx, so ro 8 on a density-2.0 screen gives a
     * 16px radius on both axes. Masking and error fallbacks match toCircleBitmap: any failure
     * returns the source unchanged.
     */
    public static Bitmap roundCorners(Context con, Bitmap source, int ro) {

        try {
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
            final RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            int color = Color.RED;
            paint.setColor(color);
            float roundPx = dpToPx(ro, con);

            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, rect, rect, paint);

            return output;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return source;
        } catch (Exception e) {
            e.printStackTrace();
            return source;
        }
    }

    public static void openPlayStore(final Context con, String appName) {

        String link = "market://details?id=" + appName;
        Uri uri = Uri.parse(link);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // NEW_TASK is needed because con may be a non-Activity context, which cannot start an
        // activity without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Checking resolveActivity first avoids ActivityNotFoundException when nothing handles the
        // market scheme; a toast is shown instead.
        if (intent.resolveActivity(con.getPackageManager()) != null) {
            con.startActivity(intent);
        } else {
            Toast.makeText(con, con.getResources().getString(R.string.please_install_app) , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and that exception is
     * the only path to false; the GET_ACTIVITIES flag plays no part in the answer.
     */
    public static boolean isPackageInstalled(Context con, String packagename) {
        PackageManager pm = con.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true only when more than one subscription is active. A missing permission is
     * requested, but that request is asynchronous: this call still goes on to read the list.
     * Without the permission that read throws SecurityException, which is caught and gives false.
     * The user's answer arrives in the activity's onRequestPermissionsResult under
     * CallActions.PERMISSION_REQUEST_CODE.
     */
    public static boolean hasMultipleSims(Activity con) {
        boolean mainBoolean = false;

        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) con
                    .getSystemService(
                            Context.TELEPHONY_SUBSCRIPTION_SERVICE);

            try {
                int callPermission = ContextCompat.checkSelfPermission(con,
                                                                       Manifest.permission.READ_PHONE_STATE);
                if (callPermission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(con,
                                                      new String[]{
                                                              Manifest.permission.READ_PHONE_STATE,
                                                              Manifest.permission.CALL_PHONE
                                                      },
                                                      CallActions.PERMISSION_REQUEST_CODE);

                }
                List<SubscriptionInfo> subscriptionInfoList = subscriptionManager
                        .getActiveSubscriptionInfoList();

                // A null list means no active subscription, which counts the same as a single SIM.
                if (subscriptionInfoList == null) {
                    mainBoolean = false;
                } else {

                    if (subscriptionInfoList.size() > 1) {
                        mainBoolean = true;
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return mainBoolean;
    }

    /**
     * Prefers the full-size display photo and falls back to the thumbnail stored with the contact.
     * Returns null when neither exists, when decoding fails (decodeStream gives null for
     * unreadable data) or when memory runs out. The stream is closed in finally on every path that
     * opened one.
     */
    public static Bitmap getContactPhoto(Context context, long contactId) {

        InputStream photoDataStream = openContactPhotoStream(context, contactId);
        if (photoDataStream == null) {

            Uri uri1 = ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI,
                    contactId);

            photoDataStream = ContactsContract.Contacts.openContactPhotoInputStream(
                    context.getContentResolver(),
                    uri1);

            if (photoDataStream == null) {
                return null;
            }
        }
        try {
            Bitmap photo = BitmapFactory.decodeStream(photoDataStream);
            return photo;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                photoDataStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the contact's display_photo sub-URI read-only. Returns null when the provider gives no
     * descriptor or throws an IOException, which includes FileNotFoundException when no large
     * photo is stored. The caller owns the returned stream and must close it.
     */
    public static InputStream openContactPhotoStream(Context context, long contactId) {

        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);

        Uri photoUri = Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        AssetFileDescriptor afd = null;
        try {
            afd = context.getContentResolver().
                    openAssetFileDescriptor(photoUri, "r");
            if (afd != null) {
                return afd.createInputStream();
            }
        } catch (IOException e) {
            // no full-size photo; caller falls back to the thumbnail
        }

        return null;
    }

    /**
     * px = dp × display density, left unrounded; for example 8dp at density 2.625 gives 21.0px.
     */
    public static float dpToPx(float dp, Context context) {

        float px = dp * context.getResources().getDisplayMetrics().density;
        return px;
    }

    /**
     * Builds a CallGroup for one contact whose phone rows are all tagged with the given groupName.
     * contactId is spliced into the selection and parsed with Integer.parseInt outside the try, so
     * it must be a numeric string; otherwise NumberFormatException reaches the caller. Returns
     * null when the query fails or finds no phone rows.
     */
    public static CallGroup getContactByPhone(Context con, String contactId,
                                                  String groupName) {

        String[] projection = new String[]{
                Phone.NUMBER,
                Phone.DISPLAY_NAME,
                Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                Phone.LABEL
        };

        String name = "", number = "";
        ArrayList<CallBean> contactList = new ArrayList<CallBean>();
        ContentResolver cr = con.getContentResolver();
        Cursor contactsCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                      projection, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                        + "="
                        + contactId,
                                      null, null);

        if (contactsCur == null)
            return null;

        if (contactsCur.getCount() == 0) {
            contactsCur.close();
            return null;
        }

        CallGroup contactGroup = new CallGroup();
        // This parse happens before the try block, so a bad id is not caught here.
        contactGroup.setContactId(Integer.parseInt(contactId));

        try {
            List<String> idList = new ArrayList<String>();
            if (contactsCur.getCount() > 0) {

                while (contactsCur.moveToNext()) {
                    number = contactsCur
                            .getString(contactsCur
                                               .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    name = contactsCur
                            .getString(contactsCur
                                               .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String contactId2 = contactsCur
                            .getString(contactsCur
                                               .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                    // The selection makes contactId2 equal contactId on every row, so each number
                    // repeats the same email query and rewrites the same avatar file, which is
                    // named by the id.
                    String outuputEmail = getContactEmail(con, contactId2);
                    String imgUrl = getContactAvatarPath(con, contactId2, name);

                    int phoneType = contactsCur
                            .getInt(contactsCur
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                    String customLabel = contactsCur
                            .getString(contactsCur
                                               .getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));

                    // getTypeLabel gives the custom label for a custom type and the localized type
                    // name otherwise. The Home fallback covers an empty result.
                    CharSequence phoneNumberType = Phone.getTypeLabel(con.getResources(), phoneType,
                                                                      customLabel);


                    String userLabel = phoneNumberType.toString();
                    if (userLabel == null || userLabel.equalsIgnoreCase("")) {
                        userLabel = "Home";
                    }

                    // creating call bean
                    CallBean callContact = new CallBean();
                    callContact.setContactId(Integer.parseInt(contactId2));
                    callContact.setName(name);
                    // Stripping whitespace makes differently spaced forms of a number compare
                    // equal, for example "555 0100" and "5550100".
                    callContact.setNumber(number.replaceAll("\\s", ""));
                    callContact.setEmail(outuputEmail);
                    callContact.setGroupName(groupName);
                    if (imgUrl != null) {
                        callContact.setImagePath(imgUrl);
                    } else {

                        callContact.setImagePath("");
                    }
                    callContact.setLabel(userLabel);

                    callContact.setStatus(Constants.activeStatus);
                    // Duplicates are detected on the normalized number, so only the first row for
                    // each number is kept along with its label and type.
                    if (!idList.contains(callContact.getNumber())) {

                        contactList.add(callContact);
                        idList.add(callContact.getNumber());
                    }

                }
                // The list is attached only after the loop completes; an exception in any row
                // leaves the returned group without a call list.
                contactGroup.setCallList(contactList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        contactsCur.close();
        return contactGroup;
    }

    /**
     * Makes sure a group named Constants.defaultValue exists, matching case-insensitively, and
     * adds it whether or not other groups exist. After an insert it marks the new group as
     * selected in GroupPrefs and calls reorderGroups so the default sorts first. An existing
     * default group is left unselected.
     */
    public static void ensureDefaultGroup(Context con) {
        AccountLoader groupStore = new AccountLoader(con);
        ArrayList<ContactGroup> groupList = groupStore.listGroups();
        if (groupList.size() > 0) {
            Boolean isAvailable = false;
            for (ContactGroup group : groupList) {
                if (group.getName().equalsIgnoreCase(Constants.defaultValue)) {
                    isAvailable = true;
                    break;
                }
            }
            if (!isAvailable) {
                ContactGroup group = new ContactGroup();
                group.setName(Constants.defaultValue);

                group.setStatus(Constants.activeStatus);

                AccountLoader groupStore2 = new AccountLoader(con);

                groupStore2.insertGroup(group);
                GroupPrefs.setSelectedGroupName(con, Constants.defaultValue);
                reorderGroups(con);
            }
        } else {
            ContactGroup group = new ContactGroup();
            group.setName(Constants.defaultValue);
            group.setStatus(Constants.activeStatus);
            AccountLoader groupStore2 = new AccountLoader(con);
            groupStore2.insertGroup(group);
            GroupPrefs.setSelectedGroupName(con, Constants.defaultValue);
            reorderGroups(con);
        }
    }

    /**
     * Differs from ensureDefaultGroup only for an empty store, where it adds nothing. It fills in
     * the default group only when other groups already exist.
     */
    public static void addDefaultGroupIfMissing(Context con) {
        AccountLoader groupStore = new AccountLoader(con);
        ArrayList<ContactGroup> groupList = groupStore.listGroups();
        if (groupList.size() > 0) {
            Boolean isAvailable = false;
            for (ContactGroup group : groupList) {
                if (group.getName().equalsIgnoreCase(Constants.defaultValue)) {
                    isAvailable = true;
                    break;
                }
            }

            if (!isAvailable) {
                ContactGroup group = new ContactGroup();
                group.setName(Constants.defaultValue);

                group.setStatus(Constants.activeStatus);

                AccountLoader groupStore2 = new AccountLoader(con);

                groupStore2.insertGroup(group);
                GroupPrefs.setSelectedGroupName(con, Constants.defaultValue);
                reorderGroups(con);
            }
        } else {

            return;
        }
    }

    /**
     * Reads versionName from the app's own PackageInfo.
     */
    public static String getVersionName(Activity con) {
        PackageInfo pInfo = null;
        try {
            pInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        return version;
    }

    /**
     * Returns the int versionCode from the app's own PackageInfo.
     */
    public static int getVersionCode(Context con) {
        PackageInfo pInfo = null;
        try {
            pInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int version = pInfo.versionCode;
        return version;
    }

    /**
     * Closes the shared dialog made by showLoadingDialogAsync. The field is not cleared, so the
     * next async show sees a dialog that is not showing and builds a new one. Exceptions, such as
     * dismissing after the activity's window is gone, are logged and swallowed.
     */
    public static void dismissLoadingDialog() {

        try {
            if (AppConfig.activeDialog != null) {
                if (AppConfig.activeDialog.isShowing()) {
                    AppConfig.activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The string passed as url is the contact's display name when called from
     * getContactAvatarPath. A non-empty name is reduced with getInitials; an empty one shows the
     * no_name string. A null name throws inside the try, leaving the text empty and producing a
     * plain coloured tile. The result is 200×200 with white text in the textExLarge size, on a
     * background from the palette.
     */
    public static Bitmap createInitialsAvatar(Context con, String url) {
        unnamed.ThemeColors.palette.nextColor();

        Bitmap bmp = null;
        if (bmp == null) {

            String outputTitle = "";
            try {

                if (url.length() > 0) {

                    outputTitle = getInitials(url);
                } else {
                    outputTitle = con.getString(R.string.no_name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int textSize = con.getResources().getDimensionPixelSize(R.dimen.textExLarge);
            bmp = createTextBitmap(outputTitle, textSize, Color.WHITE,100 * 2, 100 * 2, false);
        }

        return bmp;
    }

    /**
     * Shows the fb_instructions layout as a full-screen dialog with no title. Touches outside it
     * do not close it, so the uGotItBtn button or the back key must be used. requestWindowFeature
     * has to come before setContentView, or the platform throws.
     */
    public static void showFacebookInstructions(Activity con){
        if (null == con)
            return;
        final Dialog dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.fb_instructions);
        dialog.setCanceledOnTouchOutside(false);
        Button uButton  = dialog.findViewById(R.id.uGotItBtn);

        //  if button is clicked, close the custom dialog
        uButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Same steps as getContactByPhone, except that each bean's group name is the group selected in
     * GroupPrefs when this runs and the per-row work is not wrapped in a count check. Returns null
     * for a failed query or a contact without phone numbers.
     */
    public static CallGroup getContactById(Context con, String contactId) {

        String[] projection = new String[]{
                Phone.NUMBER,
                Phone.DISPLAY_NAME,
                Phone.CONTACT_ID,
                Phone.NUMBER,
                Phone.TYPE,
                Phone.LABEL
        };

        String name = "", number = "";
        ArrayList<CallBean> contactList = new ArrayList<CallBean>();
        ContentResolver cr = con.getContentResolver();
        Cursor contactsCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                      projection, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                        + "="
                        + contactId,
                                      null, null);

        if (contactsCur == null)
            return null;

        if (contactsCur.getCount() == 0) {
            contactsCur.close();
            return null;
        }

        CallGroup contactGroup = new CallGroup();
        contactGroup.setContactId(Integer.parseInt(contactId));

        try {
            List<String> idList = new ArrayList<String>();
            while (contactsCur.moveToNext()) {
                number = contactsCur
                        .getString(contactsCur
                                           .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                name = contactsCur
                        .getString(contactsCur
                                           .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String contactId2 = contactsCur
                        .getString(contactsCur
                                           .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                String outuputEmail = getContactEmail(con, contactId2);
                String imgUrl = getContactAvatarPath(con, contactId2, name);

                int phoneType = contactsCur
                        .getInt(contactsCur
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                String customLabel = contactsCur
                        .getString(contactsCur
                                           .getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));

                CharSequence phoneNumberType = Phone.getTypeLabel(con.getResources(), phoneType,
                                                                  customLabel);


                String userLabel = phoneNumberType.toString();
                if (userLabel == null || userLabel.equalsIgnoreCase("")) {
                    userLabel = "Home";
                }

                // creating call bean
                CallBean callContact = new CallBean();
                callContact.setContactId(Integer.parseInt(contactId2));
                callContact.setName(name);
                callContact.setNumber(number.replaceAll("\\s", ""));
                callContact.setEmail(outuputEmail);
                // Reading the preference on every row means all beans share the group that was
                // selected when the call started, unless it changes mid-loop.
                callContact.setGroupName(GroupPrefs.getSelectedGroupName(con));
                if (imgUrl != null) {
                    callContact.setImagePath(imgUrl);
                } else {

                    callContact.setImagePath("");
                }
                callContact.setLabel(userLabel);

                callContact.setStatus(Constants.activeStatus);
                if (!idList.contains(callContact.getNumber())) {

                    contactList.add(callContact);
                    idList.add(callContact.getNumber());
                }

            }
            contactGroup.setCallList(contactList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        contactsCur.close();
        return contactGroup;
    }

    /**
     * Formats the current time as yyyy/MM/dd HH:mm:ss and cuts the text at the slashes and the
     * first space to get year, month and day. A month part of 03 becomes CurrentMonth 2, because
     * the value is stored 0-based to match Calendar.MONTH and date-picker conventions. Hours and
     * minutes come from a separate Calendar instance in the default time zone.
     */
    public static Bundle getCurrentDateTimeBundle() {
        Date date = new Date();
        String dateToShow = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(date);

        int year = Integer.parseInt(dateToShow.substring(0, dateToShow.indexOf("/")));
        dateToShow = dateToShow.substring(dateToShow.indexOf("/") + 1);
        int month = Integer.parseInt(dateToShow.substring(0, dateToShow.indexOf("/")));
        dateToShow = dateToShow.substring(dateToShow.indexOf("/") + 1);
        int day = Integer.parseInt(dateToShow.substring(0, dateToShow.indexOf(" ")));

        Calendar rightNow = Calendar.getInstance(TimeZone.getDefault());
        int hours = rightNow.get(Calendar.HOUR_OF_DAY);
        int minute = rightNow.get(Calendar.MINUTE);

        Bundle bundle = new Bundle();
        bundle.putInt("CurrentDay", day);
        bundle.putInt("CurrentMonth", month - 1);
        bundle.putInt("CurrentYear", year);
        bundle.putInt("CurrentHours", hours);
        bundle.putInt("CurrentMinutes", minute);
        return bundle;
    }


    /**
     * Uses a bound argument for the contact id rather than splicing it in. Every email row is read
     * and the last one wins. Returns the empty string when there is no email or the query returns
     * null. DATA2 is the email type column and is only printed.
     */
    public static String getContactEmail(Context con, String contactId) {

        String emailAddress = "";
        Cursor emailCur = con.getContentResolver()
                .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                       null,
                       ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                       new String[]{contactId}, null);
        if (emailCur == null)
            return emailAddress;
        while (emailCur.moveToNext()) {

            // the last address found is the one returned
            emailAddress = emailCur
                    .getString(emailCur
                                       .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            String emailType = emailCur
                    .getString(emailCur
                                       .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA2));
            System.out.println("Email " + emailAddress + " Email Type : " + emailType);

        }
        emailCur.close();
        return emailAddress;
    }

    /**
     * Uses the contact's photo center-cropped to 200×200 when one exists, otherwise an initials
     * tile from the name. It saves the image as a file named after contactId and returns its
     * absolute path. A non-numeric id throws in Long.valueOf, is caught, and gives null, as does
     * any save failure.
     */
    public static String getContactAvatarPath(Context ctx, String contactId, String contactName) {

        String photoPath = null;
        try {
            Bitmap bmp = null;
            if (contactId != null) {

                bmp = getContactPhoto(ctx,Long.valueOf(contactId));
                if (bmp != null) {

                    bmp = ThumbnailUtils.extractThumbnail(bmp, 200, 200);
                } else {

                    bmp = createInitialsAvatar(ctx, contactName);
                }
            } else {

                bmp = createInitialsAvatar(ctx, contactName);
            }

            photoPath = saveBitmapToFile(ctx, bmp, contactId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return photoPath;
    }

    /**
     * Takes the first two characters after removing everything except ASCII letters and digits,
     * not the first letters of two words. For example "Ann Lee" becomes "AnnLee" and then "An",
     * while "Éva Kó" becomes "vaK" and then "va". A name made only of non-ASCII letters gives "".
     * A single-character input is returned as is, even if it is punctuation.
     */
    public static String getInitials(String firstName) {
        String output = "";
        if (firstName == null) {
            return output;
        }
        if (firstName.length() > 1) {
            firstName = firstName.replaceAll("[^a-zA-Z0-9]", "");
            output = firstName.substring(0, Math.min(2, firstName.length()));
        } else {

            output = firstName;
        }
        return output;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the imageFolder directory under the app's private
     * files dir. The name is a dot, then the id, then .jpg, so the same id overwrites the earlier
     * image. A blank or null id is replaced by the current time in milliseconds. Returns null if
     * the directory cannot be made, the file cannot be opened or compression reports failure.
     */
    public static String saveBitmapToFile(Context ctx, Bitmap bmp, String img_id) {
        File mediaStorageDir = new File(ctx.getFilesDir(), Constants.imageFolder);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("mediaStorageDir", "Oops Failed to create directory");
                return null;
            }
        }

        if (img_id == null || img_id.trim().length() == 0) {
            img_id = String.valueOf(System.currentTimeMillis());
        }

        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "." + img_id
                                          + ".jpg");

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(mediaFile);
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                Log.e("Log", "error while saving bitmap " + mediaFile.getAbsolutePath());
                return null;
            }
        } catch (FileNotFoundException e) {

            e.printStackTrace();
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return mediaFile.getAbsolutePath();
    }

    /**
     * Sets an exact RTC_WAKEUP alarm for time, given in wall-clock milliseconds.
     * setExactAndAllowWhileIdle also fires during Doze and needs API 23, which is why NewApi is
     * suppressed. On SecurityException it retries with setExact, whose own SecurityException is
     * also swallowed. A null time throws on unboxing inside the try and lands in the generic
     * catch. In every failure case the caller is not told that no alarm was set.
     */
    @SuppressLint("NewApi")
    public static void scheduleAlarm(AlarmManager alarmManager, Long time,
                                     PendingIntent pendingIntent) {
        try {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time,
                                                   pendingIntent);
        } catch (SecurityException e) {
            e.printStackTrace();
            try {
                alarmManager
                        .setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } catch (SecurityException el) {
                el.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run on the UI thread. The dialog is not stored in AppConfig.activeDialog, so
     * dismissLoadingDialog will not close it; the caller has to keep the returned reference and
     * dismiss it.
     */
    public static AlertDialog showLoadingDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setView(R.layout.layout_loading_dialog);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Safe to call from any thread because the work is posted to the UI thread. It keeps a single
     * shared dialog: a new one is built only when none exists or the stored one is no longer
     * showing, so repeated calls do not stack dialogs.
     */
    public static void showLoadingDialogAsync(final Activity act, String title) {
        act.runOnUiThread(new Runnable() {
            public void run() {

                if (AppConfig.activeDialog == null || !AppConfig.activeDialog.isShowing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setCancelable(false);
                    builder.setView(R.layout.layout_loading_dialog);
                    AppConfig.activeDialog = builder.create();
                    AppConfig.activeDialog.show();
                }
            }
        });
    }

    /**
     * Same dialog setup as showFacebookInstructions, with the skype_instructions layout. The value
     * p is inserted into the first step's text.
     */
    public static void showSkypeInstructions(Activity con, String p) {

        final Dialog dialog = new Dialog(con);

        //  remove title from dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.skype_instructions);

        dialog.setCanceledOnTouchOutside(false);
        Button uButton = (Button) dialog.findViewById(R.id.uGotItBtn);
        TextView soTextView = (TextView) dialog.findViewById(R.id.step_a);
        String head1 = "Step 1: Open the Skype profile page of " + p
                + " and find the option 'Skype Name' .";
        soTextView.setText(head1);
        //  if button is clicked, close the custom dialog
        uButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Light ring themes (white, green-lime, amber-orange and pink-amber-blue) get lightBlack text
     * for contrast; every other theme gets white. The resource id is resolved to a colour int
     * through getColor2.
     */
    public static int getWidgetTextColor(Context con) {
        ThemeColorBean aColorBean = ThemeStore.getSavedTheme(con);
        int color = R.color.white;
        if (aColorBean.getRingDrawable() == R.drawable.ring_white
                || aColorBean.getRingDrawable() == R.drawable.ring_grn_lmn || aColorBean.getRingDrawable() == R.drawable.ring_amb_org
                || aColorBean.getRingDrawable() == R.drawable.ring_pnk_amber_blu) {
            color = R.color.lightBlack;
        }
        return getColor2(con, color);
    }
    public static int getTextColor(Context con) { return getWidgetTextColor(con); }

    /**
     * Refreshes every placed instance of WidgetProviderMain. It sets the title, backgrounds and
     * click targets, applies them as a partial update, then tells the grid's collection adapter to
     * reload. The application context is used when one is available, with the given context as
     * fallback.
     */
    public static void updateWidgets(Context context) {
        if (context == null)
            return;
        Context sourceContext = context.getApplicationContext();
        if (sourceContext == null) {
            sourceContext = context;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(sourceContext);
        ComponentName componentName = new ComponentName(sourceContext, WidgetProviderMain.class);
        int[] appIds = (int[]) manager.getAppWidgetIds(componentName);
        sourceContext.getSharedPreferences("pref", Context.MODE_PRIVATE);

        Intent intent = new Intent(sourceContext, MainActivity.class);
        Intent intent2 = new Intent(sourceContext, MultipleItemView.class);
        intent2.setAction("Click");
        Intent intent3 = new Intent(sourceContext, ActionBroadcastReciever.class);
        intent3.setAction("Click");
        // The request codes keep the PendingIntents apart: 0 for the home icon, 1 for the grid
        // template, the widget id for the title and the id plus 1 for the add button. For a widget
        // id N, the add intent's code equals the title code of widget N+1, but the two intents
        // target different activities, so they never match each other.
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, intent,
                                                            PendingIntent.FLAG_IMMUTABLE);
        // FLAG_MUTABLE is required on the grid template so each item's fill-in intent can be
        // merged into it when tapped.
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 1, intent3,
                                                                       PendingIntent.FLAG_MUTABLE);

        AccountLoader groupStore = new AccountLoader(context);
        ArrayList<ContactGroup> groupList = groupStore.listGroups();
        for (int i = 0; i < appIds.length; i++) {
            int aValue = appIds[i];
            RemoteViews views = new RemoteViews(sourceContext.getPackageName(),
                                                R.layout.widget_layout);
            Intent intent4;
            Intent singleContactIntent = new Intent(context, ContactDetailsFetchWidgetActivity.class);
            // With no groups stored, the title shows the app name with its drawables cleared and
            // opens MainActivity instead of the group picker.
            if (null == groupList || groupList.size() <= 0) {
                //  no groups yet: the title opens the main activity
                intent4 = new Intent(context, MainActivity.class);
                views.setTextViewText(R.id.uSelectedGroupView,
                                      context.getResources().getString(R.string.app_name));
                views.setTextViewCompoundDrawables(R.id.uSelectedGroupView,
                                                   0,
                                                   0,
                                                   0,
                                                   0);
            } else {

                //  the title opens the group selection for this widget
                intent4 = new Intent(context, SelectContactGroupActivity.class);
                // The widget's options bundle carries its chosen group under widgetGroupKey,
                // defaulting to the allContacts string. The widget id and group name are written
                // into that bundle, and it goes as extras to both the group picker and the
                // single-contact activity.
                Bundle bundleExtras = manager.getAppWidgetOptions(aValue);
                if (bundleExtras == null)
                    bundleExtras = new Bundle();
                String groupName = bundleExtras.getString(
                        Constants.widgetGroupKey);
                if (groupName == null)
                    groupName = context.getResources().getString(R.string.allContacts);
                bundleExtras.putInt(Constants.widgetAppIdKey, aValue);
                bundleExtras.putString(Constants.widgetGroupKey, groupName);

                intent4.putExtras(bundleExtras);

                singleContactIntent.putExtras(bundleExtras);

                // Maps the stored name to display text. A case variant of the allContacts string
                // is shown in the resource's own casing, and the stored default group name is
                // shown as the my_contacts string. Any other name is shown as stored.
                if (groupName.equalsIgnoreCase(
                        context.getResources().getString(R.string.allContacts))) {
                    groupName = context.getResources().getString(R.string.allContacts);
                } else if (groupName.equalsIgnoreCase(Constants.defaultValue)) {
                    groupName = context.getResources().getString(R.string.my_contacts);
                }
                views.setTextViewText(R.id.uSelectedGroupView,
                                      groupName);
            }

            // FLAG_UPDATE_CURRENT replaces the extras of an already existing matching
            // PendingIntent; without it a changed group choice would keep sending stale extras.
            PendingIntent settingsPendingIntent = PendingIntent.getActivity(
                    context, aValue, intent4,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            PendingIntent singleContactPendingIntent = PendingIntent
                    .getActivity(context, aValue + 1,
                                 singleContactIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


            // The white ring theme gets a white grid and a transparent toolbar; all others get
            // semi-transparent black. The transparency preference below then overrides the grid
            // background again.
            int widgetBgColor = ThemeStore.getSavedTheme(context).getRingDrawable();

            if (widgetBgColor != R.drawable.ring_white) {
                views.setInt(R.id.uToolBarLayout, "setBackgroundResource",
                             R.color.black_semi_transp);
                views.setInt(R.id.uGridViewWidget, "setBackgroundResource",
                             R.color.black_semi_transp_10);
            } else {

                views.setInt(R.id.uGridViewWidget, "setBackgroundResource", R.color.white);
                views.setInt(R.id.uToolBarLayout, "setBackgroundResource",
                             R.color.transparent_100);
            }
            //apply theme
            if (ViewPrefs.getWidgetThemeTransparent(context)) {
                // In transparent mode the grid, the main layout and the top bar all share one
                // light translucent black; otherwise the main and top backgrounds come from the
                // saved theme.
                int bgResource = R.color.black_semi_transp_20;

                        views.setInt(R.id.uGridViewWidget, "setBackgroundResource",
                                     bgResource);
                        views.setInt(R.id.uMainLayout, "setBackgroundResource", bgResource);
                        views.setInt(R.id.uLinerTop, "setBackgroundResource", bgResource);
            } else {
                int widgetMainBg = ThemeStore.getSavedTheme(context).getMainBackground();

                views.setInt(R.id.uMainLayout, "setBackgroundResource", widgetMainBg);

                int widgetMainToolBg = ThemeStore.getSavedTheme(context).getToolbarBackground();
                views.setInt(R.id.uLinerTop, "setBackgroundResource",
                             widgetMainToolBg);
            }
            // Set up the pending intent template for grid item click
            views.setPendingIntentTemplate(R.id.uGridViewWidget, actionPendingIntent);

            views.setOnClickPendingIntent(R.id.uHome, appIntent); // Home icon
            views.setOnClickPendingIntent(R.id.uSelectedGroupView,
                                          settingsPendingIntent); // group title
            views.setOnClickPendingIntent(R.id.uAddContact, singleContactPendingIntent);
            // Notify manager to partially update current widget
            manager.partiallyUpdateAppWidget(aValue, views);
            // Makes the grid's collection adapter reload its items, which picks up group or theme
            // changes.
            manager.notifyAppWidgetViewDataChanged(aValue, R.id.uGridViewWidget);
        }

    }

    /**
     * Puts default-named groups first and keeps the rest in listGroups order, then pairs that
     * order with the ids sorted ascending. Example: listGroups gives id3 A, id1 default, id2 B.
     * The new order is default, A, B and the sorted ids are 1, 2, 3. So updateGroupById receives
     * default with id 1, A with id 2 and B with id 3.
     */
    public static void reorderGroups(Context con) {
        AccountLoader groupStore = new AccountLoader(con);
        ArrayList<ContactGroup> groupList = groupStore.listGroups();

        ArrayList<ContactGroup> outputGroupList = new ArrayList<ContactGroup>();
        for (ContactGroup group : groupList) {
            if (group.getName().equalsIgnoreCase(Constants.defaultValue)) {
                outputGroupList.add(group);
            }
        }

        for (ContactGroup group : groupList) {
            if (!group.getName().equalsIgnoreCase(Constants.defaultValue)) {
                outputGroupList.add(group);
            }
        }

        // Sorting reorders only groupList; outputGroupList keeps the default-first order, and the
        // loop below pairs the two lists by index.
        Collections.sort(groupList, new Comparator<ContactGroup>() {
            public int compare(ContactGroup first, ContactGroup second) {
                return first.getId() - second.getId();
            }
        });

        for (int i = 0; i < groupList.size(); i++) {
            ContactGroup group = groupList.get(i);
            groupStore.updateGroupById(outputGroupList.get(i), group.getId());
        }
    }

    /**
     * True only when an active network exists and reports itself both available and connected; a
     * missing ConnectivityManager gives false.
     */
    public static boolean isNetworkAvailable(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo()
                .isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Converts with the scaled density, so the user's font scale counts; 14sp at density 2.0 with
     * font scale 1.3 gives 36.4px.
     */
    public static float spToPx(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                                         context.getResources().getDisplayMetrics());
    }

    /**
     * Flag 0 is Base64.DEFAULT. Malformed Base64 throws IllegalArgumentException, and bytes that
     * are not an image make decodeByteArray return null.
     */
    public static Bitmap decodeBase64Bitmap(String input) {
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /**
     * Draws text centred on a width×height tile whose background colour comes from the palette on
     * every call. Ascent is negative and descent positive, so subtracting their mean from the
     * midline centres the glyph box vertically. For example, height 200, ascent -37 and descent 10
     * give a baseline of 100 - (-27)/2 = 113.5. height/2 is integer division, so an odd height of
     * 201 uses 100.
     */
    public static Bitmap createTextBitmap(final String text, float textSize, final int color, int width, int height, Boolean reqSizeAdj) {
        int bitmapColor = unnamed.ThemeColors.palette.nextColor();
        Paint textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        float baseline = height / 2 - (textPaint.descent() + textPaint.ascent()) / 2.0f;
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(image);
        c.drawColor(bitmapColor);
        // With Align.CENTER, x is the text's horizontal centre rather than its left edge; width/2
        // is integer division as well.
        c.drawText(text, width / 2, baseline, textPaint);
        return image;
    }

    /**
     * Resolves a colour resource against the context's theme, so themed colour state is honoured;
     * this getColor overload needs API 23.
     */
    public static int getColor2(Context con, int colorId) {
        return con.getResources().getColor(colorId, con.getTheme());
    }
}
