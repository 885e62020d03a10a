/* Reports a problem without throwing: logs the message followed by its details. */
package unnamed;

import android.util.Log;

public final class ErrorReporter {

    public static void report(String message, Object... details) {
        StringBuilder text = new StringBuilder(message);
        for (Object detail : details) {
            text.append(detail);
        }
        Log.w("ErrorReporter", text.toString());
    }
}
