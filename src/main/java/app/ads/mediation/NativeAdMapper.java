/*
 * Abstract holder for a native ad's assets and behaviour flags, which an adapter fills through
 * final setters and readers get back through matching final getters. Subclasses must implement
 * trackViews and may override the non-final members: video position and length, which default to
 * 0, the AdChoices view, the aspect ratio, the impression-recording flag, and the view-tracking
 * and cleanUp hooks, whose base versions do nothing.
 */
package app.ads.mediation;

import android.os.Bundle;
import android.view.View;

import ads.AdVideoController;
import ads.nativead.NativeImage;

import java.util.List;
import java.util.Map;

public abstract class NativeAdMapper {
    /**
     * The only field set at construction, so getExtras never returns null and callers add to this
     * same Bundle; every other reference field stays null until its setter runs.
     */
    private Bundle extras = new Bundle();
    private String headline;
    private List<NativeImage> images;
    private String body;
    private NativeImage icon;
    private String callToAction;
    private String advertiser;
    private String store;
    private String price;
    /**
     * Boxed, so an unset rating reads as null rather than 0.0.
     */
    private Double starRating;

    /** Whether or not the ad has a video asset. */
    private boolean videoContentAvailable;

    /** Aspect ratio of the media content. */
    private float mediaContentAspectRatio;

    private AdVideoController videoController;

    private View mediaView;

    private View adChoicesView;

    private boolean overrideImpressionRecording;

    private boolean overrideClickHandling;

    /** The adapter's ad object. */
    private Object nativeAdObject;

    public final Bundle getExtras() {
        return extras;
    }

    public final String getHeadline() {
        return headline;
    }

    public final NativeImage getIcon() {
        return icon;
    }

    public final List<NativeImage> getImages() {
        return images;
    }

    public final String getBody() {
        return body;
    }

    public final String getCallToAction() {
        return callToAction;
    }

    public final String getAdvertiser() {
        return advertiser;
    }

    public final String getStore() {
        return store;
    }

    public final void setStore(String store) {
        this.store = store;
    }

    public final boolean isOverrideClickHandling() {
        return overrideClickHandling;
    }

    /**
     * Sets whether or not the ad has a video asset.
     *
     * @param videoContentAvailable {@code true} if it has a video, {@code false} otherwise.
     */
    public final void setVideoContentAvailable(boolean videoContentAvailable) {
        this.videoContentAvailable = videoContentAvailable;
    }

    /** Returns true if the ad has a video asset. */
    public final boolean isVideoContentAvailable() {
        return videoContentAvailable;
    }

    public final String getPrice() {
        return price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    /** Returns the ad's star rating. */
    public final Double getStarRating() {
        return starRating;
    }

    public final void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    /** Returns the aspect ratio of the media content. */
    public float getMediaContentAspectRatio() {
        return mediaContentAspectRatio;
    }

    /**
     * The base version reports 0 for position, as getVideoLength does for length; a subclass must
     * override both to report real values.
     */
    public float getVideoPosition() {
        return 0.0F;
    }

    public float getVideoLength() {
        return 0.0F;
    }

    public final View getMediaView() {
        return mediaView;
    }

    /**
     * Non-final, unlike most getters, so a subclass can return its own view instead of the private
     * field.
     */
    public View getAdChoicesView() {
        return adChoicesView;
    }

    public final void setOverrideClickHandling(boolean overrideClickHandling) {
        this.overrideClickHandling = overrideClickHandling;
    }


    /** Returns whether impression recording is overridden. */
    public boolean isOverrideImpressionRecording() {
        return overrideImpressionRecording;
    }

    /**
     * Empty hooks that a subclass overrides to start and stop tracking a single view.
     */
    public void trackView(View view) {
    }

    public void untrackView(View view) {
    }

    /**
     * The only abstract method, so every concrete mapper must supply it; it receives the container
     * plus clickable and non-clickable asset views, each map keyed by a string.
     */
    public abstract void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews);

    public final void setVideoController(AdVideoController videoController) {
        this.videoController = videoController;
    }

    public final AdVideoController getVideoController() {
        return videoController;
    }

    /**
     * Has no effect unless a subclass overrides it.
     */
    public void cleanUp() {
    }

    public final void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final void setIcon(NativeImage icon) {
        this.icon = icon;
    }

    /**
     * Stored by reference, so later changes the caller makes to the list show through getImages.
     */
    public final void setImages(List<NativeImage> images) {
        this.images = images;
    }

    /**
     * Typed as Object, so callers cast the result of getNativeAdObject back to the adapter's own
     * type.
     */
    public final void setNativeAdObject(Object object) {
        this.nativeAdObject = object;
    }

    public final Object getNativeAdObject() {
        return nativeAdObject;
    }

}
