/*
 * Mirrors DoubleTapPrefs for the single-tap action: an int in the "pref" preferences file. It
 * defaults to 1 when the key is unset or when reading throws.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

public class SingleTapPrefs {
    public static String singleTapKey = "SINGLE_TAP_ACTION";

    public static int getSingleTapAction(Context context) {
        int singleTapAction = 1;
        try {
            SharedPreferences preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            singleTapAction = preferences.getInt(singleTapKey, 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return singleTapAction;
    }

    public static void setSingleTapAction(Context context, int singleTapAction) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            // PrefKeys.singleTapAction and singleTapKey are both "SINGLE_TAP_ACTION", so this
            // writes the entry that getSingleTapAction reads.
            preferences.edit().putInt(PrefKeys.singleTapAction, singleTapAction).apply();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
