/*
 * Holds dimension resource ids: two fixed integers and the name text size taken from R.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

public final class DimenIds {
    public static int dimenOne = 2131165281;
    public static int dimenTwo = 2131165282;
    public static final int DIMEN_NAME_TEXT_SIZE = R.dimen.DIMEN_NAME_TEXT_SIZE;
}
