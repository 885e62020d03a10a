package unnamed;

import com.OblaRen.OneTouch.R;

/** Typed-array ids of the theme lists. */
public final class ArrayIds {
    public static final int THEME_BACKGROUNDS = R.array.theme_drawables;
    public static final int THEME_HEADERS = R.array.theme_colors;
    public static final int THEME_TEXT_COLORS = R.array.theme_text_colors;
    public static final int accentColors = R.array.theme_accent_colors;
    public static final int primaryColors = R.array.theme_colors;
    public static final int primaryDarkColorPositions = R.array.theme_values;
    public static final int primaryDarkColors = R.array.theme_dark_colors;
    public static final int themeBackgrounds = R.array.theme_drawables;
    public static final int themeColorIds = R.array.theme_colors;
    public static final int themeColors = R.array.theme_colors;
    public static final int themeDrawableIds = R.array.theme_drawables;
    public static final int themeNames = R.array.theme_names;
    public static final int themeStyleIds = R.array.theme_styles;
    public static final int themeTypeValues = R.array.theme_values;
    public static final int themeValues = R.array.theme_values;
}
