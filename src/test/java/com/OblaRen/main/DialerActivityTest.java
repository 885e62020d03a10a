/*
 * Robolectric tests of the dialer screen: key presses appear in the digits field and filter a
 * cached contact list, and the call and SMS buttons start intents for the typed number. setUp
 * writes two contacts under the contacts key of the "pref" preferences, in the serialized form the
 * screen reads. It also empties DialerActivity's static contact list, so each test loads from that
 * cache.
 */
package com.OblaRen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.OblaRen.Bean.ContactInfo;
import com.OblaRen.OneTouch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.ContactConstants;
import unnamed.SerializationHelper;

@RunWith(RobolectricTestRunner.class)
public class DialerActivityTest {

    private Context ctx;

    /**
     * Only the name and number are set, which are the fields the filter and the row views use in
     * these tests.
     */
    private static ContactInfo contact(String name, String number) {
        ContactInfo info = new ContactInfo();
        info.setName(name);
        info.setNumber(number);
        return info;
    }

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        ArrayList<ContactInfo> cached = new ArrayList<>();
        cached.add(contact("Ann", "555-1234"));
        cached.add(contact("Bob", "777 0000"));
        // The phone-contacts cache as the home screen writes it.
        ctx.getSharedPreferences("pref", 0).edit()
                .putString(ContactConstants.contactsKey, SerializationHelper.serialize(cached)).commit();
        // contacts is static, so without this a list left by an earlier test would be used instead
        // of the cache.
        DialerActivity.contacts = new ArrayList<>();
    }

    /**
     * Clicks each key view by id, in the order given.
     */
    private static void press(DialerActivity dialer, int... keys) {
        for (int key : keys) {
            dialer.findViewById(key).performClick();
        }
    }

    @Test
    public void typingDigitsShowsThemAndFiltersTheCachedContacts() throws Exception {
        DialerActivity dialer = Robolectric.setupActivity(DialerActivity.class);
        press(dialer, R.id.five, R.id.five, R.id.five, R.id.one);
        // onCreate turns as-you-type formatting off, so the keys are shown as pressed.
        assertEquals("5551", ((EditText) dialer.findViewById(R.id.digits)).getText().toString());

        ListView list = dialer.findViewById(R.id.viewIdContactList);
        // The adapter filters on its own thread and publishes on the main one.
        for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        // Of the two cached contacts, only Ann is kept for the digits 5551, so the list has one
        // row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.uAppTitle)).getText().toString());
    }

    @Test
    public void callAndSmsStartTheirIntentsForTheTypedNumberAndAnEmptyNumberCallsTelBlank() {
        // The call path needs CALL_PHONE and a resolvable intent, so both are set up before the
        // activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ResolveInfo phone = new ResolveInfo();
        phone.activityInfo = new ActivityInfo();
        phone.activityInfo.packageName = "com.example.phone";
        phone.activityInfo.name = "com.example.phone.Call";
        // Resolve info is keyed by the exact intent, so "tel:" and "tel:12" each need their own
        // entry.
        for (String number : new String[]{"", "12"}) {
            shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)), phone);
        }
        DialerActivity dialer = Robolectric.setupActivity(DialerActivity.class);

        // With nothing typed, the call still goes out as tel: with an empty number.
        dialer.findViewById(R.id.viewIdCallButton).performClick();
        Intent empty = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, empty.getAction());
        assertEquals("tel:", empty.getDataString());

        press(dialer, R.id.one, R.id.two);
        dialer.findViewById(R.id.viewIdCallButton).performClick();
        assertEquals("tel:12", shadowOf(dialer).getNextStartedActivity().getDataString());

        // SMS uses ACTION_VIEW with the mms-sms type, the typed number as "address" and an empty
        // "sms_body".
        dialer.findViewById(R.id.viewIdSmsButton).performClick();
        Intent sms = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("12", sms.getStringExtra("address"));
        assertTrue(sms.getStringExtra("sms_body").isEmpty());
    }
}
