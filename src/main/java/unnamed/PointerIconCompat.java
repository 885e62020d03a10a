/*
 * Wraps an Android PointerIcon so that callers can hold one on any API level.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.PointerIcon;

public final class PointerIconCompat {

    public final PointerIcon pointerIcon;

    public PointerIconCompat(PointerIcon pointerIcon) {
        this.pointerIcon = pointerIcon;
    }

    public static PointerIconCompat fromSystemIcon(Context context, int i) {
        // PointerIcon exists only from API 24. Below that the wrapper holds null, so
        // getPointerIcon returns null there.
        if (Build.VERSION.SDK_INT >= 24) {
            return new PointerIconCompat(PointerIconApi24.getSystemIcon(context, i));
        }
        return new PointerIconCompat(null);
    }

    public Object getPointerIcon() {
        return this.pointerIcon;
    }

    /**
     * Keeps the direct PointerIcon calls in a class that is used only after the API 24 check, so
     * older runtimes never have to resolve them.
     */
    public static class PointerIconApi24 {
        public static PointerIcon create(Bitmap bitmap, float f, float f2) {
            return PointerIcon.create(bitmap, f, f2);
        }

        public static PointerIcon getSystemIcon(Context context, int i) {
            return PointerIcon.getSystemIcon(context, i);
        }

        public static PointerIcon load(Resources resources, int i) {
            return PointerIcon.load(resources, i);
        }
    }
}
