/*
 * Checks and requests runtime permissions. The check sums per-permission results. Requests go
 * through RuntimePermissionsActivity when the activity is one, and otherwise through
 * ActivityCompat.
 */
package app.calls2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.OblaRen.RuntimePermissions.RuntimePermissionsActivity;

/**
 * Helper for runtime permission checks and requests.
 */

public final class PermissionUtils {

    // Returns true when every requested permission is already granted.
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Granted is 0 and denied is -1, so the sum is 0 only when all are granted. For example, 0
        // + 0 - 1 = -1 returns false. An empty array also sums to 0 and returns true.
        int sum = 0;
        for(String p : permissions){
            sum += androidx.core.content.ContextCompat.checkSelfPermission(context, p);
        }
        return sum == PackageManager.PERMISSION_GRANTED;
    }


    // Uses RuntimePermissionsActivity when available.
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, int messageId) {
        // Only this branch uses messageId; the plain ActivityCompat request ignores it.
        if (activity instanceof RuntimePermissionsActivity) {
            ((RuntimePermissionsActivity) activity).checkAndRequestPermissions(permissions, messageId, requestCode);
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
