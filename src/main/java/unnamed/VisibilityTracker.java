package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Whether the app's screen is on display: the activity refreshes it from its lifecycle callbacks
 * (true from start to stop).
 */
public class VisibilityTracker {
    public static boolean visible = false;

    public static void refresh(Activity activity) {
        visible = activity instanceof LifecycleOwner && !activity.isFinishing()
                && ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
