/*
 * Getters and setters for list and widget display options, each reading or writing one entry in
 * the package-named preferences file. Getters open the file inside their try block, so any failure
 * yields the initial local value. Setters open it before the try, so a failure there reaches the
 * caller. Defaults differ per key, and getShowView and getSortView return null rather than "" when
 * nothing is stored.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

import app.calls2.Constants;

public class ViewPrefs {
    /**
     * These four keys and the PrefKeys entries used below all live in the same package-named file.
     */
    public static String showViewKey = "SHOW_VIEW";
    public static String editContactKey = "EDIT_CONTACT";
    public static String sortViewKey = "SORT_VIEW";
    public static String selectSimKey = "SELECT_SIM_FOR_CALL";

    /**
     * Returns the stored phone number, or "" when the key is unset or when reading throws.
     */
    public static String getEditContact(Context context) {
        String contact = "";
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            contact = preferences.getString(ViewPrefs.editContactKey, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contact;
    }

    /**
     * The value is stored unchecked, so whatever string is passed here comes back from
     * getEditContact.
     */
    public static void setEditContact(Context context, String phoneNumber) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        try {
            preferences.edit().putString(ViewPrefs.editContactKey, phoneNumber).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSelectedSim(Context context) {
        // "" is returned only if reading throws; a missing key gives Constants.defaultTag.
        String selectedSim = "";
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            selectedSim = preferences.getString(ViewPrefs.selectSimKey, Constants.defaultTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedSim;
    }

    public static void setSelectedSim(Context context, String simName) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        try {
            preferences.edit().putString(ViewPrefs.selectSimKey, simName).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default is false, which matches the initial local value, so a failure and an unset key
     * look the same.
     */
    public static Boolean getShowAllContacts(Context context) {
        Boolean isShow = false;
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            isShow = preferences.getBoolean(PrefKeys.showAllContacts, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }

    /**
     * A null Boolean fails while unboxing inside the try and is only printed, leaving the stored
     * value as it was.
     */
    public static void setShowAllContacts(Context context, Boolean isShow) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        try {
            preferences.edit().putBoolean(PrefKeys.showAllContacts, isShow).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Boolean getShowPhoneType(Context context) {
        // false is only the failure value; an unset key reads as true, so this flag starts out
        // true.
        Boolean isShow = false;
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            isShow = preferences.getBoolean(PrefKeys.isShowPhoneType, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }

    public static void setShowPhoneType(Context context, Boolean isShow) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        try {
            preferences.edit().putBoolean(PrefKeys.isShowPhoneType, isShow).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getShowView(Context context) {
        // "" is returned only when reading throws; an unset key returns null, so callers must
        // handle null.
        String selectedView = "";
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            selectedView = preferences.getString(ViewPrefs.showViewKey, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedView;
    }

    /**
     * Saving null leaves getShowView returning null, the same as an unset key.
     */
    public static void setShowView(Context context, String selectedView) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        try {
            preferences.edit().putString(ViewPrefs.showViewKey, selectedView).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSortView(Context context) {
        // Follows the same pattern as getShowView: null when unset, and "" only after an
        // exception.
        String selectedView = "";
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            selectedView = preferences.getString(ViewPrefs.sortViewKey, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedView;
    }

    /**
     * Writes under sortViewKey, the key getSortView reads; showViewKey is a separate entry.
     */
    public static void setSortView(Context context, String selectedView) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        try {
            preferences.edit().putString(ViewPrefs.sortViewKey, selectedView).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Boolean getWidgetThemeTransparent(Context context) {
        // An unset key and a failure both give false.
        Boolean isTransparent = false;
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            isTransparent = preferences.getBoolean(PrefKeys.widgetThemeTransparent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTransparent;
    }

    /**
     * As with the other Boolean setters, null throws during unboxing inside the try and nothing is
     * written.
     */
    public static void setWidgetThemeTransparent(Context context, Boolean isTransparent) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        try {
            preferences.edit().putBoolean(PrefKeys.widgetThemeTransparent, isTransparent).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
