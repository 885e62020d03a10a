/*
 * Exposes the app's enter and exit animation resource ids as constants.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

/** Animation ids. */
public final class AnimRes {
    public static final int enter = R.anim.enter;
    public static final int exit = R.anim.exit;
}
