/*
 * Keeps one shared Firebase Analytics instance in a static field and sends screen-view and
 * content-selection events through it. It also wraps the application's base context with
 * LocaleHelper. Every logging call fetches the instance again before using it, so logging still
 * works if it runs before onCreate.
 */
package com.OblaRen.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.LocaleHelper;

public class AnalyticsApplication extends Application {
    /**
     * Every getAnalytics call reassigns this field. Callers should go through getAnalytics rather
     * than assume it is already set.
     */
    public static FirebaseAnalytics analytics;
    public static void logScreenView(Activity context, String name)
    {
        try {
            analytics = getAnalytics(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, name);
            // The screen class is always reported as MainActivity, whatever activity is passed in.
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
            // Logs the current screen
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }catch (Exception e)
        {
            // A failure is printed and swallowed, so an analytics exception does not propagate to
            // the calling screen.
            e.printStackTrace();
        }

    }

    public static void logContentSelect(Context context,String category, String value)
    {
        try {
            analytics = getAnalytics(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, value);
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    // Names the callers use for the two log methods above.
    public static void sendScreenName(Activity context, String name) { logScreenView(context, name); }
    public static void logSelectContent(Context context, String category, String value) { logContentSelect(context, category, value); }
    public static void logEvent(Context context, String category, String value) { logContentSelect(context, category, value); }

    public static FirebaseAnalytics getAnalytics(Context context)
    {
        analytics = FirebaseAnalytics.getInstance(context);
        return analytics;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getAnalytics(this);
    }

}
