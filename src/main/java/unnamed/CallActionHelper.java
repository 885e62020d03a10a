/*
 * Static helpers that carry out the action chosen for a CallBean: phone calls, optionally on a
 * chosen SIM through TelecomManager; SMS; email; sharing; clipboard copies; contact details; and
 * calls or chats in third-party apps, found through contacts data rows by mimetype and account
 * type. dispatchAction is the entry point and maps the resolved action to one helper. Each app
 * opener first looks up a data row by the stored contact id, then falls back to launchCallByMode,
 * which searches by phone number and calls the opener back with the id it found. When more input
 * is needed and the host is not MainActivity, the bean is forwarded to WidgetOnDemandActionHandler
 * with a TAP_ACTION extra. Whenever the host is MultipleItemView or ActionExceptionHandler,
 * finishIfWidget closes it after the action, and changed fields are written back through
 * CallBeanStore.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Fragment.ShowActionListDialogBottomSheetFragment;
import com.OblaRen.Widget.ActionExceptionHandler;
import com.OblaRen.Widget.MultipleItemView;
import com.OblaRen.Widget.WidgetOnDemandActionHandler;
import com.OblaRen.main.MainActivity;

import java.util.List;

/**
 * Holds no per-call state apart from the two static fields; every method receives the host
 * activity or context and works only through it, the bean and the contacts provider.
 */
public class CallActionHelper {

    /**
     * Fixed list of extra names tied to picking a SIM slot when dialling, kept in one public array
     * so callers can walk it.
     */
    public static final String[] DIAL_SIM_SLOT_KEYS = new String[]{
            "extra_asus_dial_use_dualsim", "com.android.phone.extra.slot", "slot", "simslot", "sim_slot",
            "subscription", "Subscription", "phone", "com.android.phone.DialingMode",
            "simSlot", "slot_id", "simId", "simnum", "phone_type", "slotId", "slotIdx"
    };

    /**
     * The code 23 goes with the permission name arrays handed on by callPhone and
     * placeCallWithSim, so a result handler in the host activity has to match on this same value;
     * it is a non-final static.
     */
    public static int PERMISSION_REQUEST_CODE = 23;

