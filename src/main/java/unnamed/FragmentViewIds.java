/*
 * Aliases generated view ids under the names the share, feedback and rate screens use; each
 * constant holds the matching R.id value.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

/** View ids. */
public final class FragmentViewIds {
    /**
     * These are ids for findViewById, not views; a lookup finds a view only in a layout that
     * declares that id, and returns null otherwise.
     */
    public static final int FB_BUTTON = R.id.FB_BUTTON;
    public static final int GOOGLE_PLUS_BUTTON = R.id.GOOGLE_PLUS_BUTTON;
    public static final int LIST_VIEW = R.id.LIST_VIEW;
    public static final int SEND_BUTTON = R.id.SEND_BUTTON;
    public static final int SHARE_BUTTON = R.id.SHARE_BUTTON;
    public static final int WHATSAPP_BUTTON = R.id.WHATSAPP_BUTTON;
    public static final int closeButton = R.id.closeButton;
    public static final int emailInput = R.id.emailInput;
    public static final int feedbackInput = R.id.feedbackInput;
    public static final int neverAskCheckbox = R.id.neverAskCheckbox;
    public static final int notNowButton = R.id.notNowButton;
    public static final int rateButton = R.id.rateButton;
    public static final int rateNowButton = R.id.rateNowButton;
    public static final int submitButton = R.id.submitButton;
}
