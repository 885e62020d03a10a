/*
 * Stores the server policy version text through app.theme.ServerPolicyPrefs.
 */
package unnamed;

import android.content.Context;

import app.theme.ServerPolicyPrefs;

public class PolicyHelper {
    public static void updatePolicyVersion(Context context, String version) { ServerPolicyPrefs.setServerPolicyVersion(context, version); }
}
