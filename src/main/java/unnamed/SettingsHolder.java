package unnamed;

/**
 * Process-wide UI state; it returns to these defaults when the process restarts.
 */
public class SettingsHolder {
    // Set when the ad-free purchase is verified (BillingManager); MainActivity then hides ads.
    public static boolean adsRemoved = false;
    // Index of the group page shown in MainViewPagerFragment.
    public static int currentPosition = 0;
    // True while MainActivity shows the home screen (17).
    public static boolean homeScreen = false;
}
