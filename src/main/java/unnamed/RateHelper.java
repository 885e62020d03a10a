package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts launches in the "rate_app" preferences (the file AppRateBottomSheetFragment writes) and
 * tells when the rate prompt is due.
 */
public class RateHelper {
    public static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static boolean shouldShowRate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false) || prefs.getBoolean("NEVER_ASK_AGAIN", false)) {
            return false;
        }
        long launches = prefs.getLong("launch_count", 0) + 1;
        prefs.edit().putLong("launch_count", launches).apply();
        // "Not now" and a sent feedback wait for the next app version.
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return launches >= LAUNCHES_UNTIL_PROMPT && prefs.getInt("submitToNextVersion", -1) != version;
    }
}
