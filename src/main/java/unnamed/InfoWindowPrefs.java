package unnamed;

import android.content.Context;

/**
 * Whether the info window is still to be shown; stored by app.theme.InfoWindowPrefs.
 */
public class InfoWindowPrefs {
    public static Boolean shouldShow(Context context) { return app.theme.InfoWindowPrefs.getInfoWindowTrigger(context); }
    public static void setShouldShow(Context context, Boolean show) { app.theme.InfoWindowPrefs.setInfoWindowTrigger(context, show); }
}
