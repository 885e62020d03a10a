/*
 * Wraps the User Messaging Platform consent state in one shared instance. gatherConsent first
 * requests a consent info update and, only if that succeeds, loads and shows the consent form when
 * the platform says one is needed. Either path ends with one callback that receives the FormError,
 * if any. canShowAds and needsMenuRefresh then read the stored status.
 */
package app.calls2;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentInfoViewModel {

    private static ConsentInfoViewModel instance;
    private final ConsentInformation consentInformation;

    public interface ConsentCallback {
        void onConsentResult(FormError error);
    }

    private ConsentInfoViewModel(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Only the first call's context builds the instance; contexts passed in later calls are
     * ignored.
     */
    public static ConsentInfoViewModel getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInfoViewModel(context);
        }
        return instance;
    }

    public boolean canShowAds() {
        return consentInformation.canRequestAds();
    }

    public boolean needsMenuRefresh() {
        // True only for REQUIRED, so NOT_REQUIRED and UNKNOWN both give false.
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void gatherConsent(Activity activity, ConsentCallback callback) {
        // Built with default parameters, with no debug geography or age flag set.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // On success the form step runs; on failure the update error goes straight to the
        // callback.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> loadConsentForm(activity, callback),
                error -> notifyListenerAgain(callback, error));
    }

    private static void loadConsentForm(Activity activity, ConsentCallback callback) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, error -> notifyListener(callback, error));
    }

    private static void notifyListener(ConsentCallback callback, FormError error) {
        callback.onConsentResult(error);
    }
    private static void notifyListenerAgain(ConsentCallback callback, FormError error) {
        callback.onConsentResult(error);
    }

}
