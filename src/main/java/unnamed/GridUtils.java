package unnamed;

import android.app.Activity;
import android.content.Context;

import app.theme.ColumnsPrefs;
import app.theme.PrefKeys;

/**
 * Column count of the contact grid; stored by app.theme.ColumnsPrefs.
 */
public class GridUtils {
    public static int getColumnCount(Context context) { return ColumnsPrefs.getColumnsCount(context); }
    public static void setColumnCount(Context context, int count) { ColumnsPrefs.setColumnsCount(context, count); }

    // The count the user chose, else as many 270 px columns as fit the width, at least 3.
    public static int getColumnCountForWidth(Activity activity, int widthPx) {
        int saved = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getInt(PrefKeys.columnsCount, 0);
        return saved > 0 ? saved : Math.max(3, widthPx / 270);
    }
}
