package unnamed;

import android.app.Activity;
import android.content.Context;

import app.theme.ViewPrefs;

/**
 * View and action settings. The stored values live in app.theme.ViewPrefs; these are the names
 * the screens use.
 */
public class AppUtils {
    // SIM used for calls: ContactConstants.SIM_ONE / SIM_TWO / SIM_DEFAULT.
    public static String getSimSelection(Context context) { return ViewPrefs.getSelectedSim(context); }
    public static void setSimSelection(Context context, String sim) { ViewPrefs.setSelectedSim(context, sim); }
    public static String getSimPreference(Context context) { return getSimSelection(context); }
    public static void setSimPreference(Context context, String sim) { setSimSelection(context, sim); }
    public static String getCallMode(Context context) { return getSimSelection(context); }
    public static void setCallMode(Context context, String sim) { setSimSelection(context, sim); }

    // List or grid: ContactConstants.VIEW_LIST / VIEW_GRID.
    public static String getViewType(Context context) { return ViewPrefs.getShowView(context); }
    public static void setViewType(Context context, String viewType) { ViewPrefs.setShowView(context, viewType); }
    public static String getContactStyle(Context context) { return getViewType(context); }

    // Order: ContactConstants.SORT_ALPHABETICAL / SORT_CUSTOM.
    public static String getSortOrder(Context context) { return ViewPrefs.getSortView(context); }
    public static void setSortOrder(Context context, String sortOrder) { ViewPrefs.setSortView(context, sortOrder); }
    public static String getCardOrdering(Context context) { return getSortOrder(context); }

    // List mode of the home screen: "EDIT_CONTACT", "DELETE_CONTACT" or "" (normal).
    public static String getAction(Context context) { return ViewPrefs.getEditContact(context); }
    public static void setAction(Context context, String action) { ViewPrefs.setEditContact(context, action); }
    public static String getSelectedPackage(Context context) { return getAction(context); }
    public static void setSelectedPackage(Context context, String action) { setAction(context, action); }
    public static String getSearchText(Context context) { return getAction(context); }

    public static boolean isDetailVisible(Context context) { return ViewPrefs.getShowPhoneType(context); }
    public static boolean isDefaultTheme(Context context) { return ViewPrefs.getWidgetThemeTransparent(context); }

    // Set by MainActivity from the telephony type (a device without phone radio).
    public static boolean isTablet(Context context) { return ContactConstants.isTablet; }

    public static void setTitle(Activity activity, String title) { activity.setTitle(title); }

    public static int getColor2(Context context, int colorId) { return ContactHelper.getColorCompat(context, colorId); }
}
