/*
 * Builds speed-dial data from the device contacts provider and supplies static helpers for images,
 * dialogs, packages, alarms and home-screen widgets. getStarredContacts and getFrequentContacts
 * filter contacts and pass each id to loadContact. loadContact runs a phone-number query and, for
 * every number, calls getContactEmail and getContactAvatarPath; the latter decodes the contact
 * photo or draws an initials avatar, then writes it as a JPEG under the app files directory.
 * Speed-dial entries kept by SpeedDialStore are seeded with the default group by addDefaultEntry
 * or addDefaultEntryAndReorder and renumbered by sortEntries. updateWidgets redraws every
 * WidgetProviderMain widget from those entries and the current theme. The loading dialog is shared
 * through LoadingDialogHolder.dialog, which showDialogOnUiThread sets and dismissLoadingDialog
 * closes.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ThemeColorBean;
import app.model.ContactGroup;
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

/**
 * Holds no fields of its own. The only shared state it touches is LoadingDialogHolder.dialog and
 * the stored entries and preferences behind SpeedDialStore and UserPrefs.
 */
public class ContactHelper {

//Loads all starred contacts and saves as CallGroup


    public static ArrayList<CallGroup> getStarredContacts(Activity context) {
        // The result holds one CallGroup per starred contact that has at least one phone number. A
        // contact with no phone rows makes loadContact return null, and that contact is skipped.
        ArrayList<CallGroup> finalList = new ArrayList<CallGroup>();
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String[] projection = new String[] {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.TIMES_CONTACTED,
                ContactsContract.Contacts.LAST_TIME_CONTACTED,
                ContactsContract.Contacts.STARRED,

        };
        // The filter is a literal clause with no bound arguments. It matches rows whose STARRED
        // column equals 1.
        String selection =  "starred='" + "1" + "'";

        // No sort order is passed, so the result keeps whatever order the provider returns.
        Cursor cursor = context.getContentResolver().query(
                uri,
                projection,
                selection,
                null,
                null);

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            int timescontacted = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED));
            long date = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED));
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTimeInMillis(date);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            // Each row costs another provider query inside loadContact, plus email and avatar work
            // for every number. Time therefore grows with the number of starred contacts and their
            // numbers. Each number is tagged with the group currently selected in UserPrefs.
            CallGroup cont = loadContact(context, id);
            if (cont != null) {
                finalList.add(cont);
            }
        }
        cursor.close();
        return finalList;


    }
    public static ArrayList<CallGroup> getFavoriteContacts(Activity context) { return getStarredContacts(context); }
    /**
     * Tries the theme-aware getDrawable(id, theme) first. If that throws, it falls back to the
     * single-argument overload, which resolves the resource without the activity theme.
     */
    public static Drawable getDrawableCompat(Activity context, int id) {

        Drawable drawable;
        try {
            drawable = context.getResources().getDrawable(id, context.getTheme());
        } catch (Exception e) {
            e.printStackTrace();
            drawable = context.getResources().getDrawable(id);
        }

        return drawable;

    }

    /**
     * Same flow as getStarredContacts, but the filter selects every contact called at least once.
     * Contacts without phone numbers are logged and left out of the result.
     */
    public static ArrayList<CallGroup> getFrequentContacts(Activity context) {

        ArrayList<CallGroup> frequentContacts = new ArrayList<>();

        Uri uri = ContactsContract.Contacts.CONTENT_URI;

        String[] projection = new String[] {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.TIMES_CONTACTED,
                ContactsContract.Contacts.LAST_TIME_CONTACTED,
                ContactsContract.Contacts.STARRED,
        };
        // Compares the TIMES_CONTACTED column directly, so contacts with a zero count are
        // excluded.
        String selection =  "times_contacted>= 1 ";
        Cursor cursor = context.getContentResolver().query(
                uri,
                projection,
                selection,
                null,
                null);

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            int timescontacted = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED));
            long date = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED));
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTimeInMillis(date);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            CallGroup cont = loadContact(context, id);
            if (cont != null) {
                frequentContacts.add(cont);
            } else {
                Log.e("No contact", "No contact");
            }
        }
        cursor.close();
        return frequentContacts;

    }
    public static ArrayList<CallGroup> getMostContactedContacts(Activity context) { return getFrequentContacts(context); }


    /**
     * Clips a bitmap to a rounded rectangle. It paints a rounded mask, then draws the source over
     * it with SRC_IN so only pixels under the mask remain. radius is in dp and is converted with
     * dpToPx; for example, radius 8 on a density 2.0 screen gives 16 px corners. On
     * OutOfMemoryError or any other exception the original bitmap is returned unchanged, so
     * callers cannot assume they receive a new bitmap.
     */
    public static Bitmap roundCorners(Context context, Bitmap bitmap, int radius) {
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            int color = 0xffff0000;
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            // Clears the canvas to fully transparent, so corners outside the rounded shape stay
            // transparent after compositing.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);

            // The same converted radius is used on both axes, giving circular rather than
            // elliptical corners.
            canvas.drawRoundRect(rectF, dpToPx(radius, context), dpToPx(radius, context), paint);

            // Under SRC_IN the source color is kept only where the destination (the mask drawn
            // above) has alpha. The mask's alpha, not its hue, therefore decides which pixels
            // survive.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            output = bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            output = bitmap;
        }
        return output;
    }

    /**
     * Opens the store details page for packageName with a market view intent.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. resolveActivity is checked
     * first; when nothing handles the URI, a short toast is shown instead of startActivity
     * throwing ActivityNotFoundException.
     */
    public  static void openMarketPage(Context context, String packageName) {
        String str = "market://details?id=" + packageName;
        Uri uri = Uri.parse(str);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getResources().getString(StringIds.marketNotFoundMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the package manager knows packageName and false on NameNotFoundException.
     * GET_ACTIVITIES only controls what is loaded into the returned PackageInfo, not the answer.
     */
    public static boolean isPackageInstalled(Context context, String packageName){
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reports whether more than one active subscription exists. Without READ_PHONE_STATE it
     * requests that permission, together with CALL_PHONE, but continues at once, because the
     * request is asynchronous. The following query may then throw SecurityException, which is
     * caught and turned into false.
     */
    public static boolean hasMultipleSims(Activity activity) {
        try {
            SubscriptionManager subscriptionManager;
            subscriptionManager = (SubscriptionManager) activity.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}, CallActionHelper.PERMISSION_REQUEST_CODE);
            }

            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            // A null subscription list means no active subscriptions, which counts as single-SIM.
            if (subscriptionInfoList == null) {
                return false;
            }
            return (subscriptionInfoList.size() > 1);
        }catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }
    public static boolean isEnabled(Activity activity) { return hasMultipleSims(activity); }
    public static boolean isDualSim(Activity activity) { return hasMultipleSims(activity); }

    /**
     * Tries the full-size display photo first. If that stream is null, it falls back to
     * openContactPhotoInputStream on the contact URI, which returns the thumbnail. Returns null
     * when neither photo exists or decoding fails, including OutOfMemoryError on large photos.
     */
    public static Bitmap getContactPhoto(Context context, long contactId) {
        InputStream photoInputStream = openContactPhotoStream(context, contactId);
        if (photoInputStream == null) {
            Uri uri = null;
            uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            photoInputStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
            if (photoInputStream == null) {
                return null;
            }
        }
        Bitmap photo = null;
        try {
            photo = BitmapFactory.decodeStream(photoInputStream);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            photo = null;
        } catch (Exception e) {
            e.printStackTrace();
            photo = null;
        }

        try {
            photoInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return photo;
    }

    /**
     * Opens the DISPLAY_PHOTO sub-path of the contact URI for reading. Returns null when the
     * provider gives no descriptor or throws IOException, for example when the contact has no
     * high-resolution photo. getContactPhoto treats null as a signal to try the thumbnail.
     */
    public static InputStream openContactPhotoStream(Context context, long contactId) {
        InputStream photoStream = null;

        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        Uri photoUri = Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        try {
            AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(photoUri, "r");
            if (afd != null) {
                photoStream = afd.createInputStream();
            }
        } catch (IOException e) {

        }

        return photoStream;
    }

    /**
     * Multiplies by the display density with no rounding. For example, 10 dp at density 3.0 gives
     * 30.0 px.
     */
    public static float dpToPx(float dp, Context context){
        return dp * context.getResources().getDisplayMetrics().density;

    }

    /**
     * Works like loadContact, but every number gets the caller-supplied groupToUpdate instead of
     * the group selected in UserPrefs. Returns null when the query returns no cursor or the
     * contact has no phone rows. Otherwise it returns a CallGroup whose list holds each distinct
     * whitespace-stripped number once.
     */
    public static CallGroup loadPhoneContact(Context context, String contactId,
                                             String groupToUpdate) {

        String[] projection = new String[] {
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.LABEL };

        ArrayList<CallBean> contactCallList = new ArrayList<CallBean>();
        Uri BaseUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // contactId is concatenated into the clause and parsed with Integer.parseInt afterwards,
        // so it must be a decimal integer string.
        String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId;
        String[] selectionArgs = null;

        Cursor phones = context.getContentResolver().query(BaseUri, projection,
                selection, selectionArgs, null);
        if (phones == null) {
            return null;
        } else {
            if (phones.getCount() == 0) {
                phones.close();
                return null;
            }
        }
        CallGroup callGroup = new CallGroup();
        callGroup.setContactId(Integer.parseInt(contactId));
        try {
            // Tracks numbers already added, compared after whitespace is removed. For example,
            // "555 0100" and "5550100" stored on the same contact yield a single CallBean.
            List<String> duplicateNumbersList = new ArrayList<String>();

            if (phones.getCount() > 0) {
                while (phones.moveToNext()) {
                    String number = phones.getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    String name = phones.getString(phones
                            .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    String contactIdCompare = phones.getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                    // Email and avatar are fetched once per phone row, not once per contact. A
                    // contact with three numbers runs three email queries and renders three
                    // avatars, each written to the same file named after the contact id.
                    String email = getContactEmail(context, contactIdCompare);
                    String avatarPath = getContactAvatarPath(context, contactIdCompare, name);

                    int type = phones
                            .getInt(phones
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                    String customLabel = phones
                            .getString(phones
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));

                    // getTypeLabel returns customLabel for a custom type and the localized name of
                    // the type otherwise.
                    CharSequence label = ContactsContract.CommonDataKinds.Phone
                            .getTypeLabel(context.getResources(), type, customLabel);

                    String labelType = label.toString();
                    // An empty label falls back to the fixed text "Home".
                    if (labelType == null || labelType.equalsIgnoreCase("")) {
                        labelType = "Home";
                    }

                    CallBean callDataBean = new CallBean();


                    callDataBean.setContactId(Integer.parseInt(contactIdCompare));
                    callDataBean.setName(name);
                    // Removes every whitespace character. For example, "+1 555 0100" becomes
                    // "+15550100", and that stripped form is what the duplicate check compares.
                    callDataBean.setNumber(number.replaceAll("\\s",""));
                    callDataBean.setEmail(email);
                    callDataBean.setGroupName(groupToUpdate);
                    if (avatarPath != null) {
                        callDataBean.setAvatarPath(avatarPath);
                    } else {
                        callDataBean.setAvatarPath("");
                    }

                    callDataBean.setLabelType(labelType);

                    callDataBean.setStatus(ContactConstants.DEFAULT_VALUE);

                    if (!duplicateNumbersList.contains(callDataBean.getNumber())) {
                        contactCallList.add(callDataBean);
                        duplicateNumbersList.add(callDataBean.getNumber());
                    }
                }
                // If any row throws, the exception is caught below, setCallList is never reached,
                // and the CallGroup is still returned with only its contact id set.
                callGroup.setCallList(contactCallList);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed after the try so the cursor is closed even when the loop fails, since that
        // failure is caught.
        phones.close();

        return callGroup;
    }



    /**
     * Ensures an entry for ContactConstants.DEFAULT_GROUP exists. If the store is empty, or none
     * of its entries match that group name case-insensitively, it adds one with DEFAULT_VALUE
     * status, makes it the selected group in UserPrefs, and calls sortEntries so it takes the
     * lowest position. If the default group already exists, nothing changes.
     */
    public static void addDefaultEntryAndReorder(Context context) {
        ArrayList<ContactGroup> speedDialList = new AccountLoader(context).getEntries();
        if (speedDialList.size() > 0) {
            Boolean isAvailable = false;
            for (ContactGroup speedDialEntry : speedDialList) {

                // Every stored entry must have a non-null group name, because equalsIgnoreCase is
                // called on it.
                if (speedDialEntry.getGroupName().equalsIgnoreCase(ContactConstants.DEFAULT_GROUP)) {
                    isAvailable= true;
                    break;
                }
            }
            if(!isAvailable){
                ContactGroup speedDialEntry = new ContactGroup();
                speedDialEntry.setGroupName(ContactConstants.DEFAULT_GROUP);
                speedDialEntry.setStatus(ContactConstants.DEFAULT_VALUE);
                new AccountLoader(context).addEntry(speedDialEntry);
                UserPrefs.setSelectedGroup(context, ContactConstants.DEFAULT_GROUP);
                sortEntries(context);
            }
            return;
        } else {
            ContactGroup speedDialEntry = new ContactGroup();
            speedDialEntry.setGroupName(ContactConstants.DEFAULT_GROUP);
            speedDialEntry.setStatus(ContactConstants.DEFAULT_VALUE);
            new AccountLoader(context).addEntry(speedDialEntry);
            UserPrefs.setSelectedGroup(context, ContactConstants.DEFAULT_GROUP);
            sortEntries(context);

        }
    }
    // A new group first gets the default group beside it, so the default tab stays first.
    public static void onGroupCreated(Context context) { addDefaultEntryAndReorder(context); }

    /**
     * Unlike addDefaultEntryAndReorder, this does nothing when the store is empty. It only adds
     * the default group beside existing entries that lack it, then selects it and reorders.
     */
    public static void addDefaultEntry(Context context) {
        ArrayList<ContactGroup> speedDialList = new AccountLoader(context).getEntries();
        if (speedDialList.size() > 0) {
            Boolean isAvailable = false;
            for (ContactGroup speedDialEntry : speedDialList) {

                if (speedDialEntry.getGroupName().equalsIgnoreCase(ContactConstants.DEFAULT_GROUP)) {
                    isAvailable = true;
                    break;
                }
            }
            if (!isAvailable) {
                ContactGroup speedDialEntry = new ContactGroup();
                speedDialEntry.setGroupName(ContactConstants.DEFAULT_GROUP);
                speedDialEntry.setStatus(ContactConstants.DEFAULT_VALUE);
                new AccountLoader(context).addEntry(speedDialEntry);
                UserPrefs.setSelectedGroup(context, ContactConstants.DEFAULT_GROUP);
                sortEntries(context);
            }
            return;
        }
    }


    /**
     * Returns versionName from this app's own PackageInfo.
     */
    public static String getAppVersionName(Activity activity) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    /**
     * Returns versionCode from this app's own PackageInfo, the integer counterpart of
     * getAppVersionName.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionCode;
    }
    public static int getVersionCode(Context context) { return getAppVersionCode(context); }



    /**
     * Closes LoadingDialogHolder.dialog if it is showing. The field stays set, so a later
     * showDialogOnUiThread finds a dialog that is not showing and builds a new one. Dialogs opened
     * by showLoadingDialog are not kept in the holder and are not closed here. Exceptions from
     * dismiss, such as when the owning window is gone, are logged and swallowed.
     */
    public static void dismissLoadingDialog() {
        try {
            if (LoadingDialogHolder.dialog != null && LoadingDialogHolder.dialog.isShowing()) {
                LoadingDialogHolder.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void dismissProgressDialog() { dismissLoadingDialog(); }

    /**
     * Draws a 200x200 avatar with white text on a palette color. An empty name draws the
     * DEFAULT_NAME_TEXT string. A null name, or any exception from getInitials, leaves the text
     * empty, giving a plain colored square.
     */
    public static Bitmap createInitialsAvatar(Context context, String displayName) {
        Bitmap initialsBitmap = null;
        String avatarText = "";
        ThemeColors.palette.nextColor();
        try {

            if (displayName.length() > 0) {
                avatarText = getInitials(displayName);
            } else {
                avatarText = context.getString(StringIds.DEFAULT_NAME_TEXT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            avatarText = "";
        }

        // The text size is the DIMEN_NAME_TEXT_SIZE dimension in pixels, so the text scales with
        // screen density while the bitmap stays at 200x200 px.
        initialsBitmap = createTextBitmap(avatarText,
                context.getResources().getDimensionPixelSize(DimenIds.DIMEN_NAME_TEXT_SIZE),
                Color.WHITE,
                200,
                200,
                false);
        return initialsBitmap;
    }

    /**
     * Shows a title-less dialog flagged full-screen with LAYOUT_LOADING. A null activity does
     * nothing. Touches outside are ignored, and the dialog is not stored anywhere, so only its
     * dismiss button or the back key closes it.
     */
    public static void showLoadingDialog(Activity activity) {

        if(activity == null){
            return;
        }
        final Dialog dialog = new Dialog(activity);
        // requestWindowFeature must run before setContentView, or Android throws
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(LayoutIds.LAYOUT_LOADING);
        dialog.setCanceledOnTouchOutside(false);
        // LAYOUT_LOADING must contain a view with id dismissButton. Otherwise findViewById returns
        // null and setOnClickListener throws.
        Button okButton = (Button) dialog.findViewById(ViewIds.dismissButton);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }
    /*
    * Loads all data related to contact and saves as CallGroup
    */

    public static CallGroup loadContact(Context context, String contactId) {
        // Differs from loadPhoneContact only in the group name. It is read from
        // UserPrefs.getSelectedGroup once per phone row, so a change of selected group while the
        // loop runs would be picked up mid-contact.
        String[] projection = new String[] {
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.LABEL };

        ArrayList<CallBean> contactCallList = new ArrayList<CallBean>();
        Uri BaseUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId;
        String[] selectionArgs = null;

        Cursor phones = context.getContentResolver().query(BaseUri, projection,
                selection, selectionArgs, null);
        // A null or empty cursor returns null. getStarredContacts and getFrequentContacts rely on
        // this to drop contacts without phone numbers.
        if (phones == null) {
            return null;
        } else {
            if (phones.getCount() == 0) {
                phones.close();
                return null;
            }
        }

        CallGroup callGroup = new CallGroup();
        callGroup.setContactId(Integer.parseInt(contactId));

        try {
            List<String> duplicateNumbersList = new ArrayList<String>();
            while (phones.moveToNext()) {
                String number = phones.getString(phones
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                String name = phones.getString(phones
                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                String contactIdCompare = phones.getString(phones
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                String email = getContactEmail(context, contactIdCompare);
                String avatarPath = getContactAvatarPath(context, contactIdCompare, name);

                int type = phones
                        .getInt(phones
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                String customLabel = phones
                        .getString(phones
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));

                CharSequence label = ContactsContract.CommonDataKinds.Phone
                        .getTypeLabel(context.getResources(), type, customLabel);

                String labelType = label.toString();
                if (labelType == null || labelType.equalsIgnoreCase("")) {
                    labelType = "Home";
                }

                CallBean callDataBean = new CallBean();


                callDataBean.setContactId(Integer.parseInt(contactIdCompare));
                callDataBean.setName(name);
                callDataBean.setNumber(number.replaceAll("\\s",""));
                callDataBean.setEmail(email);
                // All numbers of one contact go into the group chosen in UserPrefs. That is why
                // addDefaultEntry selects the default group after creating it.
                callDataBean.setGroupName(UserPrefs.getSelectedGroup(context));
                if (avatarPath != null) {
                    callDataBean.setAvatarPath(avatarPath);
                } else {
                    callDataBean.setAvatarPath("");
                }

                callDataBean.setLabelType(labelType);

                callDataBean.setStatus(ContactConstants.DEFAULT_VALUE);

                if (!duplicateNumbersList.contains(callDataBean.getNumber())) {
                    contactCallList.add(callDataBean);
                    duplicateNumbersList.add(callDataBean.getNumber());
                }

            }
            // Reached only if every row succeeds; a failure leaves the call list unset while the
            // CallGroup is still returned.
            callGroup.setCallList(contactCallList);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Closed after the catch, so the cursor is released on both the normal and the exception
        // path.
        phones.close();

        return callGroup;
    }

    /*
    * Returns bundle with the current day, month, year, hour and minute
    * */
    public static Bundle getCurrentDateBundle() {

        // Year, month and day are cut out of a formatted string, while hour and minute come from a
        // separate Calendar read.
        Date currentDate = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        String formattedDate = df.format(currentDate);

        // Each step parses up to the first "/" and then drops the parsed part. Year, then month,
        // then day (ending at the space) are peeled off from left to right.
        int year = Integer.parseInt(formattedDate.substring(0, formattedDate.indexOf("/")));

        formattedDate = formattedDate.substring(formattedDate.indexOf("/") + 1);

        int month = Integer.parseInt(formattedDate.substring(0, formattedDate.indexOf("/")));

        formattedDate = formattedDate.substring(formattedDate.indexOf("/") + 1);

        int day = Integer.parseInt(formattedDate.substring(0, formattedDate.indexOf(" ")));

        Calendar currentCal = Calendar.getInstance(TimeZone.getDefault());

        int hour = currentCal.get(Calendar.HOUR_OF_DAY);

        int minutes = currentCal.get(Calendar.MINUTE);

        Bundle b = new Bundle();

        b.putInt("CurrentDay", day);
        // Stored zero-based to match Calendar.MONTH. For example, month text "03" becomes
        // CurrentMonth 2.
        b.putInt("CurrentMonth", month - 1);
        b.putInt("CurrentYear", year);
        b.putInt("CurrentHours", hour);
        b.putInt("CurrentMinutes", minutes);

        return b;

    }
    public static Bundle getCurrentDate() { return getCurrentDateBundle(); }

    /*
    * Returns email address of the contact
    * */
    public static String getContactEmail(Context context, String contactId) {

        // Iterates over every email row and keeps the last address. With several addresses, the
        // result is whichever the provider returns last. No rows or a null cursor gives the empty
        // string.
        Uri emails = null;
        String contactEmail  = "";

        emails = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

        // The contact id is bound through the "?" placeholder. A null projection fetches all
        // columns.
        @SuppressLint("Recycle") Cursor cursor = context.getContentResolver().query(emails, null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                new String[] { contactId }, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {
                contactEmail = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                // DATA2 is the email TYPE column; here it is only written to standard output.
                String emailType = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA2));

                System.out.println("Email " + contactEmail + " Email Type : " + emailType);

            }
            cursor.close();
        }

        return contactEmail;
    }
    public static String getEmail(Context context, String contactId) { return getContactEmail(context, contactId); }
    public static String findEmailByContactId(Context context, String contactId) { String email = getContactEmail(context, contactId); return email == null || email.isEmpty() ? null : email; }

    /*
    * Returns the avatar path
    * */
    public static String getContactAvatarPath(Context context, String contactId, String name) {

        // Returns the absolute path of a JPEG avatar. It is a 200x200 center-cropped thumbnail of
        // the contact photo when one exists, otherwise an initials avatar. Any exception, such as
        // Long.valueOf failing on a non-numeric id, yields null; the loaders then store an empty
        // path.
        try {
            Bitmap avatar = null;

            if (contactId != null) {
                Bitmap contactPhoto = getContactPhoto(context, Long.valueOf(contactId));
                if (contactPhoto != null) {
                    avatar = ThumbnailUtils.extractThumbnail(contactPhoto, 200, 200);
                } else {
                    avatar = createInitialsAvatar(context, name);
                }
            } else {
                avatar = createInitialsAvatar(context, name);
            }
            // The file is named after contactId, so repeated calls for the same contact overwrite
            // one file. A null id is given a timestamp name by saveBitmapToCache.
            return saveBitmapToCache(context, avatar, contactId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String getPhotoUri(Context context, String contactId, String name) { return getContactAvatarPath(context, contactId, name); }

    /*
    * Returns initials of a name
    * */
    public static String getInitials(String name){
        // A null name gives an empty string, and names of zero or one characters are returned as
        // they are. Otherwise every non-ASCII-alphanumeric character is removed and the first two
        // remaining are kept. For example, "Mary Smith" becomes "MarySmith" and then "Ma". If
        // fewer than two characters remain, as with "A.", substring throws
        // StringIndexOutOfBoundsException; createInitialsAvatar catches it and draws no text.
        String text = "";
        if(name == null){
            return text;
        }
        if(name.length() <= 1){
            return name;
        }
        name = name.replaceAll("[^a-zA-Z0-9]","");
        text = name.substring(0, 2);
        return text;
    }


    /**
     * Writes the bitmap as a quality-100 JPEG and returns its absolute path. Returns null if the
     * directory cannot be created, the file cannot be opened, or compression reports failure. A
     * null or blank fileName is replaced with the current epoch milliseconds.
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap, String fileName) {
        File mediaStorageDir = new File(context.getFilesDir(), ContactConstants.CACHE_DIRECTORY);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("mediaStorageDir", "Oops Failed to create directory");
                return null;
            }
        }
        if(fileName == null || fileName.trim().length() == 0){
            fileName = String.valueOf(System.currentTimeMillis());
        }
        // The path is <filesDir>/CACHE_DIRECTORY/.<fileName>.jpg, and the leading dot hides the
        // file in normal listings. For example, fileName "42" gives ".42.jpg".
        File mypath = new File(mediaStorageDir.getPath() + File.separator + "." + fileName + ".jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            boolean isCompressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if(!isCompressed){
                Log.e("Log","error while saving bitmap "+mypath.getAbsolutePath());
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mypath.getAbsolutePath();
    }

    /**
     * Schedules an RTC_WAKEUP alarm at time, in epoch milliseconds, that may fire during Doze. A
     * null time fails when unboxed and is logged by the generic catch. In every failure case no
     * alarm is set and the caller is not told.
     */
    public static void scheduleExactAlarm(AlarmManager alarmManager, Long time, PendingIntent alarmPendingIntent) {
        try {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, alarmPendingIntent);
        } catch (SecurityException securityException) {
            securityException.printStackTrace();
            // Fall back to a plain exact alarm
            try {
                // Runs only after SecurityException, such as when exact-alarm permission is
                // missing. If this also throws, it is only logged.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, alarmPendingIntent);
            } catch (SecurityException exactException) {
                exactException.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void setAlarm(AlarmManager alarmManager, Long time, PendingIntent alarmPendingIntent) { scheduleExactAlarm(alarmManager, time, alarmPendingIntent); }

    /**
     * Builds and shows a non-cancelable dialog from LAYOUT_ALERT. The back key cannot close it, so
     * the caller owns the returned dialog and must dismiss it.
     */
    public static AlertDialog showAlertDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setView(LayoutIds.LAYOUT_ALERT);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
    public static AlertDialog showProgressDialog(Activity activity) { return showAlertDialog(activity); }

    /**
     * May be called from a worker thread, because the dialog is built inside runOnUiThread. If the
     * shared dialog is already showing, the call returns early, so repeated calls do not stack
     * dialogs.
     */
    public static void showDialogOnUiThread(Activity activity, String loadingMessage) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LoadingDialogHolder.dialog != null && LoadingDialogHolder.dialog.isShowing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setView(LayoutIds.LAYOUT_ALERT);
                // Stored in the shared holder so dismissLoadingDialog can close it later, from any
                // caller.
                LoadingDialogHolder.dialog = builder.create();
                LoadingDialogHolder.dialog.show();
            }
        });
    }
    public static void showProgressDialog(Activity activity, String loadingMessage) { showDialogOnUiThread(activity, loadingMessage); }

    /**
     * Shows a full-screen, title-less help dialog whose message text embeds helpLabel. The layout
     * must contain dismissButton and messageText views. The message is a fixed English sentence
     * rather than a string resource. Outside touches are ignored, so only the button or the back
     * key closes it.
     */
    public static void showSkypeHelpDialog(Activity context, String helpLabel) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(LayoutIds.LAYOUT_SKYPE_HELP);
        dialog.setCanceledOnTouchOutside(false);
        Button okButton = (Button) dialog.findViewById(ViewIds.dismissButton);
        TextView messageText = (TextView) dialog.findViewById(ViewIds.messageText);

        String messageString = "Step 1: Open the Skype profile page of " + helpLabel + " and find the option 'Skype Name' .";
        messageText.setText(messageString);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    public static void searchSkypeContact(Activity context, String helpLabel) { showSkypeHelpDialog(context, helpLabel); }

    /** Tells how to find a contact's Messenger id; the dialog closes with its button. */
    public static void openMessengerIdHelp(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(com.OblaRen.OneTouch.R.string.messenger_id_help).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * The four listed theme ids all map to COLOR_LIGHT_TEXT, and every other theme id maps to
     * COLOR_DEFAULT_TEXT.
     */
    public static int getThemeTextColor(Context context){
        ThemeColorBean themeColorBean = ThemeManager.getThemeColors(context);
        int color;
        if(themeColorBean.getThemeId() == ThemeIds.THEME_LIGHT || themeColorBean.getThemeId() == ThemeIds.THEME_DARK || themeColorBean.getThemeId() == ThemeIds.THEME_BLACK || themeColorBean.getThemeId() == ThemeIds.THEME_GREY){
            color = getColorCompat(context, ColorIds.COLOR_LIGHT_TEXT);
        }else{
            color = getColorCompat(context, ColorIds.COLOR_DEFAULT_TEXT);
        }
        return color;
    }
    public static int getThemeColor(Context context) { return getThemeTextColor(context); }
    public static int getPrimaryColor(Context context) { return getThemeTextColor(context); }

    /**
     * Updates Widgets
     *
     * @param context
     */
    public static void updateWidgets(Context context) {
        // A null context does nothing. For each placed WidgetProviderMain widget it rebuilds
        // title, click targets and colors into a RemoteViews, pushes it with
        // partiallyUpdateAppWidget, then asks the list to reload its data.
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            // Falls back to the given context when no application context is available.
            if(applicationContext == null){
                applicationContext = context;
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(applicationContext);
            // When no widget is placed, the id array is empty and the loop below never runs.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(applicationContext, WidgetProviderMain.class));
            SharedPreferences sharedPreferences =applicationContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
            Intent mainActivity = new Intent(applicationContext, MainActivity.class);
            Intent widgetService = new Intent(applicationContext, MultipleItemView.class);
            widgetService.setAction("Click");
            Intent actionBroadultRecieve = new Intent(applicationContext, ActionBroadcastReciever.class);
            actionBroadultRecieve.setAction("Click");
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainActivity, PendingIntent.FLAG_IMMUTABLE);
            // Used as the list item template, and must be FLAG_MUTABLE so fill-in intents from
            // list items can be merged into it. An immutable template would drop their extras.
            PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 1, actionBroadultRecieve, PendingIntent.FLAG_MUTABLE);
            AccountLoader speedDialStore = new AccountLoader(context);
            ArrayList<ContactGroup> speedDialEntries = speedDialStore.getEntries();

            for (int i = 0; i < appWidgetIds.length; i++) {
                int appWidgetId = appWidgetIds[i];
                final RemoteViews widgetViews = new RemoteViews(applicationContext.getPackageName(), LayoutIds.LAYOUT_WIDGET_DEFAULT);
                PendingIntent editintent;
                PendingIntent addContactPendingInent;

                Intent changeGroupIntent = new Intent(context, ContactDetailsFetchWidgetActivity.class);

                // When entries exist, the title comes from the widget options' PREF_GROUP_KEY,
                // falling back to DEFAULT_GROUP_LABEL when absent.
                if (speedDialEntries != null && speedDialEntries.size() > 0) {
                    Intent intent = new Intent(context, SelectContactGroupActivity.class);
                    Bundle bundle = appWidgetManager.getAppWidgetOptions(appWidgetId);

                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    String titleText = bundle.getString(ContactConstants.PREF_GROUP_KEY);
                    if (titleText == null) {
                        titleText = context.getResources().getString(StringIds.DEFAULT_GROUP_LABEL);

                    }
                    bundle.putInt(ContactConstants.PREF_WIDGET_ID_KEY, appWidgetId);
                    bundle.putString(ContactConstants.PREF_GROUP_KEY, titleText);

                    // The same bundle, carrying the widget id and group title, goes into both
                    // intents so the launched activities know which widget and group they serve.
                    intent.putExtras(bundle);
                    changeGroupIntent.putExtras(bundle);

                    // A stored DEFAULT_GROUP name is shown as FAVORITES_GROUP_LABEL. The default
                    // label stays as it is, and any other group name is shown as stored.
                    if (titleText.equalsIgnoreCase(context.getResources().getString(StringIds.DEFAULT_GROUP_LABEL))) {
                        titleText = context.getResources().getString(StringIds.DEFAULT_GROUP_LABEL);

                    } else if (titleText.equalsIgnoreCase(ContactConstants.DEFAULT_GROUP)) {
                        titleText = context.getResources().getString(StringIds.FAVORITES_GROUP_LABEL);
                    }

                    widgetViews.setTextViewText(ViewIds.widgetTitle, titleText);

                    // Request codes appWidgetId and appWidgetId + 1 keep PendingIntents separate
                    // per widget. With FLAG_UPDATE_CURRENT, intents differing only in extras would
                    // otherwise share one PendingIntent, and one widget's extras would overwrite
                    // another's.
                    editintent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    addContactPendingInent = PendingIntent.getActivity(context, appWidgetId + 1, changeGroupIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                } else {
                    //Update title and open main activity
                    Intent intent = new Intent(context, MainActivity.class);
                    // With no entries, the title reads addContactLabel with its drawables cleared,
                    // and tapping it opens MainActivity.
                    widgetViews.setTextViewText(ViewIds.widgetTitle, context.getResources().getString(StringIds.addContactLabel));
                    widgetViews.setTextViewCompoundDrawables(ViewIds.widgetTitle, 0, 0, 0, 0);
                    editintent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    addContactPendingInent = PendingIntent.getActivity(context, appWidgetId + 1, changeGroupIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                }

                int currentTheme = ThemeManager.getThemeColors(context).getThemeId();
                // Every theme other than THEME_LIGHT gets the light header and dark list
                // background; the light theme uses the other pair.
                if(currentTheme != ThemeIds.THEME_LIGHT){
                    widgetViews.setInt(ViewIds.headerView, "setBackgroundResource", ColorIds.COLOR_LIGHT_BACKGROUND);
                    widgetViews.setInt(ViewIds.contactListView, "setBackgroundResource", ColorIds.COLOR_DARK_BACKGROUND);
                }else{
                    widgetViews.setInt(ViewIds.contactListView, "setBackgroundResource", ColorIds.COLOR_DEFAULT_TEXT);
                    widgetViews.setInt(ViewIds.headerView, "setBackgroundResource", ColorIds.COLOR_LIGHT_ACCENT);


                }
                boolean useDefaultTheme = AppUtils.isDefaultTheme(context);
                // The default theme then overrides the list background set above and gives both
                // buttons one shared color. Other themes take button backgrounds from
                // ThemeManager.
                if (useDefaultTheme) {
                    widgetViews.setInt(ViewIds.contactListView, "setBackgroundResource", ColorIds.DEFAULT_THEME_COLOR);
                    widgetViews.setInt(ViewIds.buttonLeft, "setBackgroundResource", ColorIds.DEFAULT_THEME_COLOR);
                    widgetViews.setInt(ViewIds.buttonRight, "setBackgroundResource", ColorIds.DEFAULT_THEME_COLOR);
                } else {
                    widgetViews.setInt(ViewIds.buttonLeft, "setBackgroundResource", ThemeManager.getThemeColors(context).getLeftButtonBackground());
                    widgetViews.setInt(ViewIds.buttonRight, "setBackgroundResource", ThemeManager.getThemeColors(context).getRightButtonBackground());
                }
                widgetViews.setPendingIntentTemplate(ViewIds.contactListView, actionPendingIntent);
                widgetViews.setOnClickPendingIntent(ViewIds.headerClickArea, pendingIntent);
                widgetViews.setOnClickPendingIntent(ViewIds.widgetTitle, editintent);
                widgetViews.setOnClickPendingIntent(ViewIds.addContactButton, addContactPendingInent);
                // partiallyUpdateAppWidget merges these changes into the existing views instead of
                // replacing the whole layout.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, widgetViews);

                // Makes the list's RemoteViewsFactory reload its data, so list content changes
                // appear without rebuilding the layout.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, ViewIds.contactListView);


            }


        }
    }
    // Widgets list the entries in the stored order; saved or restored entries show there too.
    public static void onOrderChanged(Context context) { updateWidgets(context); }
    public static void notifyContactsSaved(Context context) { updateWidgets(context); }

    // Colours the status bar with the saved theme's colour.
    public static void applyWindowStyle(Activity activity) {
        try {
            activity.getWindow().setStatusBarColor(getColorCompat(activity, ThemeManager.getTheme(activity).getColorRes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reassigns stored positions so DEFAULT_GROUP entries come first and the rest keep their store
     * order. The existing position values are reused, sorted ascending. Example: store order [Work
     * 5, Default 2, Home 9] gives finalarrayList [Default, Work, Home], and the sorted positions
     * [2, 5, 9] are then assigned as Default 2, Work 5, Home 9.
     */
    public static void sortEntries(Context activity){
        AccountLoader entriesadapter = new AccountLoader(activity);
        ArrayList<ContactGroup> speedDialEntries = entriesadapter.getEntries();
        ArrayList<ContactGroup> finalarrayList = new ArrayList<>();
        for (ContactGroup speedDialEntry : speedDialEntries) {
            if (speedDialEntry.getGroupName().equalsIgnoreCase(ContactConstants.DEFAULT_GROUP)) {
                finalarrayList.add(speedDialEntry);
            }
        }
        for (ContactGroup speedDialEntry : speedDialEntries) {
            if (!speedDialEntry.getGroupName().equalsIgnoreCase(ContactConstants.DEFAULT_GROUP)) {
                finalarrayList.add(speedDialEntry);
            }
        }
        // Sorting speedDialEntries happens after finalarrayList is built, so the target order is
        // not affected. Only the list of position values is reordered.
        Collections.sort(speedDialEntries, new Comparator<ContactGroup>() {
            @Override
            public int compare(ContactGroup lhs, ContactGroup rhs) {

                return lhs.getPosition() - rhs.getPosition();
            }
        });
        for (int i = 0; i < speedDialEntries.size(); i++) {
            ContactGroup dialEntry = speedDialEntries.get(i);
            ContactGroup sortedcontactName = finalarrayList.get(i);
            // Persists one entry at a time. The i-th entry in target order receives the i-th
            // smallest original position.
            entriesadapter.updatePosition(sortedcontactName, dialEntry.getPosition());
        }
    }
    /**
     * True only when the service exists and there is an active network that is both available and
     * connected. No active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    /**
     * Flag 0 is Base64.DEFAULT. Input that is not valid Base64 throws IllegalArgumentException.
     * Bytes that are not a decodable image make decodeByteArray return null.
     */
    public static Bitmap decodeBase64Bitmap(String decodedString) {
        byte[] decodedByte = Base64.decode(decodedString, 0);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        return bitmap;
    }
    /**
     * Draws text centered on a width x height bitmap filled with the next palette color, so
     * successive avatars get different backgrounds.
     */
    public static Bitmap createTextBitmap(String text, float textSize, int textColor, int width, int height, Boolean reqSizeAdj) {
        int backgroundColor = ThemeColors.palette.nextColor();
        Paint textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        Bitmap tempbmp = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempbmp);
        canvas.drawColor(backgroundColor);

        // Align.CENTER makes xPos the horizontal middle of the text. yPos moves the baseline so
        // the glyphs' vertical middle sits at the center. Example: height 200, ascent -30, descent
        // 8 gives 100 - (-22 / 2) = 111.
        float xPos = (canvas.getWidth() / 2);
        float yPos = (canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2);
        canvas.drawText(text, xPos, yPos, textPaint);
        return tempbmp;
    }

    public static int getColorCompat(Context context, int colorId){
        int color;
        // The two-argument getColor applies the context theme and requires API level 23 or later.
        color = context.getResources().getColor(colorId,context.getTheme());
        return color;
    }
    public static int getColor(Context context, int colorId) { return getColorCompat(context, colorId); }
    public static int getThemeColor(Context context, int colorId) { return getColorCompat(context, colorId); }
    public static void hideKeyboard(Activity activity) { KeyboardHelper.hide(activity); }

    /**
     * Crops a bitmap to the oval inscribed in its bounds, using the same mask and SRC_IN approach
     * as roundCorners. A square input gives a circle, and a non-square input gives an ellipse. On
     * OutOfMemoryError or any other exception the input bitmap itself is returned.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xffff0000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawOval(rectF, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            output = bitmap;

        } catch (Exception e) {
            e.printStackTrace();

            output = bitmap;

        }

        return output;
    }

}
