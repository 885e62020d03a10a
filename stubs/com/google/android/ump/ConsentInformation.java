// Stand-in for Google's User Messaging Platform (com.google.android.ump), which no package
// registry serves. There is no consent server here: an update decides from the device's country
// whether consent is required (EEA, UK, Switzerland) and keeps the answer in preferences. No form
// can collect consent here, so ads may be requested only where consent is not required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ConsentInformation {
    public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener { void onConsentInfoUpdateSuccess(); }

    public interface OnConsentInfoUpdateFailureListener { void onConsentInfoUpdateFailure(FormError error); }

    static final String REQUIRED = "required", NOT_REQUIRED = "not_required";
    private static final List<String> CONSENT_REGION = Arrays.asList(("AT BE BG HR CY CZ DK EE FI FR DE GR HU IS IE"
            + " IT LV LI LT LU MT NL NO PL PT RO SK SI ES SE GB CH").split(" "));

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    String status() { return prefs.getString("status", ""); }

    void setStatus(String status) { prefs.edit().putString("status", status).apply(); }

    public boolean canRequestAds() {
        return NOT_REQUIRED.equals(status());
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        String status = status();
        if (status.isEmpty()) return PrivacyOptionsRequirementStatus.UNKNOWN;
        return NOT_REQUIRED.equals(status) ? PrivacyOptionsRequirementStatus.NOT_REQUIRED : PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String country = android.content.res.Resources.getSystem().getConfiguration().locale.getCountry().toUpperCase(Locale.ROOT);
            if (country.isEmpty()) {
                onFailure.onConsentInfoUpdateFailure(new FormError(FormError.INTERNAL_ERROR, "Device country unknown"));
                return;
            }
            setStatus(CONSENT_REGION.contains(country) ? REQUIRED : NOT_REQUIRED);
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }
}
