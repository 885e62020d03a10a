/*
 * A dialog-only screen, opened for a reminder, that lets the user send an SMS, open a WhatsApp
 * chat, or share the contact for the reminder's phone number. onCreate loads the reminder by its
 * id and closes at once if it is missing. Each choice, and dismissing the dialog, ends in
 * finish(). A successful launch or share goes through markDoneAndCancel, which marks the reminder
 * DONE and removes its notification. A matching call record supplies the country code when the
 * number lacks a leading '+'.
 */
package com.OblaRen.Reminder;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ReminderBean;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.ActionUtils;
import unnamed.CallBeanStore;
import unnamed.ContactConstants;
import unnamed.LocaleHelper;
import unnamed.ReminderDao;
import unnamed.StringIds;
import unnamed.StyleIds;

public class ReminderMessageChoiceActivity extends AppCompatActivity {
    public ReminderBean reminder;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context gives the dialog texts the same locale as the reminder
        // notification.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int reminderId = getIntent().getIntExtra("EXTRA_REMINDER_ID", -1);
        if (reminderId == -1) { finish(); return; }
        reminder = new ReminderDao(this).getById(reminderId);
        if (reminder == null) { finish(); return; }
        showChoiceDialog();
    }

    public final void showChoiceDialog() {
        CharSequence sms = getText(StringIds.action_sms);
        CharSequence whatsApp = getText(StringIds.action_whatsapp);
        CharSequence share = getText(StringIds.action_share_with_contact);
        // Item positions are fixed (0 SMS, 1 WhatsApp, 2 share), and the click handler maps
        // positions to actions in that order. Share is listed only when canShareContact allows it.
        CharSequence[] items = ActionUtils.canShareContact(this)
                ? new CharSequence[]{sms, whatsApp, share}
                : new CharSequence[]{sms, whatsApp};
        new AlertDialog.Builder(this, StyleIds.dialogTheme)
                .setTitle(StringIds.choose_message_action)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) sendSms();
                    else if (which == 1) openWhatsApp();
                    else if (which == 2) shareViaContact();
                })
                .setOnDismissListener(dialog -> finish())
                .show();
    }

    public final void sendSms() {
        // The reminder's number goes into the smsto: URI exactly as stored, without normalising.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + reminder.getPhoneNumber()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent(intent);
    }

    public final void openWhatsApp() {
        String phoneNumber = getSanitizedPhone();
        // An empty result means getSanitizedPhone rejected the number, so the screen closes
        // without marking the reminder done.
        if(phoneNumber.equalsIgnoreCase("")){
            Toast.makeText(this, getString(StringIds.FeedbackInvalidPhoneNumber), Toast.LENGTH_LONG).show();
            finish();
        }
        else {
            phoneNumber = "https://api.whatsapp.com/send?phone=" + phoneNumber;
            Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(phoneNumber));
            // Restricting the intent to the WhatsApp package makes launchIntent show the "no app"
            // toast when WhatsApp is not installed.
            intent.setPackage("com.whatsapp");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent(intent);
        }
    }

    public final void shareViaContact() {
        CallBean contact = new CallBean();
        contact.setPhoneNumber(reminder.getPhoneNumber());
        // Only the country code is borrowed from a matching call record; the phone number stays as
        // stored on the reminder.
        CallBean matchedCall = findMatchingCall();
        if (matchedCall != null) {
            contact.setCountryCode(matchedCall.getCountryCode());
        }
        // The reminder is marked done only when sharing reports success, but the screen finishes
        // either way.
        ActionUtils.shareContact(this, contact, success -> {
            if (success) {
                markDoneAndCancel();
            }
            finish();
        });
    }

    /**
     * Returns a digits-only number, or "" when fewer than 6 digits remain. "+1 (555) 010-2030"
     * becomes "15550102030". "555 0102" with a call country code of "+44" becomes "445550102".
     * "555-01" with no country code becomes "55501", which has 5 digits and so returns "".
     */
    public final String getSanitizedPhone() {
        CallBean matchedCall = findMatchingCall();
        String reminderPhone = reminder.getPhoneNumber() == null ? "" : reminder.getPhoneNumber().trim();
        String callNumber = matchedCall == null || matchedCall.getCountryCode() == null ? "" : matchedCall.getCountryCode().trim();
        String phone = reminderPhone;
        // Only digits and '+' are kept, so that a leading '+' can still be detected below.
        String phoneNumber = phone.replaceAll("[^\\d+]", "");
        // A leading '+' means the number already has its country code, so only the '+' is dropped.
        if (phoneNumber.startsWith("+")) {
            phoneNumber = phoneNumber.substring(1);
        } else if (callNumber != null && !callNumber.trim().equalsIgnoreCase("")) {
            phoneNumber = callNumber.replaceAll("[^\\d]", "") + phoneNumber.replaceAll("[^\\d]", "");
        } else {
            phoneNumber = phoneNumber.replaceAll("[^\\d]", "");
        }
        if (phoneNumber.length() < 6) {
            return "";
        }
        return phoneNumber;
    }

    public final CallBean findMatchingCall() {
        String reminderPhone = PhoneNumberUtils.stripSeparators(reminder.getPhoneNumber());
        // No lookup is done without a positive contact id and a non-empty number; null is returned
        // instead.
        if (reminder.getContactId() <= 0 || reminderPhone == null || reminderPhone.isEmpty()) {
            return null;
        }
        CallBean fallback = null;
        ArrayList<CallBean> calls = new CallBeanStore(this).getByContactId(String.valueOf(reminder.getContactId()));
        // Only TYPE_CALL records whose separator-free number equals the reminder's count as
        // matches. A match in the reminder's own group wins at once; otherwise the last
        // number-only match is returned, or null if there is none.
        for (CallBean call : calls) {
            if (ContactConstants.TYPE_CALL.equals(call.getType())
                    && reminderPhone.equals(PhoneNumberUtils.stripSeparators(call.getPhoneNumber()))) {
                if (Objects.equals(call.getGroupName(), reminder.getGroupName())) {
                    return call;
                }
                fallback = call;
            }
        }
        return fallback;
    }

    /**
     * Starts the intent, marks the reminder done once startActivity returns, and finishes the
     * screen on every path.
     */
    public final void launchIntent(Intent intent) {
        try {
            // With no app to handle the intent, the user gets a toast and the reminder is not
            // marked done.
            if (intent.resolveActivity(getPackageManager()) == null) {
                Toast.makeText(this, getString(StringIds.no_app_found_open_link), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            startActivity(intent);
            markDoneAndCancel();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(StringIds.no_app_found_open_link), Toast.LENGTH_LONG).show();
        } finally {
            finish();
        }
    }

    public final void markDoneAndCancel() {
        // The notification id is the reminder id, matching the id ReminderAlarmReceiver posts
        // under.
        new ReminderDao(this).updateStatus(reminder.getId(), "DONE");
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(reminder.getId());
    }
}
