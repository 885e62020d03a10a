// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// serves. A banner view that takes its ad size; there is no ad server here, so every load is
// answered on the main thread with a failure (invalid request or no fill) to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; requestLayout(); }

    public AdSize getAdSize() { return adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        final LoadAdError error;
        if (adSize == null || adUnitId == null || adUnitId.isEmpty() || !MobileAds.isInitialized()) {
            error = new LoadAdError(LoadAdError.INVALID_REQUEST, "Ad size, ad unit id or SDK initialisation missing");
        } else {
            error = new LoadAdError(LoadAdError.NO_FILL, "No ad to show: no ad server in this build");
        }
        handler.post(() -> {
            if (!destroyed && adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    public void resume() {}

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        if (adSize == null) { super.onMeasure(widthSpec, heightSpec); return; }
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(adSize.getWidth() * d), widthSpec),
                resolveSize(Math.round(adSize.getHeight() * d), heightSpec));
    }
}
