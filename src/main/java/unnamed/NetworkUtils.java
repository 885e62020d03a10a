/*
 * Reports connectivity through app.calls2.NetworkUtils.isNetworkAvailable.
 */
package unnamed;

import android.content.Context;

public class NetworkUtils {
    public static boolean isOnline(Context context) { return app.calls2.NetworkUtils.isNetworkAvailable(context); }
}
