// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// serves. Receives the outcome of AdView.loadAd; only the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
