package unnamed;

import android.app.Activity;

/**
 * Whether an activity of the app is in front; MainActivity refreshes it on each lifecycle step.
 */
public class VisibilityTracker {
    public static boolean visible = false;

    public static void refresh(Activity activity) {
        visible = !activity.isFinishing() && activity.hasWindowFocus();
    }
}
