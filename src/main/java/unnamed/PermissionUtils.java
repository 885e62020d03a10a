/*
 * Gives two names for the check and three for the request, and each forwards to the same
 * app.calls2 call with its arguments unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Runtime permission checks and requests (app.calls2.PermissionUtils).
 */
public class PermissionUtils {
    public static boolean hasPermissions(Context context, String[] permissions) {
        return app.calls2.PermissionUtils.hasPermissions(context, permissions);
    }

    /**
     * Same result as hasPermissions, with no check of its own.
     */
    public static boolean checkGranted(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, int messageId) {
        app.calls2.PermissionUtils.requestPermissions(activity, permissions, requestCode, messageId);
    }

    public static void request(Activity activity, String[] permissions, int requestCode, int messageId) {
        requestPermissions(activity, permissions, requestCode, messageId);
    }

    /**
     * No separate rationale step happens here; messageId is passed on exactly as in request.
     */
    public static void requestWithRationale(Activity activity, String[] permissions, int requestCode, int messageId) {
        requestPermissions(activity, permissions, requestCode, messageId);
    }
}
