/*
 * Copies three style resource ids from R into constants of this package.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

/** Style ids. */
public final class StyleIds {
    public static final int actionbar = R.style.actionbar;
    public static final int actionbarBlack = R.style.actionbarBlack;
    public static final int dialogTheme = R.style.dialogTheme;
}
