/*
 * Stores the double-tap action code as an int in the "pref" preferences file, not the
 * package-named file that most sibling classes use. It returns 6 when the key is unset or when
 * reading throws.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

public class DoubleTapPrefs {
    public static String doubleTapKey = "DOUBLE_TAP_ACTION";

    public static int getDoubleTapAction(Context context) {
        int doubleTapAction = 6;
        try {
            SharedPreferences preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            doubleTapAction = preferences.getInt(doubleTapKey, 6);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return doubleTapAction;
    }

    public static void setDoubleTapAction(Context context, int doubleTapAction) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            // PrefKeys.doubleTapAction holds the same string as doubleTapKey, so the getter reads
            // the entry this writes.
            preferences.edit().putInt(PrefKeys.doubleTapAction, doubleTapAction).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
