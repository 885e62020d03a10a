/*
 * Deprecated listener for a native adapter's lifecycle, with two success paths: onAdLoaded
 * delivers a CustomTemplateAd, while onNativeAdMapped delivers a NativeAdMapper. Clicks carry the
 * ad and a template ID string, and impressions and leaving the app are reported separately.
 */
package app.ads.mediation;

import ads.AdLoadError;
import ads.internal.CustomTemplateAd;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

@Deprecated
public interface MediationNativeListener {
  void onAdClosed(MediationNativeAdapter adapter);

  void onAdFailedToLoad(MediationNativeAdapter adapter, AdLoadError errorCode);

  void onAdLoaded(MediationNativeAdapter adapter, CustomTemplateAd ad);

  void onAdOpened(MediationNativeAdapter adapter);

  void onNativeAdMapped(MediationNativeAdapter adapter, NativeAdMapper nativeAdMapper);

  void onAdLeftApplication(MediationNativeAdapter adapter);

  void onAdClicked(MediationNativeAdapter adapter, CustomTemplateAd ad, String customTemplateId);

  void onAdImpression(MediationNativeAdapter adapter);
}
