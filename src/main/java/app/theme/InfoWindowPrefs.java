/*
 * Keeps one boolean flag under the literal key "INFO_WINDOW_TRIGGER" in the package-named
 * preferences file.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

public class InfoWindowPrefs {
    public static Boolean getInfoWindowTrigger(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // false is returned only when reading throws; a missing key yields true.
        Boolean infoFlag = false;
        try {
            infoFlag = preferences.getBoolean("INFO_WINDOW_TRIGGER", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoFlag;
    }

    /**
     * A null argument fails while unboxing inside the try, so the exception is printed and nothing
     * is written.
     */
    public static void setInfoWindowTrigger(Context context, Boolean isShowPopup) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        try {
            preferences.edit().putBoolean("INFO_WINDOW_TRIGGER", isShowPopup).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
