/*
 * Saves a server policy version string under serverPolicyVersionKey in the package-named
 * preferences file. Any exception raised while opening the file or queuing the write is printed
 * and swallowed.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

public class ServerPolicyPrefs {
    public static String serverPolicyVersionKey = "SERVER_POLICY_VERSION";

    public static void setServerPolicyVersion(Context context, String serverVersion) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            preferences.edit().putString(ServerPolicyPrefs.serverPolicyVersionKey, serverVersion).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
