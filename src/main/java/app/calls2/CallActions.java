/*
 * Turns a stored contact (a CallBean) into one of many tap actions: a call on a chosen SIM, the
 * dialer, SMS, email, clipboard copy, sharing, opening the contact card, and voice, video or chat
 * intents for apps that keep rows in the contacts provider. handleAction maps an integer tap code
 * to one of these methods, and each one builds an Intent, starts it when something resolves it, or
 * shows a toast. App-specific row ids are read from ContactsContract.Data by mimetype, account
 * type and contact id. When the stored contact id finds nothing, runAppAction finds the contact
 * again by phone number and retries. Missing identifiers are asked for in dialogs, or the bean is
 * forwarded with a TAP_ACTION code to WidgetOnDemandActionHandler, and values that are found or
 * entered are saved through CallBeanStore.
 */
package app.calls2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.telecom.PhoneAccount;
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
import com.OblaRen.OneTouch.R;
import com.OblaRen.Widget.ActionExceptionHandler;
import com.OblaRen.Widget.MultipleItemView;
import com.OblaRen.Widget.WidgetOnDemandActionHandler;
import com.OblaRen.main.MainActivity;

import java.util.List;

import unnamed.CallBeanStore;
import unnamed.HostCallback;
import app.theme.PrefKeys;
import app.theme.ViewPrefs;

