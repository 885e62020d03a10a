package unnamed;

import android.app.Activity;

import app.calls2.BatteryUtils;

public class SettingsHelper {
    // Opens this app's system settings page.
    public static void openSettings(Activity activity) { BatteryUtils.openAppSettings(activity); }
}
