package unnamed;

/**
 * App-wide state shared between the activity, the home pager and billing for this process.
 */
public class SettingsHolder {
    /** Set once the ads-free purchase is verified; ads stay hidden for the rest of the process. */
    public static boolean adFree = false;
    /** Tab position of the group shown on the home pager. */
    public static int currentPosition = 0;
    /** True while the home pager (destination 17) is the screen shown. */
    public static boolean homeScreen = true;
}
