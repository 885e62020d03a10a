/*
 * Reads and writes the selected speed-dial group name through GroupPrefs. Every getter here
 * returns the same stored name and every setter writes it, whatever the method name says;
 * getSortOrder also returns the group name, not an ordering.
 */
package unnamed;

import android.content.Context;

import app.theme.GroupPrefs;

/**
 * The selected speed-dial group (account); stored by app.theme.GroupPrefs.
 */
public class UserPrefs {
    /**
     * This is the single read point: the five other getters delegate here, and the two other
     * setters delegate to setGroup.
     */
    public static String getGroup(Context context) { return GroupPrefs.getSelectedGroupName(context); }
    public static void setGroup(Context context, String group) { GroupPrefs.setSelectedGroupName(context, group); }
    public static String getCurrentGroup(Context context) { return getGroup(context); }
    public static String getSelectedGroup(Context context) { return getGroup(context); }
    public static void setSelectedGroup(Context context, String group) { setGroup(context, group); }
    public static String getActiveAccount(Context context) { return getGroup(context); }
    public static void setActiveAccount(Context context, String group) { setGroup(context, group); }
    public static String getCurrentAccount(Context context) { return getGroup(context); }
    // ContactListFragment loads the entries of this group.
    public static String getSortOrder(Context context) { return getGroup(context); }
}
