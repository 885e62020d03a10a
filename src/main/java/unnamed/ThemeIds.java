package unnamed;

import com.OblaRen.OneTouch.R;

/** Dialer theme styles and theme ids (ints, as in the theme arrays). */
public final class ThemeIds {
    public static final int THEME_BLACK = 20;
    public static final int THEME_DARK = 19;
    public static final int THEME_GREY = 21;
    public static final int THEME_LIGHT = 15;
    public static final int themeIdDark = R.style.DialerTheme_Dark;
    public static final int themeIdLight = R.style.DialerTheme_Light;
}
