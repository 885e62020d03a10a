/*
 * Logs message and detail joined with no separator, at error level.
 */
package unnamed;

import android.util.Log;

public class ErrorHelper {
    public static void report(String message, String detail) {
        Log.e("ErrorHelper", message + detail);
    }
}
