/*
 * Robolectric tests of the main activity's ad area, its remove-ads purchase flow and its update
 * check, run without Play services or a store connection. Each test builds MainActivity and idles
 * the main looper. It then checks view visibility, the "GET_ADSFREE" value in the "pref"
 * preferences, toasts and any started store intents. The static ads-removed flag is reset after
 * every test, so a path that sets it cannot leak into the next test.
 */
package com.OblaRen.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.OblaRen.OneTouch.R;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import unnamed.SettingsHolder;

@RunWith(RobolectricTestRunner.class)
public class AdsBillingUpdateTest {

    @After
    public void unpaid() { SettingsHolder.adsRemoved = false; }

    /**
     * setup runs create, start and resume, and idling then runs posted work, so the ad area is in
     * its settled state.
     */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void homeShowsTheStoreImageWithoutPlayServices() {
        MainActivity main = home();
        // Without Play services, a placeholder image is shown in the ad layout instead of the ad
        // container, and clicking it opens a market link.
        assertEquals(View.VISIBLE, main.findViewById(R.id.adLayout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adPlaceholder).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adContainer).getVisibility());
        main.findViewById(R.id.adPlaceholder).performClick();
        assertEquals("market://details?id=com.ToDoReminder.gen", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void adsFreePreferenceHidesTheAdArea() {
        // Only create runs here. The preference is committed before setAdVisibility(true) reads
        // it, and the value "ON" hides the whole ad layout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("GET_ADSFREE", "ON").commit();
        main.setAdVisibility(true);
        assertEquals(View.GONE, main.findViewById(R.id.adLayout).getVisibility());
    }

    @Test
    public void removeAdsPurchaseEndsUnpaidAndAdsStay() {
        MainActivity main = home();
        // Destination 8 shows a confirmation dialog. In this environment its positive button ends
        // with the product-unavailable toast, the ads stay, and the preference keeps its default
        // of OFF.
        main.navigateTo(8, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.product_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adLayout).getVisibility());
        assertEquals("OFF", main.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("GET_ADSFREE", "OFF"));
    }

    // The app's licence key is the placeholder of the first commit, so a paid purchase that the store
    // stand-in is set to report never verifies, and the ads stay.
    @Test
    public void aPaidPurchaseThatFailsTheKeyCheckChangesNothing() throws Exception {
        MainActivity main = home();
        // A purchase in the JSON shape Purchase parses: one product, purchaseState 1, a token, and
        // acknowledged. The BillingResult code 0 is the library's OK response.
        String json = "{\"productIds\":[\"adsfree_012\"],\"purchaseState\":1,\"purchaseToken\":\"token-1\",\"acknowledged\":true}";
        main.getAdsHelper().onPurchasesUpdated(new BillingResult(0, ""), Collections.singletonList(new Purchase(json, "c2lnbmF0dXJl")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adLayout).getVisibility());
        assertEquals("OFF", main.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("GET_ADSFREE", "OFF"));
    }

    @Test
    public void updateCheckWithoutTheStoreReachesItsFailurePath() throws Exception {
        MainActivity main = home();
        // The check runs off the main thread, so the loop polls up to 50 times, 50 ms apart (about
        // 2.5 s), idling the looper each time until a toast appears.
        main.checkForUpdates(true);
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(main.getString(R.string.updateCheckFailed), ShadowToast.getTextOfLatestToast());
        // After the failure toast, the activity opens the app's own store page.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.OblaRen.OneTouch", store.getDataString());
    }
}
