package app.calls2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.OblaRen.Fragment.ReminderReliabilityBottomSheetFragment;

/**
 * Helpers for reminder reliability checks (battery restrictions and settings).
 */

public class BatteryUtils {

    // Opens this app's system settings details page.
    public static void openAppSettings(Context context) {
        // A null context does nothing.
        if (context == null) return;

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Detects common battery-optimization/background-restriction states that
    // can delay or block reliable reminder delivery.
    public static boolean isBatteryRestricted(Context context) {
        // A null context reports not restricted.
        if (context == null) return false;

        boolean isRestricted = false;
        int apiLevel = Build.VERSION.SDK_INT;

        // Check Battery Optimization (Doze mode)
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager, only the background check can mark restriction.
        if (powerManager != null) {
            // If NOT ignoring optimizations, then it IS restricted (Default)
            isRestricted = !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }

        // Check Background Restriction (Android 9+ specific check)
        if (apiLevel >= Build.VERSION_CODES.P) {
             ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
             if (am != null) {
                 if (am.isBackgroundRestricted()) {
                     isRestricted = true;
                 }
             }
        }

        return isRestricted;
    }

    // Shows the reliability reminder sheet on top of the current activity.
    public static void showReliabilityReminder(Activity activity) {
        // Activities that are not a FragmentActivity get no sheet.
        if (activity instanceof androidx.fragment.app.FragmentActivity) {
            // A finishing activity cannot host a new fragment.
            if (activity.isFinishing()) return;

            androidx.fragment.app.FragmentActivity fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
            
            // Show dialog with a unique Tag
            ReminderReliabilityBottomSheetFragment fragment = ReminderReliabilityBottomSheetFragment.newInstance();
            fragment.show(fragmentActivity.getSupportFragmentManager(), "reminder_reliability");
        }
    }
}
