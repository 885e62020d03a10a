/*
 * Exposes the alert dialog style resource id from R.style.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

/** Alert dialog styles. */
public final class DialogStyles {
    public static final int dialogTheme = R.style.dialogTheme;
}
