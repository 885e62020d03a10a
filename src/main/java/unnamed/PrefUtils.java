package unnamed;

import android.content.Context;

import app.theme.DoubleTapPrefs;

/**
 * Action of a double tap on an entry (0 = none: the single-tap action is used); stored by
 * app.theme.DoubleTapPrefs.
 */
public class PrefUtils {
    public static int getDoubleTapAction(Context context) { return DoubleTapPrefs.getDoubleTapAction(context); }
    public static void setDoubleTapAction(Context context, int action) { DoubleTapPrefs.setDoubleTapAction(context, action); }
    public static int getDefaultAction(Context context) { return getDoubleTapAction(context); }
    public static int getDefaultSimSlot(Context context) { return getDoubleTapAction(context); }
}
