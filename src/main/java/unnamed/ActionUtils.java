/*
 * Helpers around the action codes of a speed-dial entry. Codes 18 and 19 call the entry on SIM 1
 * or SIM 2; they exist only on a device with two active SIMs, and elsewhere they fall back to the
 * plain call (1). The WhatsApp chat link and the shared contact text are built here as well.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.OblaRen.Bean.CallBean;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.function.Consumer;

public class ActionUtils {

    /**
     * True when READ_PHONE_STATE is granted and more than one subscription is active. Without the
     * permission the SIMs cannot be told apart, so the device counts as single-SIM.
     */
    public static boolean isDualSim(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            return subscriptionManager != null && subscriptionManager.getActiveSubscriptionInfoCount() > 1;
        } catch (SecurityException e) {
            return false;
        }
    }

    // The per-SIM call actions 18 and 19 are offered only on a dual-SIM device.
    public static boolean isAvailable(Context context) {
        return isDualSim(context);
    }

    public static boolean isExtraActionsEnabled(Context context) {
        return isDualSim(context);
    }

    public static boolean isActionAvailable(Context context, int action) {
        return (action != 18 && action != 19) || isDualSim(context);
    }

    /**
     * The code that is actually run for a stored code: a per-SIM call that is not available
     * becomes the plain call 1; every other code stays as it is.
     */
    public static int resolveAction(Context context, int action) {
        return isActionAvailable(context, action) ? action : 1;
    }

    public static int resolveActionType(Context context, int action) {
        return resolveAction(context, action);
    }

    public static int resolveTapAction(Context context, int action) {
        return resolveAction(context, action);
    }

    /**
     * Adds the name of the SIM that a per-SIM call option uses to its text, e.g. "Call with SIM 2
     * (Carrier)". The second-SIM options (code 19) are told apart by their view ids.
     */
    public static void setSimLabel(TextView view) {
        if (view == null) return;
        int id = view.getId();
        int slot = (id == ViewIds.tv_sim2_call || id == ViewIds.rb_sim2_call
                || id == ViewIds.action_audio || id == ViewIds.thirdExtraActionRadio) ? 1 : 0;
        Context context = view.getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            SubscriptionInfo info = subscriptionManager == null ? null : subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slot);
            if (info != null && info.getDisplayName() != null) {
                view.setText(view.getText() + " (" + info.getDisplayName() + ")");
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static void applyStyle(TextView view) {
        setSimLabel(view);
    }

    public static void styleOption(TextView view) {
        setSimLabel(view);
    }

    /**
     * Calls the entry on the SIM in the given slot. Without CALL_PHONE and READ_PHONE_STATE both
     * are asked for and false is returned; the user taps again after granting.
     */
    public static boolean callOnSim(Activity activity, CallBean bean, int slot) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}, CallActionHelper.PERMISSION_REQUEST_CODE);
            return false;
        }
        CallActionHelper.placeCallWithSim(activity, slot, CallActionHelper.createCallIntent(bean.getNumber()), bean);
        return true;
    }

    // Action 18: call on SIM 1; the callback learns whether the call was placed.
    public static void performActionWithResult(Activity activity, CallBean bean, Consumer<Boolean> onDone) {
        onDone.accept(callOnSim(activity, bean, 0));
    }

    // Action 19: call on SIM 2, then run onDone.
    public static void performAction(Activity activity, CallBean bean, Runnable onDone) {
        callOnSim(activity, bean, 1);
        onDone.run();
    }

    public static void launchWithCallback(Activity activity, CallBean bean, Consumer<Boolean> onDone) {
        performActionWithResult(activity, bean, onDone);
    }

    public static void launchWithFinish(Activity activity, CallBean bean, Runnable onDone) {
        performAction(activity, bean, onDone);
    }

    /**
     * The number in E.164 form ("+15550100"): a number that starts with '+' is read alone,
     * otherwise the country code is put in front. Null when the result is not a phone number.
     */
    public static String formatInternationalNumber(String number, String countryCode) {
        String raw = number == null ? "" : number.trim();
        if (!raw.startsWith("+") && countryCode != null) {
            raw = countryCode.trim() + raw;
        }
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            return util.format(util.parse(raw, "ZZ"), PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return null;
        }
    }

    /**
     * Opens the chat with an international number through the WhatsApp link, limited to the given
     * package. False when that package cannot open it.
     */
    public static boolean openChat(Activity activity, String number, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number.replaceAll("[^\\d]", "")));
        intent.setPackage(packageName);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    // True when some app can receive shared text.
    public static boolean canShareContact(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Shares the contact's name and international number through the app chooser; the callback
     * learns whether the chooser could be opened.
     */
    public static void shareContact(Activity activity, CallBean bean, Consumer<Boolean> onDone) {
        String number = formatInternationalNumber(bean.getNumber(), bean.getCountryCode());
        try {
            CallActionHelper.shareText(activity, activity.getString(StringIds.share_contact_number,
                    CallActionHelper.getDisplayName(activity, bean), number != null ? number : bean.getNumber()));
            onDone.accept(true);
        } catch (ActivityNotFoundException e) {
            onDone.accept(false);
        }
    }
}
