package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether an activity of the app is in front; MainActivity refreshes it on each lifecycle step.
 * From the first refresh on, the app's activities report each resume and pause here, so window
 * focus, which comes after the resume and goes to any dialog, plays no part.
 */
public class VisibilityTracker {
    public static boolean visible = false;
    private static Application trackedApplication;

    public static void refresh(Activity activity) {
        if (trackedApplication != activity.getApplication()) {
            trackedApplication = activity.getApplication();
            trackedApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityResumed(Activity a) { visible = true; }
                @Override public void onActivityPaused(Activity a) { visible = false; }
                @Override public void onActivityCreated(Activity a, Bundle state) { }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
                @Override public void onActivityDestroyed(Activity a) { }
            });
        }
    }
}
