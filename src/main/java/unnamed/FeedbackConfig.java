package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.OblaRen.Fragment.AppRateBottomSheetFragment;

/**
 * What the rate / feedback sheet needs about this app: its store page, the address feedback goes
 * to, the mail subject, the app title and version. The host fills these just before send, which
 * hands them to AppRateBottomSheetFragment and shows it.
 */
public class FeedbackConfig {
    public static String storeUrl;
    public static String supportEmail;
    public static String emailSubject;
    public static String appTitle;
    public static int versionCode;

    public static void send(Activity activity) {
        AppRateBottomSheetFragment.storeURL = storeUrl;
        AppRateBottomSheetFragment.contactNumber = supportEmail;
        AppRateBottomSheetFragment.appDisplayName = appTitle;
        AppRateBottomSheetFragment.SUBMIT_VERSION = versionCode;
        new AppRateBottomSheetFragment().show(((FragmentActivity) activity).getSupportFragmentManager(), "rate_app");
    }
}
