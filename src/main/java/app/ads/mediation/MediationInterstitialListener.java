/*
 * Deprecated listener for an interstitial adapter's load, load failure, open and close events,
 * each call identifying the reporting adapter.
 */
package app.ads.mediation;

import ads.AdLoadError;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

@Deprecated
public interface MediationInterstitialListener {
  void onAdLoaded(MediationInterstitialAdapter adapter);

  void onAdFailedToLoad(MediationInterstitialAdapter adapter, AdLoadError errorCode);

  void onAdOpened(MediationInterstitialAdapter adapter);

  void onAdClosed(MediationInterstitialAdapter adapter);
}
