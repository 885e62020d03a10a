/*
 * Holds everything needed to load one banner ad and offers three ways to produce it. The ways are
 * a placeholder view, a loader from a supplied factory, and a manager built through the stored
 * builder.
 */
package unnamed;

import android.content.Context;

public final class BannerAdLoader extends AdLoaderBase {
    public final Context adContext;
    public final AdRequestParams adRequest;
    public final String adUnitId;
    public final AdSizeSpec adSize;
    public final AdLoaderBuilder adLoaderBuilder;

    public BannerAdLoader(AdLoaderBuilder adLoaderBuilder, Context adContext, AdRequestParams adRequest, String adUnitId, AdSizeSpec adSize) {
        super();
        this.adContext = adContext;
        this.adRequest = adRequest;
        this.adUnitId = adUnitId;
        this.adSize = adSize;
        this.adLoaderBuilder = adLoaderBuilder;
    }

    @Override
    public final Object createBannerView() {
        AdLoaderBuilder.checkAdContext(adContext, "banner");
        return new AdPlaceholder();
    }

    @Override
    public final Object createAdLoader(AdLoaderFactory adLoaderFactory) {
        return adLoaderFactory.newAdLoader(RemoteObjectWrapper.wrap(adContext), adRequest, adUnitId, adSize, 241806000);
    }

    @Override
    public final Object createAdManager() {
        return AdLoaderBuilder.getBuilder(adLoaderBuilder).build(adContext, adRequest, adUnitId, adSize, 1);
    }
}
