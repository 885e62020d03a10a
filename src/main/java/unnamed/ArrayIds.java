package unnamed;

import com.OblaRen.OneTouch.R;

/**
 * Typed-array ids of the theme tables. Each builder of a ThemeColorBean names the same four arrays
 * its own way: colours (colorRes), rings (ringRes), backgrounds (gradientRes) and theme values.
 */
public final class ArrayIds {
    public static final int THEME_BACKGROUNDS = R.array.theme_gradients;
    public static final int THEME_HEADERS = R.array.theme_drawables;
    public static final int THEME_TEXT_COLORS = R.array.theme_colors;
    public static final int accentColors = R.array.theme_gradients;
    public static final int primaryColors = R.array.theme_colors;
    public static final int primaryDarkColorPositions = R.array.theme_values;
    public static final int primaryDarkColors = R.array.theme_drawables;
    public static final int themeBackgrounds = R.array.theme_gradients;
    public static final int themeColorIds = R.array.theme_colors;
    public static final int themeColors = R.array.theme_colors;
    public static final int themeDrawableIds = R.array.theme_gradients;
    public static final int themeNames = R.array.theme_drawables;
    public static final int themeStyleIds = R.array.theme_drawables;
    public static final int themeTypeValues = R.array.theme_values;
    public static final int themeValues = R.array.theme_values;
}
