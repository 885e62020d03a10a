// Stand-in for Google's User Messaging Platform (com.google.android.ump), which no package
// registry serves. No consent form is served here, so where consent is required the form step
// reports an error and consent stays not obtained.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {}

    public interface OnConsentFormDismissedListener { void onConsentFormDismissed(FormError error); }

    /** The state lives in preferences, so every instance for one app sees the same answer. */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(
                ConsentInformation.REQUIRED.equals(info.status())
                        ? new FormError(FormError.INTERNAL_ERROR, "No consent form available")
                        : null));
    }
}
