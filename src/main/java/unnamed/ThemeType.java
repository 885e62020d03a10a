package unnamed;

/** Theme values (the ints of R.array.theme_values); 14 is the default theme. */
public final class ThemeType {
    public static final int defaultTheme = 14;
    public static final int i = 14;
    public static final int themeTypeNoToolbar = 14;
}
