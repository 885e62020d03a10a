/*
 * Wraps SingleTapPrefs for reading and writing the single-tap action; every getter here returns
 * that one stored value.
 */
package unnamed;

import android.content.Context;

import app.theme.SingleTapPrefs;

/**
 * Action of a single tap on an entry; stored by app.theme.SingleTapPrefs.
 */
public class ContactIdUtils {
    public static int getSingleTabAction(Context context) { return SingleTapPrefs.getSingleTapAction(context); }
    public static void setSingleTabAction(Context context, int action) { SingleTapPrefs.setSingleTapAction(context, action); }
    public static int getFallbackAction(Context context) { return getSingleTabAction(context); }
    /**
     * Returns the single-tap action code, not a contact id, just as getFallbackAction does.
     */
    public static int getContactId(Context context) { return getSingleTabAction(context); }
}
