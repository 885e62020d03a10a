/*
 * Reads and writes the grid column count in the package-named preferences file. When no usable
 * value is stored, it derives a count from the shared SessionState.retryCount instead.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

import app.calls2.SessionState;

public class ColumnsPrefs {
    public static int getColumnsCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        int columnCount = 3;
        try {
            columnCount = preferences.getInt(PrefKeys.columnsCount, 0);
            // A stored 0 counts as unset, so saving 0 leads to the derived fallback.
            if (columnCount == 0) {
                // Integer division with a floor of 3: retryCount 1080 gives 4, while 600 gives 2
                // and is raised to 3. The initial 3 survives only if reading throws.
                columnCount = SessionState.retryCount / 270;
                if (columnCount < 3) {
                    columnCount = 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return columnCount;
    }

    public static void setColumnsCount(Context context, int columnCount) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        try {
            preferences.edit().putInt(PrefKeys.columnsCount, columnCount).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
