/*
 * Persists the selected group name as a string in the package-named preferences file.
 * Constants.defaultValue is returned both when nothing has been saved and when reading throws.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

import app.calls2.Constants;

public class GroupPrefs {
    public static String selectedGroupNameKey = "SELECTED_GROUP_NAME";

    public static String getSelectedGroupName(Context context) {
        String selectedGroup = Constants.defaultValue;
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            selectedGroup = preferences.getString(GroupPrefs.selectedGroupNameKey, Constants.defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedGroup;
    }

    public static void setSelectedGroupName(Context context, String selectedGroup) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            // apply() queues the disk write asynchronously, but the in-memory value is visible to
            // a following getSelectedGroupName call at once.
            preferences.edit().putString(GroupPrefs.selectedGroupNameKey, selectedGroup).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
