package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window helpers of the activities: keeps a screen's root out from under the status and navigation
 * bars (windows are edge-to-edge on new Android versions) and gives the screen width.
 */
public class WindowUtils {

    /** Pads root by the system bars' insets whenever they are applied. */
    public static void applySystemBarInsets(Window window, View root) {
        if (root == null) return;
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(root);
    }

    public static void setupWindow(Window window, View root) {
        applySystemBarInsets(window, root);
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
