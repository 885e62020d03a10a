/*
 * Deprecated listener through which a banner adapter reports load success or failure, opening,
 * closing, app events with name and info strings, and leaving the app; each call passes the
 * reporting adapter.
 */
package app.ads.mediation;

import ads.AdLoadError;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

@Deprecated
public interface MediationBannerListener {
  void onAdLoaded(MediationBannerAdapter adapter);

  void onAdFailedToLoad(MediationBannerAdapter adapter, AdLoadError errorCode);

  void onAdOpened(MediationBannerAdapter adapter);

  void onAppEvent(MediationBannerAdapter adapter, String name, String info);

  void onAdClosed(MediationBannerAdapter adapter);

  void onAdLeftApplication(MediationBannerAdapter adapter);
}
