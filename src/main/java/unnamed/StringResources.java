/*
 * Aliases five generated string ids for a delete confirmation, its buttons and a showcase; each
 * holds an R.string id, read with getString.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

/** String ids. */
public final class StringResources {
    public static final int delete_confirm_message = R.string.delete_confirm_message;
    public static final int negative_button = R.string.negative_button;
    public static final int positive_button = R.string.positive_button;
    public static final int showcase_content = R.string.showcase_content;
    public static final int showcase_title = R.string.showcase_title;
}
