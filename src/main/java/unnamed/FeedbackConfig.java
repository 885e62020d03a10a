package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.OblaRen.Fragment.AppRateBottomSheetFragment;
import com.OblaRen.OneTouch.R;

/**
 * Store and feedback details for the rate sheet; send shows AppRateBottomSheetFragment with them.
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
        // The feedback web service is configured in resources (feedback_url).
        AppRateBottomSheetFragment.feedbackUrl = activity.getString(R.string.feedback_url);
        new AppRateBottomSheetFragment().show(((FragmentActivity) activity).getSupportFragmentManager(), "rate_app");
    }
}
