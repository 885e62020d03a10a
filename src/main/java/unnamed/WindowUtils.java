package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Edge-to-edge windows: the content is drawn behind the system bars and the root view is padded
 * by their insets, so nothing lies under the status or navigation bar.
 */
public class WindowUtils {
    public static void applySystemBarInsets(Window window, View root) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        if (root == null) return;
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(root);
    }

    public static void setupWindow(Window window, View root) { applySystemBarInsets(window, root); }

    public static int getScreenWidth(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }
}
