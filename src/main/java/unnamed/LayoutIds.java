/*
 * Holds three layout resource ids as mutable static integers.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

public final class LayoutIds {
    public static int layoutIdFirst = 2130968627;
    public static int layoutIdSecond = 2130969121;
    public static int layoutIdThird = 2130969308;
    public static final int LAYOUT_ALERT = R.layout.layout_alert;
    public static final int LAYOUT_LOADING = R.layout.layout_loading;
    public static final int LAYOUT_SKYPE_HELP = R.layout.layout_skype_help;
    public static final int LAYOUT_WIDGET_DEFAULT = R.layout.layout_widget_default;
    public static final int contactUtilityActionsSheet = R.layout.contact_utility_actions_sheet;
    public static final int dialpadFragment = R.layout.dialpad_fragment;
}
