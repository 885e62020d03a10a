// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// serves. Initialising starts no mediation adapters, so the listener gets an empty status map.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {}

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Map<String, String> adapterStatus);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(Collections.emptyMap()));
        }
    }

    static boolean isInitialized() { return initialized; }
}