    // Stores the bean as a saved contact when its number belongs to a contact, otherwise as unsaved
    public static void resolveContactId(Activity activity, CallBean bean) {
        String[] mSelectionArgs = {bean.getNumber()};
        String mSelectionClause = "data1 = ?";
        Integer contactId = null;
        // queryPhoneContacts returns null when there is no context or when the READ_CONTACTS
        // status is not PERMISSION_GRANTED. That null ends the method before anything is stored,
        // so the bean keeps its current contact type.
        try (Cursor cursor = queryPhoneContacts(activity, mSelectionClause, mSelectionArgs)) {
            if (cursor == null) {
                return;
            }
            // With several phone rows for the number, the last row in the cursor supplies the id.
            // With no rows contactId stays null, and the bean is later stored as unsaved.
            if (cursor.moveToLast()) {
                int columnIndex = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);
                // A missing column or null id returns without saving anything, which differs from
                // an empty result: an empty result does save the bean as unsaved.
                if (columnIndex < 0 || cursor.isNull(columnIndex)) {
                    return;
                }
                contactId = cursor.getInt(columnIndex);
            }
        } catch (SecurityException e) {
            // contact read permission missing; bail out silently
            return;
        }
        // The cursor is already closed here by try-with-resources; only the decision about saved
        // or unsaved is left.
        CallBeanStore beanStore = new CallBeanStore(activity);
        if (contactId == null) {
            bean.setContactType(ContactConstants.CONTACT_TYPE_UNSAVED);
            beanStore.saveUnmatched(bean);
        } else {
            bean.setContactType(ContactConstants.CONTACT_TYPE_SAVED);
            bean.setContactId(contactId);
            beanStore.saveContact(bean);
        }
    }

    public static void registerCall(Activity activity, CallBean bean) { resolveContactId(activity, bean); }

    // Looks the number up in the contacts and completes the action for the mode:
    // 4 WhatsApp voice, 7 WhatsApp video, 5 Skype, 10 tachyon, 11 Telegram
    public static void launchCallByMode(Activity activity, CallBean bean, int callMode) {
        String[] mSelectionArgs = {bean.getNumber()};
        // The match is exact on the stored number column, so a number saved in the contacts with
        // other spacing or a prefix will not match on this first try.
        String mSelectionClause = "data1 =?  ";
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, mSelectionClause, mSelectionArgs, null);
        // The retry happens only when the first query returned a cursor with zero rows and the
        // country code contains '+'. For example, code "+1" and number "5550100" retry with
        // "+15550100". A null cursor skips both queries' results, and every mode then behaves as
        // "not found".
        if (cursor != null && cursor.getCount() == 0) {
            String countryCode = bean.getCountryCode();
            String number = bean.getNumber();
            if (countryCode != null && countryCode.contains("+")) {
                String combined = countryCode + number;
                String[] fallbackArgs = {combined};
                cursor.close();
                cursor = activity.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        "data1 =?  ",
                        fallbackArgs, null);
            }
        }
        long appVoipId = 0;
        String skypeUsername = null;
        String contactIdStr = null;
        String contact_name = null;
        // Walks every matching phone row. For modes 4 and 7, rows whose contact lacks the app's
        // data row are skipped, and the last contact that has one wins. For mode 5 the last
        // username found wins. Modes 10 and 11 stop at the first contact that has a data row; for
        // each contact before it, they show a toast.
        while (cursor != null && cursor.moveToNext()) {
            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            contact_name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            contactIdStr = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
            if (callMode == 4) {
                long foundId = getWhatsappVoipId(activity, contactIdStr);
                if (foundId == 0) continue;
                appVoipId = foundId;
            } else if (callMode == 7) {
                long foundId = getWhatsappVideoId(activity, contactIdStr);
                if (foundId == 0) continue;
                appVoipId = foundId;
            } else if (callMode == 5) {
                String foundUsername = getSkypeUsername(activity, contact_name);
                if (foundUsername != null) {
                    skypeUsername = foundUsername;
                }
            } else if (callMode == 10) {
                long tachyonId = getTachyonId(activity, contactIdStr);
                if (tachyonId != 0) {
                    // The contact id comes back from the row as a string and is parsed before it
                    // is stored on the bean; the bean then goes to the opener together with the
                    // nonzero id, so the opener does not search again.
                    bean.setContactId(Integer.parseInt(contactIdStr));
                    openTachyon(activity, bean, tachyonId);
                    break;
                }
                String message = activity.getString(StringIds.contact_not_on_app, bean.getName(), activity.getResources().getString(StringIds.app_label));
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            } else if (callMode == 11) {
                long telegramId = getTelegramId(activity, contactIdStr);
                Log.e("mTelegramId ", String.valueOf(telegramId));
                if (telegramId != 0) {
                    bean.setContactId(Integer.parseInt(contactIdStr));
                    openTelegram(activity, bean, telegramId);
                    break;
                }
                String message = activity.getString(StringIds.contact_not_on_apps, bean.getName(), activity.getResources().getString(StringIds.app_label), activity.getResources().getString(StringIds.app_telegram));
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        }
        // The cursor is closed before any activity is started; modes 10 and 11 have already
        // finished their work inside the loop.
        if (cursor != null) cursor.close();

        // appVoipId is the _ID of the contacts data row. The intent views that row with the app's
        // call mimetype, limited to the app's package. Modes 4 and 7 differ only in that mimetype.
        if (callMode == 4) {
            if (appVoipId != 0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("content://com.android.contacts/data/" + appVoipId), "vnd.android.cursor.item/vnd.com.whatsapp.voip.call");
                intent.setPackage("com.whatsapp");
                activity.startActivity(intent);
                finishIfWidget(activity);
            } else {
                Toast.makeText(activity, activity.getResources().getString(StringIds.whatsapp_contact_not_found), Toast.LENGTH_LONG).show();
                finishIfWidget(activity);
            }
        } else if (callMode == 7) {
            if (appVoipId != 0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("content://com.android.contacts/data/" + appVoipId), "vnd.android.cursor.item/vnd.com.whatsapp.video.call");
                intent.setPackage("com.whatsapp");
                activity.startActivity(intent);
                finishIfWidget(activity);
            } else {
                Toast.makeText(activity, activity.getResources().getString(StringIds.whatsapp_contact_not_found), Toast.LENGTH_LONG).show();
                finishIfWidget(activity);
            }
        } else if (callMode == 5) {
            // A username found in the contacts replaces the bean's number and is saved through
            // updateBean before the call starts, so later taps use the username directly.
            if (skypeUsername != null) {
                bean.setNumber(skypeUsername);
                CallBeanStore beanStore = new CallBeanStore(activity);
                beanStore.updateBean(bean);
                callSkype(activity, skypeUsername);
            } else {
                // Without a username the route depends on the host. MainActivity shows the
                // username dialog. ActionExceptionHandler finishes itself and opens
                // WidgetOnDemandActionHandler with TAP_ACTION 52. Any other host opens
                // ActionExceptionHandler with the bean.
                boolean isMainActivity = activity instanceof MainActivity;
                if (isMainActivity || activity instanceof ActionExceptionHandler) {
                    // Only an ActionExceptionHandler host is finished here; MainActivity stays
                    // open so the dialog can be shown on it.
                    finishIfWidget(activity);
                    if (isMainActivity) {
                        showCopyDialog(activity, bean);
                    } else {
                        Bundle extras = new Bundle();
                        extras.putSerializable(PrefKeys.EXTRA_CALL_BEAN, bean);
                        extras.putInt("TAP_ACTION", 52);
                        Intent onDemandIntent = new Intent(activity, WidgetOnDemandActionHandler.class);
                        onDemandIntent.putExtras(extras);
                        activity.startActivity(onDemandIntent);
                        activity.overridePendingTransition(AnimRes.enter, AnimRes.exit);
                    }
                } else {
                    Bundle exceptionExtras = new Bundle();
                    exceptionExtras.putSerializable(PrefKeys.EXTRA_CALL_BEAN, bean);
                    Intent exceptionIntent = new Intent(activity, ActionExceptionHandler.class);
                    exceptionIntent.putExtras(exceptionExtras);
                    activity.startActivity(exceptionIntent);
                    activity.overridePendingTransition(AnimRes.enter, AnimRes.exit);
                }
            }
        } else if ((callMode == 10 || callMode == 11) && contactIdStr == null) {
            String message = callMode == 10
                    ? activity.getString(StringIds.contact_not_on_app, bean.getName(), activity.getResources().getString(StringIds.app_label))
                    : activity.getString(StringIds.contact_not_on_apps, bean.getName(), activity.getResources().getString(StringIds.app_label), activity.getResources().getString(StringIds.app_telegram));
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            finishIfWidget(activity);
        }
    }

    /**
     * A null or blank name gives the default contact name string; otherwise the trimmed name is
     * returned, for example "  Ann " gives "Ann".
     */
    public static String getDisplayName(Context context, CallBean bean) {
        if (bean.getName() == null || bean.getName().trim().equalsIgnoreCase("")) {
            return context.getString(StringIds.default_contact_name);
        }
        return bean.getName().trim();
    }

    public static boolean isContactExists(Activity activity, CallBean bean) {
        boolean exists = false;
        // Both the number and the contact id must match on the same phone row. The id is passed as
        // its decimal string, so an unset id of 0 matches no real contact.
        String[] mSelectionArgs = {bean.getNumber(), String.valueOf(bean.getContactId())};
        String mSelectionClause = "data1 = ? AND contact_id = ?";
        // A null cursor or a SecurityException leaves exists false, so callers cannot tell "no
        // such contact" from "cannot read contacts".
        try (Cursor cursor = queryPhoneContacts(activity, mSelectionClause, mSelectionArgs)) {
            if (cursor != null && cursor.moveToFirst()) {
                exists = true;
            }
        } catch (SecurityException e) {
            // ignore, return false
        }
        return exists;
    }

    // Runs the action configured for the given tap action
    public static void dispatchAction(Activity activity, int action, CallBean bean) {
        // Only KEY_DIAL_INSTEAD_OF_CALL is read from the "pref" preferences, and only by case 1.
        SharedPreferences prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The switch runs on the resolved action, but cases 18 and 19 still test and forward the
        // original action value. Any change to that mapping has to keep the two in step.
        int resolvedAction = ActionUtils.resolveAction(activity, action);

        switch (resolvedAction) {
            case 1:
                // Case 1 honours the dial-instead-of-call preference, while case 5 always tries a
                // direct call. Exceptions from case 1 are printed and swallowed, so a failure only
                // shows in the log.
                try {
                    if (prefs.getBoolean(PrefKeys.KEY_DIAL_INSTEAD_OF_CALL, false)) {
                        dialPhoneNumber(activity, bean);
                    } else {
                        callPhone(activity, bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                sendSms(activity, bean);
                break;
            case 3:
                openWhatsapp(activity, bean);
                break;
            case 4:
                openWhatsappVoip(activity, bean);
                break;
            case 5:
                callPhone(activity, bean);
                break;
            case 6:
                // MainActivity is cast to HostCallback to show the action sheet. If it did not
                // implement that interface, the ClassCastException would be caught here and
                // nothing would appear.
                if (activity instanceof MainActivity) {
                    try {
                        Bundle extras = new Bundle();
                        extras.putSerializable(PrefKeys.EXTRA_CALL_BEAN, bean);
                        ((HostCallback) activity).showActionListSheet(extras);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Bundle extras = new Bundle();
                        extras.putSerializable(PrefKeys.EXTRA_CALL_BEAN, bean);
                        // Any other host hands the bean to WidgetOnDemandActionHandler with
                        // TAP_ACTION 6, leaving that activity to show the list.
                        extras.putInt("TAP_ACTION", 6);
                        Intent onDemandIntent = new Intent(activity, WidgetOnDemandActionHandler.class);
                        onDemandIntent.putExtras(extras);
                        activity.startActivity(onDemandIntent);
                        activity.overridePendingTransition(AnimRes.enter, AnimRes.exit);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 7:
                openWhatsappVideo(activity, bean);
                break;
            case 8:
                // The email comes from the bean first. Otherwise it is looked up by contact id and
                // persisted with updateContactInfo after Gmail is opened, so the lookup runs only
                // once per contact. The duration 1 is Toast.LENGTH_LONG.
                String email = bean.getEmail();
                if (email != null && !email.equalsIgnoreCase("")) {
                    sendGmail(activity, email);
                } else {
                    String lookedUpEmail = ContactHelper.findEmailByContactId(activity, String.valueOf(bean.getContactId()));
                    if (lookedUpEmail != null) {
                        sendGmail(activity, lookedUpEmail);
                        bean.setEmail(lookedUpEmail);
                        CallBeanStore beanStore = new CallBeanStore(activity);
                        beanStore.updateContactInfo(bean);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(StringIds.email_not_found), 1).show();
                    }
                }
                break;
            case 9:
                // A stored messenger id opens the chat at once. Without one, MainActivity asks for
                // it in a dialog, and other hosts forward with TAP_ACTION 50.
                String messengerId = bean.getMessengerId();
                if (messengerId != null && !messengerId.equalsIgnoreCase("")) {
                    openMessenger(activity, bean.getMessengerId());
                } else if (activity instanceof MainActivity) {
                    showMessengerDialog(activity, bean);
                } else {
                    Bundle extras = new Bundle();
                    extras.putSerializable(PrefKeys.EXTRA_CALL_BEAN, bean);
                    extras.putInt("TAP_ACTION", 50);
                    Intent onDemandIntent = new Intent(activity, WidgetOnDemandActionHandler.class);
                    onDemandIntent.putExtras(extras);
                    activity.startActivity(onDemandIntent);
                    activity.overridePendingTransition(AnimRes.enter, AnimRes.exit);
                }
                break;
            case 10:
                // Passing 0 makes the opener look the data row up by the stored contact id itself.
                openTachyon(activity, bean, 0);
                break;
            case 11:
                openTelegram(activity, bean, 0);
                break;
            case 12:
                copyPhoneNumber(activity, bean);
                break;
            case 13:
                // copyDisplayName copies the contact's email address, not the name.
                copyDisplayName(activity, bean);
                break;
            case 14:
                shareNumber(activity, bean);
                break;
            case 15:
                shareContactInfo(activity, bean);
                break;
            case 16:
                openContactDetails(activity, bean);
                break;
            case 18:
            case 19:
                // In MainActivity action 19 runs performAction and 18 runs
                // performActionWithResult, both with empty callbacks. Other hosts forward the
                // original action unchanged.
                if (activity instanceof MainActivity) {
                    if (action == 19) {
                        ActionUtils.performAction(activity, bean, () -> {
                        });
                    } else {
                        ActionUtils.performActionWithResult(activity, bean, shown -> {
                        });
                    }
                } else {
                    Intent onDemandIntent = new Intent(activity, WidgetOnDemandActionHandler.class);
                    onDemandIntent.putExtra(PrefKeys.EXTRA_CALL_BEAN, bean);
                    onDemandIntent.putExtra("TAP_ACTION", action);
                    activity.startActivity(onDemandIntent);
                }
                break;
            // Unlisted values, including 17, do nothing and do not finish a widget host.
            default:
                break;
        }
    }

    public static void placeCallWithSim(Activity activity, int simSlot, Intent callIntent, CallBean bean) {
        // If the READ_PHONE_STATE status is not PERMISSION_GRANTED, both permission names are
        // handed on with PERMISSION_REQUEST_CODE and the method returns without placing any call
        // and without finishing the host.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
            return;
        }

        // Without a TelecomManager the plain ACTION_CALL intent is used, so the device's default
        // SIM handles the call.
        TelecomManager telecomManager = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
        if (telecomManager == null) {
            activity.startActivity(callIntent);
            finishIfWidget(activity);
            return;
        }

        // simSlot is 0 or 1 as chosen by callPhone; a null handle means no call-capable account
        // was found or the lookup failed.
        PhoneAccountHandle phoneAccountHandle = findPhoneAccount(activity, simSlot);

        if (phoneAccountHandle != null) {
            // The empty fragment keeps the tel URI to scheme and number. The handle in the extras
            // tells telecom which SIM account to place the call on.
            Uri uri = Uri.fromParts("tel", bean.getNumber(), "");
            Bundle extras = new Bundle();
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandle);
            telecomManager.placeCall(uri, extras);
        } else {
            activity.startActivity(callIntent);
        }
        // Reached on both branches, so a widget host closes whether telecom or the intent placed
        // the call.
        finishIfWidget(activity);
    }

    public static void sendGmail(Context context, String email) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        // The send intent is restricted to the Gmail package. resolveActivity returns null when
        // that package cannot handle it, and a toast is shown instead of a chooser.
        emailIntent.setPackage("com.google.android.gm");
        emailIntent.setType("message/rfc822");
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(emailIntent);
        } else {
            Toast.makeText(context, context.getResources().getString(StringIds.gmail_not_installed), Toast.LENGTH_LONG).show();
        }
    }

    public static void shareText(Activity activity, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser always shows the app picker with the share title, even
        // when a default handler exists.
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(StringIds.share_via)));
    }

    public static Intent createCallIntent(String number) {
        // The number is appended to "tel:" as it stands. Starting ACTION_CALL needs the CALL_PHONE
        // permission, which callPhone checks first.
        return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
    }

    public static Intent createDialIntent(String number) {
        // ACTION_DIAL only fills the dialler and needs no permission, which is why it serves as
        // the fallback when no call handler exists.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    }

    public static long getTachyonId(Context context, String contactId) {
        long appVoipId = 0;
        // Selects the data rows this app attaches to one contact: same mimetype, same account type
        // and the given contact id.
        String[] mSelectionArgs = {"vnd.android.cursor.item/com.google.android.apps.tachyon.phone", "com.google.android.apps.tachyon", contactId};
        String mSelectionClause = "mimetype =? and account_type=? and contact_id=? ";
        Cursor cursor = null;
        Cursor thisCursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                null, mSelectionClause, mSelectionArgs,
                ContactsContract.Contacts.DISPLAY_NAME);
        // The loop reads every row and keeps the _ID of the last one, ordered by display name. No
        // rows or a null cursor leaves 0, which every caller treats as "not found".
        while (thisCursor != null) {
            if (thisCursor.moveToNext()) {
                cursor = thisCursor;
                appVoipId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
            } else {
                thisCursor.close();
                break;
            }
        }
        return appVoipId;
    }

    public static String getSkypeUsername(Context context, String contact_name) {
        String custom_field = "vnd.android.cursor.item/com.skype.android.skypecall.action";
        String username = null;
        String mSelectionClause = "mimetype=?";
        String[] mSelectionArgs = {custom_field};
        ContentResolver nameResolver = context.getContentResolver();
        // Reads every data row of this mimetype across all contacts, not only one contact, and
        // compares names in memory.
        Cursor cursor = nameResolver.query(ContactsContract.Data.CONTENT_URI, null, mSelectionClause, mSelectionArgs, null);
        while (cursor != null) {
            if (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                String alt_name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_ALTERNATIVE));
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // The match is case-insensitive on either the display name or the alternative
                // name; the first matching row ends the loop. A null contact_name never matches,
                // so the result stays null.
                if (name.equalsIgnoreCase(contact_name) || alt_name.equalsIgnoreCase(contact_name)) {
                    // Phone.NUMBER is the data1 column, and in these rows it holds the username
                    // that callSkype later puts into the URI.
                    username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    Log.d("username", username);
                    cursor.close();
                    break;
                }
            } else {
                cursor.close();
                break;
            }
        }
        return username;
    }

    public static long getTelegramId(Context context, String contactId) {
        long appVoipId = 0;
        // Same lookup as getTachyonId with the Telegram profile mimetype and account type; the
        // last matching row's _ID is returned, or 0.
        String[] mSelectionArgs = {"vnd.android.cursor.item/vnd.org.telegram.messenger.android.profile", "org.telegram.messenger", contactId};
        String mSelectionClause = "mimetype =? and account_type=? and contact_id=? ";
        Cursor cursor = null;
        Cursor thisCursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                null, mSelectionClause, mSelectionArgs,
                ContactsContract.Contacts.DISPLAY_NAME);
        while (thisCursor != null) {
            if (thisCursor.moveToNext()) {
                cursor = thisCursor;
                appVoipId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
                Log.e("mTelegramId ", String.valueOf(appVoipId));
            } else {
                thisCursor.close();
                break;
            }
        }
        return appVoipId;
    }

    public static long getWhatsappVoipId(Context context, String contactId) {
        long appVoipId = 0;

        // Same lookup pattern for the WhatsApp voice call row. The _ID found is the data row that
        // the ACTION_VIEW intent later points at.
        String[] mSelectionArgs = {"vnd.android.cursor.item/vnd.com.whatsapp.voip.call", "com.whatsapp", contactId};
        String mSelectionClause = "mimetype =? and account_type=? and contact_id=? ";
        Cursor cursor = null;

        Cursor thisCursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                null, mSelectionClause, mSelectionArgs,
                ContactsContract.Contacts.DISPLAY_NAME);
        while (thisCursor != null) {
            if (thisCursor.moveToNext()) {
                cursor = thisCursor;
                appVoipId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
            } else {
                thisCursor.close();
                break;
            }
        }
        return appVoipId;
    }

    public static long getWhatsappVideoId(Context context, String contactId) {
        long appVideoId = 0;

        // Same lookup pattern with the video call mimetype; the same contact normally has separate
        // voice and video rows, each with its own _ID.
        String[] mSelectionArgs = {"vnd.android.cursor.item/vnd.com.whatsapp.video.call", "com.whatsapp", contactId};
        String mSelectionClause = "mimetype =? and account_type=? and contact_id=? ";
        Cursor cursor = null;

        Cursor thisCursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                null, mSelectionClause, mSelectionArgs,
                ContactsContract.Contacts.DISPLAY_NAME);
        while (thisCursor != null) {
            if (thisCursor.moveToNext()) {
                cursor = thisCursor;

                appVideoId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
            } else {
                thisCursor.close();
                break;
            }
        }
        return appVideoId;
    }

    public static void callSkype(Activity activity, String username) {
        // The URI is the username after the skype scheme, with "?call" appended. If no activity
        // resolves it, a not-installed toast is shown. In every branch a widget host is finished.
        if (username != null) {
            Intent sky = new Intent(Intent.ACTION_VIEW);
            sky.setData(Uri.parse("skype:" + username + "?call"));
            if (sky.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(sky);
            } else {
                Toast toast = Toast.makeText(activity, activity.getResources().getString(StringIds.skype_not_installed), Toast.LENGTH_LONG);
                toast.show();
            }
            finishIfWidget(activity);
        } else {
            Toast toast = Toast.makeText(activity, activity.getResources().getString(StringIds.skype_username_missing), Toast.LENGTH_LONG);
            toast.show();
            finishIfWidget(activity);
        }
    }

    public static Cursor queryPhoneContacts(Context context, String selection, String[] args) {
        // Returns null both for a null context and when the READ_CONTACTS status is not
        // PERMISSION_GRANTED; callers must handle null before iterating.
        if (context == null) return null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
            return null;
        // The projection holds only CONTACT_ID, so callers can read no other column from this
        // cursor.
        return context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.Data.CONTACT_ID},
                selection, args, null);
    }

    // Finds the phone account of the SIM in the given slot, falling back to the account at that index
    public static PhoneAccountHandle findPhoneAccount(Context context, int simSlot) {
        try {
            SubscriptionManager subscriptionManager =
                    (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            // Any missing service, a READ_PHONE_STATE status that is not PERMISSION_GRANTED, a
            // null subscription list or no call-capable accounts returns null, and
            // placeCallWithSim then uses the plain call intent.
            if (subscriptionManager == null || telecomManager == null) return null;
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
            List<PhoneAccountHandle> accounts = telecomManager.getCallCapablePhoneAccounts();
            if (subscriptions == null || accounts == null || accounts.isEmpty()) {
                return null;
            }

            SubscriptionInfo target = null;
            // The slot is first mapped to the active subscription in that SIM slot; an empty
            // subscription list leaves target null and goes straight to the index fallback.
            for (SubscriptionInfo info : subscriptions) {
                if (info != null && info.getSimSlotIndex() == simSlot) {
                    target = info;
                    break;
                }
            }
            if (target != null) {
                Log.d("CallActions",
                        "SIM resolve: slot=" + simSlot + " subId=" + target.getSubscriptionId() + " iccId=" + target.getIccId());
                String subIdStr = String.valueOf(target.getSubscriptionId());
                String iccId = target.getIccId();
                // A handle is taken when its id equals the subscription id as text or contains the
                // SIM's ICC id; the first such handle in the account list wins.
                for (PhoneAccountHandle handle : accounts) {
                    String handleId = handle.getId();
                    if ((subIdStr != null && handleId != null && handleId.equals(subIdStr))
                            || (iccId != null && handleId != null && handleId.contains(iccId))) {
                        Log.d("CallActions", "SIM resolve: matched handleId=" + handleId);
                        return handle;
                    }
                }
            }

            // Without a match, the slot number is used as a list index. For example, with two
            // accounts and simSlot 1 the second account is returned; with a single account index 0
            // is used.
            if (accounts.size() > simSlot) {
                Log.d("CallActions", "SIM resolve: fallback handle index=" + simSlot);
                return accounts.get(simSlot);
            }
            Log.d("CallActions", "SIM resolve: fallback handle index=0");
            return accounts.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface NumberConfirmListener {
        /**
         * Returning true closes the dialog; returning false keeps it open and marks the number
         * field as invalid.
         */
        boolean onConfirm(String countryCode, String number);
    }

    public static void showEditNumberDialog(Activity activity, CallBean bean, NumberConfirmListener onConfirm, Runnable onCancel) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_edit_number);
        // Touches outside do not close the dialog; only the cancel button, back or a confirmed
        // entry close it.
        dialog.setCanceledOnTouchOutside(false);

        EditText editCountryCode = (EditText) dialog.findViewById(ViewIds.edit_country_code);
        EditText editPhoneNumber = (EditText) dialog.findViewById(ViewIds.edit_phone_number);
        TextView textSend = (TextView) dialog.findViewById(ViewIds.text_send);
        TextView textCancel = (TextView) dialog.findViewById(ViewIds.text_cancel);

        editPhoneNumber.setText(bean.getNumber());
        editCountryCode.setText(bean.getCountryCode());

        textSend.setOnClickListener(view -> {
            String countryCode = editCountryCode.getText().toString().trim();
            String number = editPhoneNumber.getText().toString().trim();

            // Checks run in this order: empty country code, a code that does not start with '+',
            // then an empty number. Each failure sets a field error and keeps the dialog open
            // without calling the listener.
            if (countryCode.isEmpty()) {
                editCountryCode.setError(activity.getString(StringIds.error_country_code_empty));
                return;
            }
            if (!countryCode.startsWith("+")) {
                editCountryCode.setError(activity.getString(StringIds.error_country_code_plus));
                return;
            }
            if (number.isEmpty()) {
                editPhoneNumber.setError(activity.getString(StringIds.error_number_empty));
                return;
            }

            if (onConfirm.onConfirm(countryCode, number)) {
                dialog.dismiss();
            } else {
                editPhoneNumber.setError(activity.getString(StringIds.error_number_invalid));
            }
        });

        textCancel.setOnClickListener(view -> dialog.cancel());
        // Both the cancel button and back go through cancel(), so onCancel runs for both.
        // dismiss() after a confirm does not fire this listener.
        dialog.setOnCancelListener(dialogInterface -> onCancel.run());
        dialog.show();
    }

    public static void openTelegram(Activity activity, CallBean bean, long mTelegramId) {
        // An id of 0 means "look it up"; the stored contact id is tried before any search by
        // number.
        if (mTelegramId == 0) {
            mTelegramId = getTelegramId(activity, String.valueOf(bean.getContactId()));
        }
        if (mTelegramId != 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("content://com.android.contacts/data/" + mTelegramId), "vnd.android.cursor.item/vnd.org.telegram.messenger.android.profile");
            intent.setPackage("org.telegram.messenger");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                String message = activity.getResources().getString(StringIds.app_not_installed);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
            finishIfWidget(activity);
        } else {
            // Still 0 means the stored contact id has no Telegram row. launchCallByMode then
            // searches by number and calls back with a nonzero id, so it does not loop back here.
            launchCallByMode(activity, bean, 11);
        }
    }

    public static void callPhone(Activity activity, CallBean bean) {
        // A SIM preference other than default is reset to default on a device that is not
        // dual-SIM, so the slot branches below are skipped there.
        if (!AppUtils.getSimPreference(activity).equalsIgnoreCase(ContactConstants.SIM_DEFAULT)) {
            if (!ContactHelper.isDualSim(activity)) {
                AppUtils.setSimPreference(activity, ContactConstants.SIM_DEFAULT);
            }
        }

        Intent callIntent = createCallIntent(bean.getNumber());
        // The permission is checked only after ACTION_CALL resolves. Devices with no call handler
        // fall through to the dial intent without being asked for CALL_PHONE.
        if (callIntent.resolveActivity(activity.getPackageManager()) != null) {
            // If the CALL_PHONE status is not PERMISSION_GRANTED, the permission name is handed on
            // with PERMISSION_REQUEST_CODE and the method returns. The call is not retried here,
            // so the user has to tap again.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
                return;
            }

            // SIM_ONE maps to slot 0 and SIM_TWO to slot 1. Any other preference starts the plain
            // call intent on the system default account.
            if (AppUtils.getSimPreference(activity) != null && AppUtils.getSimPreference(activity).equalsIgnoreCase(ContactConstants.SIM_ONE)) {
                placeCallWithSim(activity, 0, callIntent, bean);

            } else if (AppUtils.getSimPreference(activity) != null && AppUtils.getSimPreference(activity).equalsIgnoreCase(ContactConstants.SIM_TWO)) {
                placeCallWithSim(activity, 1, callIntent, bean);

            } else {
                activity.startActivity(callIntent);
                finishIfWidget(activity);
            }
        } else {
            Intent dialIntent = createDialIntent(bean.getNumber());
            if (dialIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(dialIntent);
                finishIfWidget(activity);
            } else {
                Toast.makeText(activity, activity.getResources().getString(StringIds.no_dialer_app), Toast.LENGTH_LONG).show();
                finishIfWidget(activity);
            }
        }
    }

    public static void copyDisplayName(Activity activity, CallBean bean) {
        // The stored email is used when present. Otherwise it is looked up by contact id and saved
        // with updateContactInfo only when the lookup finds a non-blank value.
        String email = bean.getEmail();
        if (email == null || email.trim().equalsIgnoreCase("")) {
            email = ContactHelper.findEmailByContactId(activity, String.valueOf(bean.getContactId()));
            if (email != null && !email.trim().equalsIgnoreCase("")) {
                bean.setEmail(email);
                CallBeanStore beanStore = new CallBeanStore(activity);
                beanStore.updateContactInfo(bean);
            }
        }
        if (email != null && !email.trim().equalsIgnoreCase("")) {
            // The contact name is only the clip label; the email is the copied text.
            copyToClipboard(activity, bean.getName(), email, activity.getString(StringIds.email_copied));
        } else {
            Toast.makeText(activity, activity.getString(StringIds.email_not_available), Toast.LENGTH_LONG).show();
        }
        finishIfWidget(activity);
    }

    public static void copyPhoneNumber(Activity activity, CallBean bean) {
        // copyToClipboard returns quietly for a blank number, so no toast appears in that case,
        // but a widget host is still finished.
        copyToClipboard(activity, bean.getName(), bean.getNumber(), activity.getString(StringIds.number_copied));
        finishIfWidget(activity);
    }

    public static void dialPhoneNumber(Activity activity, CallBean bean) {
        Intent dialIntent = createDialIntent(bean.getNumber());
        // Works like the fallback in callPhone but skips the SIM and permission handling, since
        // ACTION_DIAL only fills in the dialler.
        if (dialIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(dialIntent);
            finishIfWidget(activity);
        } else {
            Toast.makeText(activity, activity.getResources().getString(StringIds.no_dialer_app), Toast.LENGTH_LONG).show();
            finishIfWidget(activity);
        }
    }

    public static void openTachyon(Activity activity, CallBean bean, long mTachyonId) {
        // Same flow as openTelegram: look the row up by the stored contact id, and fall back to
        // the number search in mode 10 when none is found.
        if (mTachyonId == 0) {
            mTachyonId = getTachyonId(activity, String.valueOf(bean.getContactId()));
        }
        if (mTachyonId != 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("content://com.android.contacts/data/" + mTachyonId), "vnd.android.cursor.item/com.google.android.apps.tachyon.phone");
            intent.setPackage("com.google.android.apps.tachyon");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, activity.getResources().getString(StringIds.app_not_installed), Toast.LENGTH_LONG).show();
            }
            finishIfWidget(activity);
        } else {
            launchCallByMode(activity, bean, 10);
        }
    }

    public static void openMessenger(Activity activity, String messengerId) {
        Intent messengerIntent = new Intent();
        messengerIntent.setAction(Intent.ACTION_VIEW);
        // Builds the web-link form of the messenger id and restricts it to the Messenger package;
        // without that package a long toast is shown.
        messengerIntent.setPackage("com.facebook.orca");
        messengerIntent.setData(Uri.parse("https://m.me/" + messengerId));
        if (messengerIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(messengerIntent);
        } else {
            Toast.makeText(activity, activity.getResources().getString(StringIds.messenger_not_installed), Toast.LENGTH_LONG).show();
        }
        finishIfWidget(activity);
    }

    public static void openContactDetails(Activity activity, CallBean bean) {
        Intent intent = null;
        // A positive contact id opens that contact directly. Otherwise a non-blank number is
        // URI-encoded into a phone lookup filter URI. With neither, intent stays null and the
        // not-found toast is shown.
        if (bean.getContactId() > 0) {
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, bean.getContactId());
            intent = new Intent(Intent.ACTION_VIEW, contactUri);
        } else if (bean.getNumber() != null && !bean.getNumber().trim().equalsIgnoreCase("")) {
            Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(bean.getNumber()));
            intent = new Intent(Intent.ACTION_VIEW, contactUri);
        }
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(StringIds.contact_not_found), 1).show();
        }
        finishIfWidget(activity);
    }

    public static void sendSms(Activity activity, CallBean bean) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + bean.getNumber()));
        // The empty sms_body extra starts the message with no text.
        smsIntent.putExtra("sms_body", "");
        if (smsIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(smsIntent);
        } else {
            Toast.makeText(activity, activity.getResources().getString(StringIds.app_not_installed), Toast.LENGTH_LONG).show();
        }
        finishIfWidget(activity);
    }

    public static void shareContactInfo(Activity activity, CallBean bean) {
        String email = bean.getEmail();
        if (email == null || email.trim().equalsIgnoreCase("")) {
            email = ContactHelper.findEmailByContactId(activity, String.valueOf(bean.getContactId()));
            if (email != null && !email.trim().equalsIgnoreCase("")) {
                bean.setEmail(email);
                CallBeanStore beanStore = new CallBeanStore(activity);
                beanStore.updateContactInfo(bean);
            }
        }
        // After the lookup, a still-missing email is replaced by a placeholder string, so the
        // shared text always has all three parts.
        if (email == null || email.trim().equalsIgnoreCase("")) {
            email = activity.getString(StringIds.no_email_placeholder);
        }
        shareText(activity, activity.getString(StringIds.share_contact_with_email, getDisplayName(activity, bean), bean.getNumber(), email));
        finishIfWidget(activity);
    }

    public static void shareNumber(Activity activity, CallBean bean) {
        // The display name falls back to the default contact name when the bean has none.
        shareText(activity, activity.getString(StringIds.share_contact_number, getDisplayName(activity, bean), bean.getNumber()));
        finishIfWidget(activity);
    }

    public static void openWhatsappVoip(Activity activity, CallBean bean) {
        // The lookup uses the stored contact id. When it finds nothing, launchCallByMode searches
        // by number in mode 4 and starts the call from there.
        long appVoipId = getWhatsappVoipId(activity, String.valueOf(bean.getContactId()));
        if (appVoipId != 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("content://com.android.contacts/data/" + appVoipId), "vnd.android.cursor.item/vnd.com.whatsapp.voip.call");
            intent.setPackage("com.whatsapp");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, activity.getResources().getString(StringIds.app_not_installed), Toast.LENGTH_LONG).show();
            }
            finishIfWidget(activity);
        } else {
            launchCallByMode(activity, bean, 4);
        }
    }

    // Opens a WhatsApp chat; without an international prefix the number is asked for first
    public static void openWhatsapp(Activity activity, CallBean bean) {
        String name = bean.getCountryCode();
        String number = bean.getNumber();
        // A non-null country code is put in front of the number before the '+' check. For example,
        // "+1" and "5550100" give "+15550100".
        if (name != null) {
            number = name + number;
        }

        if (number.contains("+")) {
            // formatInternationalNumber receives the raw number and code separately. A null result
            // falls back to the trimmed concatenation above.
            String numberWithPlus = ActionUtils.formatInternationalNumber(bean.getNumber(), name);
            if (numberWithPlus == null) {
                numberWithPlus = number.trim();
            }
            // openChat returning false is shown as a not-installed toast.
            if (!ActionUtils.openChat(activity, numberWithPlus, "com.whatsapp")) {
                Toast.makeText(activity, activity.getResources().getString(StringIds.app_not_installed), Toast.LENGTH_LONG).show();
            }
            finishIfWidget(activity);
        } else if (activity instanceof MainActivity) {
            promptForNumber(activity, bean);
        } else {
            Bundle extras = new Bundle();
            extras.putSerializable(PrefKeys.EXTRA_CALL_BEAN, bean);
            extras.putInt("TAP_ACTION", 51);
            Intent onDemandIntent = new Intent(activity, WidgetOnDemandActionHandler.class);
            onDemandIntent.putExtras(extras);
            activity.startActivity(onDemandIntent);
            activity.overridePendingTransition(AnimRes.enter, AnimRes.exit);
        }
    }

    public static void openWhatsappVideo(Activity activity, CallBean bean) {
        // Same flow as openWhatsappVoip with the video row and mode 7.
        long appVideoId = getWhatsappVideoId(activity, String.valueOf(bean.getContactId()));
        if (appVideoId != 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("content://com.android.contacts/data/" + appVideoId), "vnd.android.cursor.item/vnd.com.whatsapp.video.call");
            intent.setPackage("com.whatsapp");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, activity.getResources().getString(StringIds.app_not_installed), Toast.LENGTH_LONG).show();
            }
            finishIfWidget(activity);
        } else {
            launchCallByMode(activity, bean, 7);
        }
    }

    public static void promptForNumber(Activity activity, CallBean bean) {
        // The cancel action finishes only a WidgetOnDemandActionHandler host. In MainActivity
        // cancelling just closes the dialog.
        Runnable onCancel = () -> {
            if (activity instanceof WidgetOnDemandActionHandler) activity.finish();
        };
        showEditNumberDialog(activity, bean, (countryCode, number) -> {
            // The entered code and number are put on the bean, pushed to the action sheet's copy
            // and saved before the chat opens. With a '+' code, openWhatsapp then takes the chat
            // branch.
            bean.setCountryCode(countryCode);
            bean.setDisplayNumber(number);
            ShowActionListDialogBottomSheetFragment.updateCallBean(bean);

            CallBeanStore beanStore = new CallBeanStore(activity);
            beanStore.saveCountryAndNumber(bean);
            openWhatsapp(activity, bean);
            // onCancel is run by hand after a confirm because dismiss() does not fire the cancel
            // listener; this finishes the on-demand host. The listener always returns true, so
            // valid input always closes the dialog.
            onCancel.run();
            return true;
        }, onCancel);
    }

    public static void showMessengerDialog(Activity activity, CallBean bean) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_messenger_id);
        dialog.setCanceledOnTouchOutside(false);

        EditText messengerId = (EditText) dialog.findViewById(ViewIds.edit_messenger_id);

        TextView getMessengerId = (TextView) dialog.findViewById(ViewIds.text_get_messenger_id);
        TextView sendText = (TextView) dialog.findViewById(ViewIds.text_send);
        TextView cancel = (TextView) dialog.findViewById(ViewIds.text_cancel);
        LinearLayout layout = (LinearLayout) dialog.findViewById(ViewIds.layout_messenger);

        getMessengerId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens help on finding a messenger id; the dialog stays open.
                ContactHelper.openMessengerIdHelp(activity);
            }
        });

        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String messengerIdText = messengerId.getText().toString().trim();
                // A blank id is ignored and leaves the dialog open. A non-blank id is saved to the
                // bean and the store before Messenger opens.
                if (!messengerIdText.equalsIgnoreCase("")) {
                    CallBeanStore beanStore = new CallBeanStore(activity);
                    bean.setMessengerId(messengerIdText);
                    beanStore.saveMessengerId(bean);
                    openMessenger(activity, bean.getMessengerId());
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Set after show() but still runs on any later dismiss, including after a send. It
        // finishes a WidgetOnDemandActionHandler host so no empty activity is left behind.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (activity instanceof WidgetOnDemandActionHandler) {
                    activity.finish();
                }
            }
        });
    }

    // Asks for the Skype username of the contact and starts the call
    public static void showCopyDialog(Activity activity, CallBean bean) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_skype_username);
        dialog.setCanceledOnTouchOutside(false);

        EditText getUsername = (EditText) dialog.findViewById(ViewIds.edit_skype_username);

        TextView skypeSavedContact = (TextView) dialog.findViewById(ViewIds.text_skype_saved_contact);
        TextView sendText = (TextView) dialog.findViewById(ViewIds.text_send);
        TextView cancel = (TextView) dialog.findViewById(ViewIds.text_cancel);

        skypeSavedContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searches for a saved contact by the bean's name, so the user can look up the
                // username there; the dialog stays open.
                ContactHelper.searchSkypeContact(activity, bean.getName());
            }
        });

        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String getusername = getUsername.getText().toString().trim();
                // A non-blank username is stored in the bean's number field and saved with
                // updateBean, matching what launchCallByMode does with a username it finds in the
                // contacts.
                if (!getusername.equalsIgnoreCase("")) {
                    bean.setNumber(getusername);
                    CallBeanStore beanStore = new CallBeanStore(activity);
                    beanStore.updateBean(bean);
                    callSkype(activity, getusername);
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // As in the messenger dialog, any dismiss finishes a WidgetOnDemandActionHandler host;
        // MainActivity stays open.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (activity instanceof WidgetOnDemandActionHandler) {
                    activity.finish();
                }
            }
        });
    }

    public static void copyToClipboard(Context context, String label, String content, String message) {
        // Blank or null content returns before any clipboard change or toast. A missing clipboard
        // service also skips the toast.
        if (content == null || content.trim().equalsIgnoreCase("")) return;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(label, content);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void finishIfWidget(Activity activity) {
        // Only these two hosts are finished. MainActivity stays open, and
        // WidgetOnDemandActionHandler is finished by the dialog listeners instead.
        if (activity instanceof MultipleItemView || activity instanceof ActionExceptionHandler) {
            activity.finish();
        }
    }
}
