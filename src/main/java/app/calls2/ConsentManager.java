package app.calls2;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;

import j5.c_2;
import j5.d_2;
import j5.e_2;

public class ConsentManager {

    /**
     * Created on the first getInstance call; contexts passed later are ignored.
     */
    private static ConsentManager instance;
    private final ConsentInformation consentInformation;

    public interface ConsentCallback {
        void onConsentResult(d_2 error);
    }

    private ConsentManager(Context context) {
        consentInformation = e_2.a(context);
    }

    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.c();
    }

    public boolean isPrivacyOptionsRequired() {
        // True only when the status is exactly REQUIRED.
        return consentInformation.b() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * On success the form step runs and reports through the callback; on failure the callback gets
     * the error directly.
     */
    public void requestConsent(Activity activity, ConsentCallback callback) {
        c_2 params = new c_2.a_2().a();
        consentInformation.a(activity, params,
                () -> loadConsentForm(activity, callback),
                error -> notifyListenerAgain(callback, error));
    }

    private static void loadConsentForm(Activity activity, ConsentCallback callback) {
        e_2.b(activity, error -> notifyListener(callback, error));
    }

    /**
     * Both notify methods forward the error unchanged, so the callback cannot tell which step
     * produced it.
     */
    private static void notifyListener(ConsentCallback callback, d_2 error) {
        callback.onConsentResult(error);
    }
    private static void notifyListenerAgain(ConsentCallback callback, d_2 error) {
        callback.onConsentResult(error);
    }

}
