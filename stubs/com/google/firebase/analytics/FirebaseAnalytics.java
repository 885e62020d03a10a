// Stand-in for Firebase Analytics (com.google.firebase.analytics), which no package registry
// serves. Nothing is uploaded here: each event is checked (name of 1-40 letters, digits or
// underscores, starting with a letter) and written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view", SELECT_CONTENT = "select_content";

        private Event() {}
    }

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name", SCREEN_CLASS = "screen_class",
                ITEM_CATEGORY = "item_category", ITEM_NAME = "item_name";

        private Param() {}
    }

    private FirebaseAnalytics() {}

    public static FirebaseAnalytics getInstance(Context context) {
        if (context == null) throw new IllegalArgumentException("context is null");
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            Log.w("FA", "Invalid event name, event dropped: " + name);
            return;
        }
        Log.i("FA", "Logging event: " + name + (params == null ? "" : " " + params));
    }
}
