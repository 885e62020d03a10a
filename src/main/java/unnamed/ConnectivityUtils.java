/*
 * Reports network availability by delegating to app.calls2.NetworkUtils, keeping no state.
 */
package unnamed;

import android.content.Context;

public class ConnectivityUtils {
    public static boolean isConnected(Context context) { return app.calls2.NetworkUtils.isNetworkAvailable(context); }
}
