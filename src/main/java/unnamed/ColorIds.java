/*
 * Gathers the app's color resource ids from R.color under constants, so other code can name colors
 * through one class. The values are resource ids, not ARGB colors, and must be resolved through
 * the app resources before they can be drawn.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

/** Color ids. */
public final class ColorIds {
    /**
     * Each constant points at its own R.color entry, so similar-sounding pairs such as
     * COLOR_TOOLBAR and colorIdToolbar are separate resources and can hold different colors.
     */
    public static final int COLOR_DARK_BACKGROUND = R.color.COLOR_DARK_BACKGROUND;
    public static final int COLOR_DARK_TEXT = R.color.COLOR_DARK_TEXT;
    public static final int COLOR_DEFAULT_TEXT = R.color.COLOR_DEFAULT_TEXT;
    public static final int COLOR_LIGHT_ACCENT = R.color.COLOR_LIGHT_ACCENT;
    public static final int COLOR_LIGHT_BACKGROUND = R.color.COLOR_LIGHT_BACKGROUND;
    public static final int COLOR_LIGHT_TEXT = R.color.COLOR_LIGHT_TEXT;
    public static final int COLOR_TOOLBAR = R.color.COLOR_TOOLBAR;
    public static final int DEFAULT_THEME_COLOR = R.color.DEFAULT_THEME_COLOR;
    public static final int appColorNew = R.color.appColorNew;
    public static final int backup_background = R.color.backup_background;
    public static final int colorBlack = R.color.colorBlack;
    public static final int colorIdTextPrimary = R.color.colorIdTextPrimary;
    public static final int colorIdToolbar = R.color.colorIdToolbar;
    public static final int darkBodyBg = R.color.darkBodyBg;
    public static final int darkHeaderBg = R.color.darkHeaderBg;
    public static final int lightBodyBg = R.color.lightBodyBg;
    public static final int lightHeaderBg = R.color.lightHeaderBg;
    public static final int listBackground = R.color.listBackground;
    public static final int primary_color = R.color.primary_color;
    public static final int selected_tab_text = R.color.selected_tab_text;
    public static final int tabletBodyBg = R.color.tabletBodyBg;
    public static final int white = R.color.white;
}
