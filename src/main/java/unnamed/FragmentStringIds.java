/*
 * Aliases generated string resource ids under the names fragment code uses; each constant holds
 * the matching R.string value, not the text.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

/** String ids. */
public final class FragmentStringIds {
    public static final int APP_NOT_INSTALLED = R.string.APP_NOT_INSTALLED;
    /**
     * This is a resource id, not the URL itself; resolve it with getString before opening it.
     */
    public static final int MORE_APPS_URL = R.string.more_apps_url;
    public static final int NO_NETWORK = R.string.NO_NETWORK;
    public static final int PROGRESS_LOADING = R.string.PROGRESS_LOADING;
    public static final int SHARE_CHOOSER_TITLE = R.string.SHARE_CHOOSER_TITLE;
    public static final int SHARE_SUBJECT = R.string.SHARE_SUBJECT;
    public static final int emailRequiredStringId = R.string.emailRequiredStringId;
    public static final int feedbackRequiredStringId = R.string.feedbackRequiredStringId;
    public static final int selectedOptionStringId = R.string.selectedOptionStringId;
    public static final int titleStringId = R.string.titleStringId;
}
