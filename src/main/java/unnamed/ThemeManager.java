/*
 * Returns the saved theme under seven method names and saves one under two. Every getter ends in
 * ThemeStore.getSavedTheme and both writers end in ThemeStore.saveTheme, so this class keeps no
 * state of its own and the aliases can be swapped freely.
 */
package unnamed;

import android.content.Context;

import com.OblaRen.Bean.ThemeColorBean;

import app.theme.ThemeStore;

/**
 * The saved theme; stored by app.theme.ThemeStore (the default theme when none is saved).
 */
public class ThemeManager {
    public static ThemeColorBean getSavedTheme(Context context) { return ThemeStore.getSavedTheme(context); }
    public static ThemeColorBean getCurrentTheme(Context context) { return getSavedTheme(context); }
    public static ThemeColorBean getTheme(Context context) { return getSavedTheme(context); }
    public static ThemeColorBean getThemeColor(Context context) { return getSavedTheme(context); }
    public static ThemeColorBean getThemeColors(Context context) { return getSavedTheme(context); }
    public static ThemeColorBean getSelectedTheme(Context context) { return getSavedTheme(context); }
    public static ThemeColorBean getInstance(Context context) { return getSavedTheme(context); }

    public static void saveTheme(Context context, ThemeColorBean theme) { ThemeStore.saveTheme(context, theme); }
    /**
     * applyTheme only stores the theme through saveTheme; it changes no views or windows itself.
     */
    public static void applyTheme(Context context, ThemeColorBean theme) { saveTheme(context, theme); }
}
