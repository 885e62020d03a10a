package unnamed;

/**
 * Value of the default theme (the one ThemeStore.getDefaultTheme builds), compared with the saved
 * theme's value: every other theme gets coloured bars and backgrounds.
 */
public class ThemeType {
    public static final int defaultTheme = 14;
    public static final int themeTypeNoToolbar = defaultTheme;
}