public class CallActions {
    /**
     * Request code passed to every runtime permission request in this class, both in callContact
     * and in placeCallWithSim. The host activity's permission result callback has to compare
     * against this same value to tell these requests apart.
     */
    public static int PERMISSION_REQUEST_CODE = 23;
    /**
     * Wraps the text in an ACTION_SEND intent of type text/plain and always shows a chooser titled
     * from resources, so the user picks the target app even when only one app can receive it.
     */
    private static void shareText(Activity activity, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.select_for_share)));
    }

    /**
     * ACTION_CALL starts the call at once without showing the dialer, and it needs the CALL_PHONE
     * permission. That is why callContact checks the permission before it starts this intent.
     */
    public static Intent callIntent(String phoneNo) {
        return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and needs no permission, so it
     * serves as the fallback when a direct call cannot be resolved.
     */
    public static Intent dialIntent(String phoneNo) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
    }

    public static long getTachyonContactId(Context c, String contactId) {
        long tachyonContactId = 0;
        String orderBy = ContactsContract.Contacts.DISPLAY_NAME;

        String[] params = new String[]{"vnd.android.cursor.item/com.google.android.apps.tachyon.phone",
                "com.google.android.apps.tachyon", contactId};
        Cursor cursor = c.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "mimetype =? " +
                "and account_type=? and contact_id=? ", params, orderBy);

        // Every matching row overwrites the result, so with several rows the last one in
        // display-name order wins. For example, rows with ids 12 and 30 give 30. A null cursor
        // leaves the result at 0.
        while (cursor != null && cursor.moveToNext()) {
            tachyonContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
        }

        if (cursor != null) {
            cursor.close();
        }

        return tachyonContactId;
    }

    /**
     * Scans every Data row with the Skype call mimetype, whatever contact it belongs to, and
     * returns DATA1 of the first row whose display name or alternative display name equals the
     * given name, ignoring case. It returns null when nothing matches or the cursor is null.
     */
    public static String findSkypeUsername(Context c, String name) {
        String skypeUsername = null;
        Cursor cursor = c.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                null,
                ContactsContract.Data.MIMETYPE + "=?",
                new String[]{"vnd.android.cursor.item/com.skype.android.skypecall.action"},
                null);

        while (cursor != null && cursor.moveToNext()) {
            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            String altContactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME_ALTERNATIVE));
            cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));

            // Either name form may match, so a name given as "Smith, Ann" still matches a row
            // whose alternative name is in that order. The break keeps the first match and stops
            // reading further rows.
            if ((contactName != null && contactName.equalsIgnoreCase(name))
                    || (altContactName != null && altContactName.equalsIgnoreCase(name))) {
                String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
                Log.d("username", username);
                skypeUsername = username;
                break;
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return skypeUsername;
    }

    /**
     * Works like getTachyonContactId but for the Telegram profile mimetype and account type: the
     * last matching row's _ID is returned, and 0 means the contact has no such row.
     */
    public static long getTelegramId(Context c, String contactId) {
        long mTelegramId = 0;
        String orderBy = ContactsContract.Contacts.DISPLAY_NAME;

        String[] params = new String[] {"vnd.android.cursor.item/vnd.org.telegram.messenger.android.profile",
                "org.telegram.messenger", contactId};
        Cursor cursor = c.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "mimetype =?" +
                " and account_type=? and contact_id=? ", params, orderBy);

        while (cursor != null && cursor.moveToNext()) {
            mTelegramId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));

            Log.e("mTelegramId ", String.valueOf(mTelegramId));
        }
        if (cursor != null) {
            cursor.close();
        }

        return mTelegramId;
    }

    /**
     * Finds the WhatsApp voice-call Data row for a contact. The last match wins, and 0 tells the
     * caller to search again by phone number.
     */
    public static long getWhatsAppVoipId(Context c, String contactId) {
        long whatsAppVoipId = 0;
        String orderBy = ContactsContract.Contacts.DISPLAY_NAME;

        String[] params = new String[]{"vnd.android.cursor.item/vnd.com.whatsapp.voip.call",
                "com.whatsapp", contactId};
        Cursor cursor = c.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "mimetype =? " +
                "and account_type=? and contact_id=? ", params, orderBy);

        while (cursor != null && cursor.moveToNext()) {
            whatsAppVoipId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
        }

        if (cursor != null) {
            cursor.close();
        }

        return whatsAppVoipId;
    }

    /**
     * Same lookup as getWhatsAppVoipId, but for the video-call mimetype. The two ids differ
     * because each call type is its own Data row.
     */
    public static long getWhatsAppVideoId(Context c, String contactId) {
        long whatsAppVideoId = 0;
        String orderBy = ContactsContract.Contacts.DISPLAY_NAME;

        String[] params = new String[]{"vnd.android.cursor.item/vnd.com.whatsapp.video.call",
                "com.whatsapp", contactId};
        Cursor cursor = c.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "mimetype =? " +
                "and account_type=? and contact_id=? ", params, orderBy);

        while (cursor != null && cursor.moveToNext()) {
            whatsAppVideoId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
        }

        if (cursor != null) {
            cursor.close();
        }

        return whatsAppVideoId;
    }

    /**
     * Opens a skype: URI with the ?call query for the given id. A null id and an unresolvable URI
     * each only show a toast.
     */
    public static void openSkypeCall(Activity activity, String userId) {
        Intent intent = null;

        if (userId != null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("skype:" + userId + "?call"));

            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.skype_app_not_found), Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.skype_id_missing), Toast.LENGTH_LONG)
                    .show();
        }

        // Runs on every path, including both error toasts, so a widget host closes even when no
        // call was started.
        finishIfWidget(activity);
    }

    public static final String[] SIM_SLOT_KEYS = {
            "extra_asus_dial_use_dualsim",
            "com.android.phone.extra.slot",
            "slot",
            "simslot",
            "sim_slot",
            "subscription",
            "Subscription",
            "phone",
            "com.android.phone.DialingMode",
            "simSlot",
            "slot_id",
            "simId",
            "simnum",
            "phone_type",
            "slotId",
            "slotIdx"
    };

    /**
     * Maps a SIM slot index (0 or 1 from callContact) to a call-capable PhoneAccountHandle, or
     * returns null so the caller can fall back to a plain ACTION_CALL intent. It first matches the
     * subscription in that slot to a handle by id, then falls back to a handle by list position.
     */
    private static PhoneAccountHandle resolvePhoneAccount(Context context, int simSlot) {
        SubscriptionManager subscriptionManager = null;
        TelecomManager telecomManager = null;

        try {
            subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (subscriptionManager == null || telecomManager == null) {
                return null;
            }

            // Without READ_PHONE_STATE the subscription list cannot be read, so the method gives
            // up at once instead of throwing. placeCallWithSim normally requests this permission
            // before it gets here.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
            List<PhoneAccountHandle> accounts = telecomManager.getCallCapablePhoneAccounts();
            // An empty account list returns null here. That guard also keeps the final
            // accounts.get(0) from ever running on an empty list.
            if (subscriptions == null || accounts == null || accounts.isEmpty()) {
                return null;
            }

            SubscriptionInfo target = null;
            // Picks the first active subscription whose physical slot equals the requested slot.
            // If none does, target stays null and only the positional fallback below applies.
            for (SubscriptionInfo info : subscriptions) {
                if (info != null && info.getSimSlotIndex() == simSlot) {
                    target = info;
                    break;
                }
            }

            if (target != null) {
                Log.d("CallActions", "SIM resolve: slot=" + simSlot + " subId=" + target.getSubscriptionId() + " iccId=" + target.getIccId());
            }

            if (target != null) {
                String targetSubId = String.valueOf(target.getSubscriptionId());
                String iccId = target.getIccId();
                // The first handle whose id equals the subscription id as text or contains the ICC
                // id wins. Example: slot 1 with subscription id 3 picks the first handle whose id
                // is "3".
                for (PhoneAccountHandle handle : accounts) {
                    String id = handle.getId();
                    if ((targetSubId != null && id != null && id.equals(targetSubId))
                            || (iccId != null && id != null && id.contains(iccId))) {
                        Log.d("CallActions", "SIM resolve: matched handleId=" + id);
                        return handle;
                    }
                }
            }

            // Positional fallback used when no handle id matched. With two handles and slot 1 this
            // returns the second handle. With only one handle, slot 1 falls through to index 0.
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

    /**
     * Opens the Telegram profile row for the contact. A passed id of 0 means "look it up by the
     * bean's contact id". runAppAction passes an id it has already found, so that call never comes
     * back to runAppAction.
     */
    public static void openTelegramChat(Activity activity, CallBean contactsBean, long mTelegramId) {
        Intent intent;

        if (mTelegramId == 0) {
            mTelegramId = getTelegramId(activity, String.valueOf(contactsBean.getContactId()));
        }

        // The intent uses the Data row URI with the Telegram mimetype and is limited to the
        // org.telegram.messenger package, so only that app can resolve it.
        if (mTelegramId != 0) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(
                    Uri.parse("content://com.android.contacts/data/" + mTelegramId),
                    "vnd.android.cursor.item/vnd.org.telegram.messenger.android.profile");
            intent.setPackage("org.telegram.messenger");

            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, activity.getString(R.string.friend_app_not_installed_message,
                                activity.getResources().getString(R.string.appNotInstalled),
                                activity.getResources().getString(R.string.telegram_sync_settings_suffix)),
                        Toast.LENGTH_LONG).show();
            }

            finishIfWidget(activity);
        } else {
            // No row under the stored contact id, which may be stale, so the contact is searched
            // again by phone number with action code 11.
            runAppAction(activity, contactsBean, 11);
        }
    }

    /**
     * Places a direct call to the bean's number. It honours the saved SIM choice, asks for
     * CALL_PHONE when it is missing, and falls back to the dialer when ACTION_CALL cannot be
     * resolved.
     */
    public static void callContact(Activity activity, CallBean bean) {
        // A SIM choice other than the default is reset to the default on a device without several
        // SIMs, so a stale first or second SIM setting cannot send the call to a slot that is not
        // there.
        if (!ViewPrefs.getSelectedSim(activity).equalsIgnoreCase(Constants.defaultTag) &&
                !AppUtils.hasMultipleSims(activity)) {
            ViewPrefs.setSelectedSim(activity, Constants.defaultTag);
        }

        Intent intent = callIntent(bean.getPhoneNumber());
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
                // Returns before finishIfWidget so the activity stays alive to receive the
                // permission result. The call itself is not retried here.
                return;
            } else {
                // The first SIM key maps to slot 0 and the second SIM key to slot 1. Any other
                // value, including the default tag, starts the plain ACTION_CALL intent and lets
                // the system choose.
                if (ViewPrefs.getSelectedSim(activity) != null &&
                        ViewPrefs.getSelectedSim(activity).equalsIgnoreCase(Constants.firstSimKey)) {
                    placeCallWithSim(activity, 0, intent, bean);
                    return;
                } else if (ViewPrefs.getSelectedSim(activity) != null &&
                        ViewPrefs.getSelectedSim(activity).equalsIgnoreCase(Constants.secondSimKey)) {
                    placeCallWithSim(activity, 1, intent, bean);
                    return;
                } else {
                    activity.startActivity(intent);
                }
            }
        } else {

            // When nothing handles ACTION_CALL, the dialer is tried next. A toast is shown only if
            // the device has no dialer either.
            Intent dialIntent = dialIntent(bean.getPhoneNumber());
            if (dialIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(dialIntent);
            } else {
                Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.deviceNotSupporting),
                        Toast.LENGTH_LONG).show();
            }
        }
        // Reached after a plain call or after the dialer fallback. The SIM branches return early
        // because placeCallWithSim closes the widget host itself.
        finishIfWidget(activity);
    }

    /**
     * Copies the contact's email to the clipboard. A missing email is first looked up from the
     * contacts provider by contact id and, when found, stored in the bean and saved through
     * CallBeanStore so later actions skip the lookup.
     */
    public static void copyEmail(Activity activity, CallBean bean) {
        String email = bean.getEmail();

        if (email == null || email.trim().equalsIgnoreCase("")) {
            email = AppUtils.getContactEmail(activity, String.valueOf(bean.getContactId()));
            if (email != null && !email.trim().equalsIgnoreCase("")) {
                bean.setEmail(email);
                CallBeanStore callDao = new CallBeanStore(activity);
                callDao.updateEmailId(bean);
            }
        }

        // The same blank check is applied after the lookup, so a value of only whitespace counts
        // as missing and gives the no-email toast instead of an empty copy.
        if (email != null && !email.trim().equalsIgnoreCase("")) {
            copyToClipboard(activity, bean.getName(), email, activity.getString(R.string.email_copied));
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_email_available), Toast.LENGTH_LONG).show();
        }

        finishIfWidget(activity);
    }

    /**
     * Copies the phone number, labelled with the contact's name. copyToClipboard skips a blank
     * number without any toast.
     */
    public static void copyNumber(Activity activity, CallBean bean) {
        copyToClipboard(activity, bean.getName(), bean.getPhoneNumber(), activity.getString(R.string.number_copied));
        finishIfWidget(activity);
    }

    /**
     * Always opens the dialer instead of calling. handleAction uses it for tap code 1 when the
     * show-dialer preference is on.
     */
    public static void dialNumber(Activity activity, CallBean bean) {
        Intent dialIntent = dialIntent(bean.getPhoneNumber());
        if (dialIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(dialIntent);
        } else {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(R.string.deviceNotSupporting),
                    Toast.LENGTH_LONG).show();
        }

        finishIfWidget(activity);
    }

    /**
     * Opens the Tachyon Data row for the contact, looking the id up when 0 is passed. If none is
     * found, it hands over to runAppAction with code 10, which searches by phone number and calls
     * back here with a nonzero id.
     */
    public static void openTachyonCall(Activity activity, CallBean contactsBean, long mTachyonContactId) {
        Intent intent;

        if (mTachyonContactId == 0) {
            mTachyonContactId = getTachyonContactId(activity, String.valueOf(contactsBean.getContactId()));
        }

        if (mTachyonContactId != 0) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(
                    Uri.parse("content://com.android.contacts/data/" + mTachyonContactId),
                    "vnd.android.cursor.item/com.google.android.apps.tachyon.phone");
            intent.setPackage("com.google.android.apps.tachyon");

            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.appNotInstalled),
                        Toast.LENGTH_LONG).show();
            }

            finishIfWidget(activity);
        } else {
            // Code 10 makes runAppAction call openTachyonCall with the id it found. Because that
            // id is nonzero, this branch is not reached again, so the two methods never loop.
            runAppAction(activity, contactsBean, 10);
        }
    }

    /**
     * Opens an m.me link for the given user id, restricted to the com.facebook.orca package, and
     * shows an install prompt toast when that package cannot resolve it.
     */
    public static void openMessengerChat(Activity activity, String userId) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setPackage("com.facebook.orca");
        intent.setData(Uri.parse("https://m.me/" + userId));

        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.installFBMessengerapp),
                    Toast.LENGTH_LONG).show();
        }

        finishIfWidget(activity);
    }

    /**
     * Opens the system contact card. A positive contact id gives the direct Contacts URI.
     * Otherwise a non-blank phone number is URI-encoded into a PhoneLookup filter URI. Both
     * missing gives only a toast.
     */
    public static void openContact(Activity activity, CallBean contactsBean) {
        Intent viewContactIntent = null;

        if (contactsBean.getContactId() > 0) {
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactsBean.getContactId());
            viewContactIntent = new Intent(Intent.ACTION_VIEW, contactUri);
        } else if (contactsBean.getPhoneNumber() != null && !contactsBean.getPhoneNumber().trim().equalsIgnoreCase("")) {
            Uri lookupUri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(contactsBean.getPhoneNumber()));
            viewContactIntent = new Intent(Intent.ACTION_VIEW, lookupUri);
        }

        // A null intent (no id and no number) and an unresolvable one share the same toast, so the
        // host never crashes on an empty bean.
        if (viewContactIntent != null && viewContactIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(viewContactIntent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.unable_to_open_contact), Toast.LENGTH_LONG).show();
        }

        finishIfWidget(activity);
    }

    /**
     * Opens an SMS composer addressed through an smsto: URI, with an empty sms_body extra so no
     * text is filled in.
     */
    public static void sendSms(Activity activity, CallBean bean) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + bean.getPhoneNumber()));
        smsIntent.putExtra("sms_body", "");

        if (smsIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(smsIntent);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.appNotInstalled),
                    Toast.LENGTH_LONG).show();
        }

        finishIfWidget(activity);
    }

    /**
     * Shares the contact's name, number and email as one formatted text. It reuses copyEmail's
     * lookup-and-save step for a missing email and puts the not-available string in place of a
     * blank one.
     */
    public static void shareContact(Activity activity, CallBean bean) {
        String email = bean.getEmail();

        if (email == null || email.trim().equalsIgnoreCase("")) {
            email = AppUtils.getContactEmail(activity, String.valueOf(bean.getContactId()));
            if (email != null && !email.trim().equalsIgnoreCase("")) {
                bean.setEmail(email);
                CallBeanStore callDao = new CallBeanStore(activity);
                callDao.updateEmailId(bean);
            }
        }

        String contactName = displayName(activity, bean);
        String contactEmail = email;

        if (contactEmail == null || contactEmail.trim().equalsIgnoreCase("")) {
            contactEmail = activity.getString(R.string.not_available);
        }

        String contactNumber = bean.getPhoneNumber();
        // share_contact_format takes its arguments in the order name, number, email. Changing the
        // string resource's placeholders means changing this order too.
        String result = activity.getString(R.string.share_contact_format, contactName, contactNumber, contactEmail);
        shareText(activity, result);
        finishIfWidget(activity);
    }

    /**
     * Shares just the trimmed name (or the no-name string) and the number through
     * contact_number_format and the chooser.
     */
    public static void shareNumber(Activity activity, CallBean bean) {
        String contactName = displayName(activity, bean);
        String number = bean.getPhoneNumber();
        String result = activity.getString(R.string.contact_number_format, contactName, number);
        shareText(activity, result);
        finishIfWidget(activity);
    }

    /**
     * Starts a WhatsApp voice call through the contact's voip Data row. Unlike the Tachyon and
     * Telegram methods it always looks the id up itself, and when none exists it retries by phone
     * number with code 4.
     */
    public static void openWhatsAppVoipCall(Activity activity, CallBean contactsBean) {
        String callInfo = String.valueOf(contactsBean.getContactId());
        long whatsAppVoipId = getWhatsAppVoipId(activity, callInfo);

        if (whatsAppVoipId != 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(
                    Uri.parse("content://com.android.contacts/data/" + whatsAppVoipId),
                    "vnd.android.cursor.item/vnd.com.whatsapp.voip.call");
            intent.setPackage("com.whatsapp");

            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.appNotInstalled),
                        Toast.LENGTH_LONG).show();
            }

            finishIfWidget(activity);
        } else {
            runAppAction(activity, contactsBean, 4);
        }
    }

    /**
     * Opens a WhatsApp chat through the api.whatsapp.com send link, which needs an international
     * number. Without a "+" the user is asked for a country code, either in a dialog on
     * MainActivity or through WidgetOnDemandActionHandler elsewhere.
     */
    public static void openWhatsAppChat(Activity activity, CallBean contactsBean) {
        String mCountryCode = contactsBean.getCountryCode();
        String mPhoneNumber = contactsBean.getPhoneNumber();
        // A stored country code is put in front of the number. For example, code "+44" and number
        // "7000" give "+447000". A null code leaves the number as it is, so it only passes the
        // check below if it already holds a "+".
        String number = mCountryCode == null ? mPhoneNumber : mCountryCode + mPhoneNumber;

        // The check only looks for a "+" anywhere in the string, not a full international format.
        // The number is trimmed before it is placed in the link.
        if (number.contains("+")) {
            String uri = "https://api.whatsapp.com/send?phone=" + number.trim();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));

            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.appNotInstalled),
                        Toast.LENGTH_LONG).show();
            }

            finishIfWidget(activity);
        } else {
            // A dialog needs a live activity, so only MainActivity shows it directly. Other hosts
            // forward the bean with TAP_ACTION 51 and do not finish here.
            if (activity instanceof MainActivity) {
                showWhatsAppNumberDialog(activity, contactsBean);
            } else {
                Bundle extras = new Bundle();
                extras.putSerializable(PrefKeys.beanObject, contactsBean);
                extras.putInt("TAP_ACTION", 51);

                Intent intent = new Intent(activity, WidgetOnDemandActionHandler.class);
                intent.putExtras(extras);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fadein, R.anim.fade_out);
            }
        }
    }

    public static void openWhatsAppVideoCall(Activity activity, CallBean contactsBean) {
        String callInfo = String.valueOf(contactsBean.getContactId());
        long whatsAppVideoId = getWhatsAppVideoId(activity, callInfo);

        if (whatsAppVideoId != 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(
                    Uri.parse("content://com.android.contacts/data/" + whatsAppVideoId),
                    "vnd.android.cursor.item/vnd.com.whatsapp.video.call");
            intent.setPackage("com.whatsapp");

            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.appNotInstalled),
                        Toast.LENGTH_LONG).show();
            }

            finishIfWidget(activity);
        } else {
            runAppAction(activity, contactsBean, 7);
        }
    }

    /**
     * Asks for a country code and number. On a valid save it updates the bean, the bottom-sheet
     * copy and the store, then calls openWhatsAppChat again. Because the saved code contains "+",
     * that second call opens the chat instead of this dialog.
     */
    public static void showWhatsAppNumberDialog(Activity activity, CallBean bean) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_whatsapp_number);
        dialog.setCanceledOnTouchOutside(false);

        EditText countryCodeView = (EditText) dialog.findViewById(R.id.uCodeETxt);
        TextView saveTxt = (TextView) dialog.findViewById(R.id.uSaveTxt);
        TextView cancelTxt = (TextView) dialog.findViewById(R.id.uCancelTxt);
        EditText phoneNumberView = (EditText) dialog.findViewById(R.id.uNumberETxt);
        // The number field starts with the stored number, so usually only the country code has to
        // be typed.
        phoneNumberView.setText(bean.getPhoneNumber());

        saveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = countryCodeView.getText().toString().trim();
                String phoneNumber = phoneNumberView.getText().toString().trim();

                // Validation order: both fields filled needs a code containing "+"; a code with an
                // empty number marks the number field; an empty code always marks the code field,
                // even when the number is empty too.
                if (!code.equalsIgnoreCase("") && !phoneNumber.equalsIgnoreCase("")) {
                    if (code.contains("+")) {
                        bean.setCountryCode(code);
                        bean.setPhoneNumber(phoneNumber);

                        try {
                            // The bottom-sheet update may throw, for example when that sheet is
                            // not showing. The exception is printed and the save continues.
                            ShowActionListDialogBottomSheetFragment.updateCallBean(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        CallBeanStore callDao = new CallBeanStore(activity);
                        callDao.updateCountryCodeAndNumber(bean);

                        // Runs before dismiss. On a widget handler host, the dismiss listener
                        // below finishes the activity right after the chat intent has been
                        // started.
                        openWhatsAppChat(activity, bean);
                        dialog.dismiss();
                    } else {
                        countryCodeView.setError(activity.getResources().getString(R.string.countryCodeError));
                    }
                } else if (!code.equalsIgnoreCase("")) {
                    if (phoneNumber.equalsIgnoreCase("")) {
                        phoneNumberView.setError(activity.getResources().getString(R.string.phone_number_required));
                    }
                } else {
                    countryCodeView.setError(activity.getResources().getString(R.string.country_code_required));
                }
            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Registered after show(), but it still runs for the save and the cancel dismissals. Only
        // WidgetOnDemandActionHandler is finished, because that activity exists just to host this
        // dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (activity instanceof WidgetOnDemandActionHandler) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Asks for a Facebook user id, offers a guide link, and on save stores the trimmed id in the
     * bean and CallBeanStore and then opens Messenger with it.
     */
    public static void showFacebookIdDialog(Activity activity, CallBean bean) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_fb_userid_dialog);
        dialog.setCanceledOnTouchOutside(false);

        EditText fbUserIdEtxt = (EditText) dialog.findViewById(R.id.ufbUserIdETxt);
        TextView fbIdGuide = (TextView) dialog.findViewById(R.id.uFBIdGuide);
        TextView saveTxt = (TextView) dialog.findViewById(R.id.uSaveTxt);
        TextView cancelTxt = (TextView) dialog.findViewById(R.id.uCancelTxt);
        LinearLayout parentLayout = (LinearLayout) dialog.findViewById(R.id.uParentLinerLayout);

        fbIdGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showFacebookInstructions(activity);
            }
        });

        saveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fbUserId = fbUserIdEtxt.getText().toString().trim();

                // A blank id is silently ignored and the dialog stays open. There is no error
                // message, unlike the WhatsApp dialog.
                if (!fbUserId.equalsIgnoreCase("")) {
                    CallBeanStore callDao = new CallBeanStore(activity);
                    bean.setFbUserId(fbUserId);
                    callDao.updateFbUserId(bean);
                    openMessengerChat(activity, bean.getFbUserId());
                    dialog.dismiss();
                }
            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (activity instanceof WidgetOnDemandActionHandler) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Asks for a Skype id. Same flow as the Facebook dialog: the guide link shows instructions for
     * the contact's name, and save stores the id, then starts the call.
     */
    public static void showSkypeIdDialog(Activity activity, CallBean bean) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_skype_id_dialog);
        dialog.setCanceledOnTouchOutside(false);

        EditText skypeUserIdEtxt = (EditText) dialog.findViewById(R.id.uSkypeETxt);
        TextView skypeIdGuide = (TextView) dialog.findViewById(R.id.uSkypeIdGuide);
        TextView saveTxt = (TextView) dialog.findViewById(R.id.uSaveTxt);
        TextView cancelTxt = (TextView) dialog.findViewById(R.id.uCancelTxt);

        skypeIdGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showSkypeInstructions(activity, bean.getName());
            }
        });

        saveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String skypeUserId = skypeUserIdEtxt.getText().toString().trim();

                if (!skypeUserId.equalsIgnoreCase("")) {
                    bean.setSkypeId(skypeUserId);
                    CallBeanStore callDao = new CallBeanStore(activity);
                    callDao.updateSkypeId(bean);
                    // openSkypeCall calls finishIfWidget, but a WidgetOnDemandActionHandler host
                    // is closed only by the dismiss listener that the following dismiss triggers.
                    openSkypeCall(activity, skypeUserId);
                    dialog.dismiss();
                }
            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (activity instanceof WidgetOnDemandActionHandler) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Puts plain text with the given label on the primary clip and shows the success toast. Blank
     * text or a missing clipboard service does nothing and shows no message.
     */
    private static void copyToClipboard(Context context, String label, String text, String successMessage) {
        if (text != null && !text.trim().equalsIgnoreCase("")) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clipData = ClipData.newPlainText(label, text);
                clipboard.setPrimaryClip(clipData);
                Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes the activity only when it is a MultipleItemView or an ActionExceptionHandler, the
     * transient hosts that launch an action and should not stay on screen. Every other activity,
     * MainActivity among them, is left open.
     */
    public static void finishIfWidget(Activity activity) {
        if (activity instanceof MultipleItemView || activity instanceof ActionExceptionHandler) {
            activity.finish();
        }
    }

    /**
     * Checks whether the stored number still exists in the phone's contacts by exact NUMBER match.
     * It marks the bean deactive when there is no row, or active with the contact id from the
     * matching row, saving either change through CallBeanStore.
     */
    public static void lookupContactByNumber(Activity activity, CallBean contactsBean) {
        String mPhoneNumber = contactsBean.getPhoneNumber();
        String[] params = new String[]{mPhoneNumber};
        CallBeanStore callDao = new CallBeanStore(activity);

        Cursor cursor = activity.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " =?  ",
                params,
                null);

        // Only a non-null, empty cursor marks the bean deactive. A null cursor goes to the else
        // branch, where the loop never runs, so nothing is changed.
        if (cursor != null && cursor.getCount() == 0) {
            contactsBean.setStatus(Constants.deactiveStatus);
            callDao.updateStatus(contactsBean);
        } else {
            // Each matching row saves again. With two contacts sharing the number, the bean ends
            // up with the contact id of the last row returned.
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID) >= 0) {
                    String contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    contactsBean.setStatus(Constants.activeStatus);
                    contactsBean.setContactId(Integer.parseInt(contactID));
                    callDao.updateStatusAndContactId(contactsBean);
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Fallback for app actions when the stored contact id finds no app row. It finds phone rows
     * whose NUMBER equals the bean's number, retrying once with the country code in front, and
     * then handles the action code: 4 voice, 7 video, 5 Skype, 10 Tachyon, 11 Telegram. Other
     * codes do nothing.
     */
    public static void runAppAction(Activity activity, CallBean contactsBean, int action) {
        String mPhoneNumber = contactsBean.getPhoneNumber();
        String[] params = new String[]{mPhoneNumber};

        Cursor cursor = activity.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " =?  ",
                params,
                null);

        String skypeUserName = null;
        long resultId = 0;

        // The retry runs only when the plain number has no rows and the country code holds a "+".
        // For example, "+44" and "7000" query again for "+447000". The first cursor is closed
        // before it is replaced.
        if (cursor != null && cursor.getCount() == 0) {
            String mCountryCode = contactsBean.getCountryCode();
            String mNumber = contactsBean.getPhoneNumber();
            if (mCountryCode != null && mCountryCode.contains("+")) {
                String code = mCountryCode + mNumber;
                params = new String[]{code};
                cursor.close();
                cursor = activity.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.NUMBER + " =?  ",
                        params,
                        null);
            }
        }

        // Every phone row is visited. For codes 4 and 7 the last nonzero id found wins. For code 5
        // the last Skype name found by the row's display name wins.
        while (cursor != null && cursor.moveToNext()) {
            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String contactBeanName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

            if (action == 4) {
                long whatsAppVoipId = getWhatsAppVoipId(activity, id);
                if (whatsAppVoipId != 0) {
                    resultId = whatsAppVoipId;
                }
            } else if (action == 7) {
                long whatsAppVideoId = getWhatsAppVideoId(activity, id);
                if (whatsAppVideoId != 0) {
                    resultId = whatsAppVideoId;
                }
            } else if (action == 5) {
                String name = findSkypeUsername(activity, contactBeanName);
                if (name != null) {
                    skypeUserName = name;
                }
            } else if (action == 10) {
                // Tachyon is opened from inside the loop with this row's contact id, which is also
                // written into the bean. The break stops at the first contact that has a Tachyon
                // row.
                long mTachyonContactId = getTachyonContactId(activity, id);
                if (mTachyonContactId != 0) {
                    contactsBean.setContactId(Integer.parseInt(id));
                    openTachyonCall(activity, contactsBean, mTachyonContactId);
                    break;
                } else {
                    // This toast is shown for each row without a Tachyon entry. When several
                    // contacts share the number, it can appear more than once before a match
                    // breaks the loop.
                    Toast.makeText(activity, activity.getString(R.string.friend_app_not_installed_message, contactsBean.getName(),
                                    activity.getResources().getString(R.string.appNotInstalled_Friend)),
                            Toast.LENGTH_LONG).show();
                }
            } else if (action == 11) {
                long mTelegramId = getTelegramId(activity, id);
                Log.e("mTelegramId ", String.valueOf(mTelegramId));

                if (mTelegramId != 0) {
                    contactsBean.setContactId(Integer.parseInt(id));
                    openTelegramChat(activity, contactsBean, mTelegramId);
                    break;
                } else {
                    Toast.makeText(activity, activity.getString(R.string.friend_app_not_installed_with_sync_message,
                                    contactsBean.getName(),
                                    activity.getResources().getString(R.string.appNotInstalled_Friend),
                                    activity.getResources().getString(R.string.telegram_sync_settings_suffix)),
                            Toast.LENGTH_LONG).show();
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // For the WhatsApp codes, an id still 0 after all rows means no contact with this number
        // has that call type, so the user is asked to add the number. Otherwise the Data row
        // intent is started.
        if (action == 4) {
            if (resultId == 0) {
                Toast.makeText(activity, activity.getResources().getString(R.string.please_add_whatsapp_number), Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(
                        Uri.parse("content://com.android.contacts/data/" + resultId),
                        "vnd.android.cursor.item/vnd.com.whatsapp.voip.call");
                intent.setPackage("com.whatsapp");
                activity.startActivity(intent);
            }
        } else if (action == 7) {
            if (resultId == 0) {
                Toast.makeText(activity, activity.getResources().getString(R.string.please_add_whatsapp_number), Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(
                        Uri.parse("content://com.android.contacts/data/" + resultId),
                        "vnd.android.cursor.item/vnd.com.whatsapp.video.call");
                intent.setPackage("com.whatsapp");
                activity.startActivity(intent);
            }
        } else if (action == 5) {
            // A Skype name found through the phone contact is saved to the bean and the store
            // before the call, so the next tap can use the stored id directly.
            if (skypeUserName != null) {
                contactsBean.setSkypeId(skypeUserName);
                CallBeanStore callDao = new CallBeanStore(activity);
                callDao.updateSkypeId(contactsBean);
                openSkypeCall(activity, skypeUserName);
                return;
            } else {
                Bundle extras;
                Intent intent;

                // With no Skype name, MainActivity shows the id dialog itself. Its finishIfWidget
                // call leaves MainActivity open.
                if (activity instanceof MainActivity) {
                    finishIfWidget(activity);
                    showSkypeIdDialog(activity, contactsBean);
                    return;
                } else if (activity instanceof ActionExceptionHandler) {
                    // An ActionExceptionHandler host closes itself and passes the bean to
                    // WidgetOnDemandActionHandler with TAP_ACTION 52.
                    finishIfWidget(activity);
                    extras = new Bundle();
                    extras.putSerializable(PrefKeys.beanObject, contactsBean);
                    extras.putInt("TAP_ACTION", 52);
                    intent = new Intent(activity, WidgetOnDemandActionHandler.class);
                } else {
                    // Any other host starts ActionExceptionHandler with only the bean and no
                    // TAP_ACTION.
                    extras = new Bundle();
                    extras.putSerializable(PrefKeys.beanObject, contactsBean);
                    intent = new Intent(activity, ActionExceptionHandler.class);
                }

                intent.putExtras(extras);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fadein, R.anim.fade_out);
            }
            return;
        } else {
            // Only the WhatsApp actions close the widget activity here
            return;
        }

        // Only codes 4 and 7 reach this point; every other path has already returned. For them the
        // widget host closes whether the call started or the add-number toast was shown.
        finishIfWidget(activity);
    }

    /**
     * Returns the trimmed name, or the no-name resource string when the name is null or only
     * whitespace, so shared text never contains "null".
     */
    private static String displayName(Context context, CallBean bean) {
        if (bean.getName() != null && !bean.getName().trim().equalsIgnoreCase("")) {
            return bean.getName().trim();
        }

        return context.getString(R.string.no_name);
    }

    /**
     * Returns true when at least one phone row matches both the bean's number, exactly, and its
     * contact id. This confirms that the stored pairing still exists in the contacts provider.
     */
    public static boolean hasPhoneContact(Activity activity, CallBean bean) {
        Boolean match = false;
        String[] params = new String[]{bean.getPhoneNumber(), String.valueOf(bean.getContactId())};

        CallBeanStore callDao = new CallBeanStore(activity);

        Cursor cursor = activity.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " =? AND " + ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " =? ",
                params,
                null);

        // Reading a row is enough: match becomes true on the first row and stays true, so the
        // number of rows does not matter.
        if (cursor == null || cursor.getCount() != 0) {
            while (cursor != null && cursor.moveToNext()) {
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                match = true;
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return match;
    }

    /**
     * Entry point for a tap: maps codes 1 to 16 to the action methods above. Any other code does
     * nothing. Codes 1 and 5 both call, but only code 1 honours the show-dialer preference.
     */
    public static void handleAction(Activity activity, int tapAction, CallBean contactsBean) {
        // Reads the "pref" file in private mode. The show-dialer flag defaults to false, so a
        // direct call is placed unless the user turned that flag on.
        SharedPreferences sharedPrefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);

        switch (tapAction) {
            case 1:
                // Direct Call
                try {
                    // Exceptions from calling or dialing are printed and swallowed, so a failing
                    // call never crashes the tap handler.
                    if (sharedPrefs.getBoolean(PrefKeys.isShowCallDialer, false)) {
                        dialNumber(activity, contactsBean);
                    } else {
                        callContact(activity, contactsBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                // Send SMS
                sendSms(activity, contactsBean);
                break;

            case 3:
                // Open WhatsApp Chat
                openWhatsAppChat(activity, contactsBean);
                break;

            case 4:
                // Open WhatsApp Voip
                openWhatsAppVoipCall(activity, contactsBean);
                break;

            case 5:
                // Call
                callContact(activity, contactsBean);
                break;

            case 6:
                // Hand the contact to the main screen or to the widget action handler
                try {
                    // On MainActivity the bean is passed to the activity through its HostCallback
                    // interface, so MainActivity has to implement it. Elsewhere it is forwarded
                    // with TAP_ACTION 6.
                    if (activity instanceof MainActivity) {
                        final Bundle extras = new Bundle();
                        extras.putSerializable(PrefKeys.beanObject, contactsBean);
                        ((HostCallback) activity).onContactAction(extras);
                    } else {
                        Bundle extras = new Bundle();
                        extras.putSerializable(PrefKeys.beanObject, contactsBean);
                        extras.putInt("TAP_ACTION", 6);
                        Intent intent = new Intent(activity, WidgetOnDemandActionHandler.class);
                        intent.putExtras(extras);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.fadein, R.anim.fade_out);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 7:
                // WhatsApp Video Call
                openWhatsAppVideoCall(activity, contactsBean);
                break;

            // Unlike copyEmail, the stored email here is not trimmed before the check. A looked-up
            // email is sent first and then saved to the bean and the store.
            case 8:
                // Send Email
                String email = contactsBean.getEmail();
                if (email != null && !email.equalsIgnoreCase("")) {
                    sendEmail(activity, contactsBean.getEmail());
                } else {
                    String contactEmail = AppUtils.getContactEmail(activity, String.valueOf(contactsBean.getContactId()));
                    if (contactEmail != null) {
                        sendEmail(activity, contactEmail);
                        contactsBean.setEmail(contactEmail);
                        CallBeanStore callDao = new CallBeanStore(activity);
                        callDao.updateEmailId(contactsBean);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.noemail), Toast.LENGTH_LONG)
                                .show();
                    }
                }
                break;

            case 9:
                // Open Facebook Messenger
                String userId = contactsBean.getFbUserId();
                // A stored Facebook id opens Messenger directly. Without one, MainActivity asks in
                // a dialog and other hosts forward the bean with TAP_ACTION 50.
                if (userId != null && !userId.equalsIgnoreCase("")) {
                    openMessengerChat(activity, contactsBean.getFbUserId());
                } else if (activity instanceof MainActivity) {
                    showFacebookIdDialog(activity, contactsBean);
                } else {
                    Bundle extras = new Bundle();
                    extras.putSerializable(PrefKeys.beanObject, contactsBean);
                    extras.putInt("TAP_ACTION", 50);
                    Intent intent = new Intent(activity, WidgetOnDemandActionHandler.class);
                    intent.putExtras(extras);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.fadein, R.anim.fade_out);
                }
                break;

            case 10:
                // Open Tachyon App Call
                openTachyonCall(activity, contactsBean, 0);
                break;

            case 11:
                // Open Telegram Chat
                openTelegramChat(activity, contactsBean, 0);
                break;

            case 12:
                // Copy Number To Clipboard
                copyNumber(activity, contactsBean);
                break;

            case 13:
                // Copy Email Id To Clipboard
                copyEmail(activity, contactsBean);
                break;

            case 14:
                // Share Number
                shareNumber(activity, contactsBean);
                break;

            case 15:
                // Share Contact
                shareContact(activity, contactsBean);
                break;

            case 16:
                // Open Contact
                openContact(activity, contactsBean);
                break;

            // Unknown tap codes are ignored without any message.
            default:
                break;
        }
    }

    /**
     * Calls on a specific SIM through TelecomManager.placeCall with the slot's phone account.
     * Without READ_PHONE_STATE it only requests the permissions and returns; the call is not
     * placed until the user taps again.
     */
    public static void placeCallWithSim(Activity activity, int simSlot, Intent intent, CallBean bean) {
        // Both READ_PHONE_STATE and CALL_PHONE are requested together under the shared request
        // code, because resolvePhoneAccount needs the first and placeCall needs the second.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE
            };
            ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
            return;
        }

        TelecomManager telecomManager = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
        // Without a telecom service the SIM cannot be chosen, so the plain ACTION_CALL intent from
        // callContact is started instead.
        if (telecomManager == null) {
            activity.startActivity(intent);
            finishIfWidget(activity);
            return;
        }

        // A null handle, from a missing permission, a missing subscription or an exception inside
        // resolvePhoneAccount, falls back to the plain intent so the call still goes through on
        // the default SIM.
        PhoneAccountHandle handle = resolvePhoneAccount(activity, simSlot);
        if (handle != null) {
            // fromParts puts the raw number in the URI as the scheme-specific part instead of
            // parsing a "tel:" string.
            Uri uri = Uri.fromParts(PhoneAccount.SCHEME_TEL, bean.getPhoneNumber(), "");
            Bundle extras = new Bundle();
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, handle);
            telecomManager.placeCall(uri, extras);
        } else {
            activity.startActivity(intent);
        }

        finishIfWidget(activity);
    }

    /**
     * Opens an email composer addressed to one recipient through EXTRA_EMAIL, which takes an
     * array. The message/rfc822 type limits resolution to mail apps.
     */
    public static void sendEmail(Context context, String emailId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
        // setPackage restricts resolution to one mail package. If that package is absent,
        // resolveActivity finds nothing and only the app-not-exist toast is shown, even when other
        // mail apps are installed.
        intent.setPackage("com.google.android.gm");
        intent.setType("message/rfc822");

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.appNotExist), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
