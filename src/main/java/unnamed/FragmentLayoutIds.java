/*
 * Aliases six generated layout resource ids under the names the rate, feedback, share, bug and
 * more-app screens use; each constant holds its R.layout value.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

/** Layout ids. */
public final class FragmentLayoutIds {
    public static final int LAYOUT_MORE_APP_INFO = R.layout.layout_more_app_info;
    public static final int LAYOUT_REPORT_BUG = R.layout.layout_report_bug;
    public static final int LAYOUT_SHARE_APP = R.layout.layout_share_app;
    public static final int feedbackDialogLayout = R.layout.feedback_dialog_layout;
    public static final int rateDialogLayout = R.layout.rate_dialog_layout;
    public static final int rateSheetLayout = R.layout.rate_sheet_layout;
}
