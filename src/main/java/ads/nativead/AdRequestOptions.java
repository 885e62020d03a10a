package ads.nativead;

import q2.w_2;

/**
 * Immutable set of options created through {@link Builder}.
 */
@Deprecated
public final class AdRequestOptions {
  private final boolean startMuted;

  private final int adChoicesPlacement;

  private final int mediaAspectRatio;

  private final boolean requestMultipleImages;

  private final int imageOrientation;

  private final w_2 videoOptions;

  private final boolean returnUrlsForImageAssets;

  /**
   * Every option is copied once from the builder, so changing the builder afterwards does not
   * alter this instance.
   */
  AdRequestOptions(Builder builder, BuilderAccess access) {
    this.startMuted = Builder.getStartMuted(builder);
    this.adChoicesPlacement = Builder.getAdChoicesPlacement(builder);
    this.mediaAspectRatio = Builder.getMediaAspectRatio(builder);
    this.requestMultipleImages = Builder.getRequestMultipleImages(builder);
    this.imageOrientation = Builder.getImageOrideadntation(builder);
    // The w_2 reference is stored as given, not copied.
    this.videoOptions = Builder.getVideoOptions(builder);
    this.returnUrlsForImageAssets = Builder.getReturnUrlsForImageAssets(builder);
  }

  /**
   * Returns the requested orientation of ad images. Defaults to 1.
   */
  public int getImageOrientation() {
    return this.imageOrientation;
  }

  @Deprecated
  public int getAdChoicesPlacement() {
    return this.adChoicesPlacement;
  }

  /**
   * Returns the requested media aspect ratio. Defaults to 0.
   */
  public int getMediaAspectRatio() {
    return this.mediaAspectRatio;
  }

  public w_2 getVideoOptions() {
    return this.videoOptions;
  }

  /**
   * Returns true if more than one image is requested for each image asset.
   */
  public boolean getRequestMultipleImages() {
    return this.requestMultipleImages;
  }

  /**
   * Indicate whether video should start muted. Defaults to {@code false}.
   */
  public boolean getStartMuted() {
    return startMuted;
  }

  /**
   * Returns true if URLs are requested for image assets.
   */
  public final boolean getReturnUrlsForImageAssets() {
    return this.returnUrlsForImageAssets;
  }

  /**
   * The Builder class for a {@link AdRequestOptions} object.
   */
  public static final class Builder {
    private boolean startMuted = false;

    /**
     * Stays -1 unless setAdChoicesPlacement is called.
     */
    private int adChoicesPlacement = -1;

    private int mediaAspectRatio = 0;

    private boolean requestMultipleImages = false;

    private int imageOrientation = 1;

    /**
     * Null unless setVideoOptions is called, in which case getVideoOptions returns null.
     */
    private w_2 videoOptions;

    private boolean returnUrlsForImageAssets = false;

    public Builder() {
    }

    /**
     * Static accessors read by the AdRequestOptions constructor. Each must return the field its
     * name suggests, or the built options get the wrong values.
     */
    static int getImageOrideadntation(Builder builder) {
      return builder.imageOrientation;
    }

    static int getAdChoicesPlacement(Builder builder) {
      return builder.adChoicesPlacement;
    }

    static int getMediaAspectRatio(Builder builder) {
      return builder.mediaAspectRatio;
    }

    static w_2 getVideoOptions(Builder builder) {
      return builder.videoOptions;
    }

    static boolean getRequestMultipleImages(Builder builder) {
      return builder.requestMultipleImages;
    }

    static boolean getStartMuted(Builder builder) {
      return builder.startMuted;
    }

    static boolean getReturnUrlsForImageAssets(Builder builder) {
      return builder.returnUrlsForImageAssets;
    }

    /**
     * Specifies the orientation of ad images.
     */
    public Builder setImageOrientation(int imageOrientation) {
      // No range check is made; any int is stored and passed through unchanged.
      this.imageOrientation = imageOrientation;
      return this;
    }

    /**
     * Specifies where the AdChoices logo will be placed.
     */
    @Deprecated
    public Builder setAdChoicesPlacement(int adChoicesPlacement) {
      this.adChoicesPlacement = adChoicesPlacement;
      return this;
    }

    /**
     * Specifies the preferred media aspect ratio.
     */
    public Builder setMediaAspectRatio(int mediaAspectRatio) {
      // No range check is made; any int is stored.
      this.mediaAspectRatio = mediaAspectRatio;
      return this;
    }

    public Builder setReturnUrlsForImageAssets(boolean returnUrlsForImageAssets) {
      this.returnUrlsForImageAssets = returnUrlsForImageAssets;
      return this;
    }

    /**
     * Setting this option to true requests more than one image for each image asset.
     *
     * Defaults to false.
     */
    public Builder setRequestMultipleImages(boolean requestMultipleImages) {
      this.requestMultipleImages = requestMultipleImages;
      return this;
    }

    /**
     * Set whether videos should be muted to start with. Defaults to {@code false}.
     */
    public Builder setStartMuted(boolean startMuted) {
      this.startMuted = startMuted;
      return this;
    }

    public Builder setVideoOptions(w_2 videoOptions) {
      this.videoOptions = videoOptions;
      return this;
    }

    /**
     * Creates a {@link AdRequestOptions} object with the options specified by this
     * builder.
     */
    public AdRequestOptions build() {
      // Each call produces a new snapshot. The builder can be reused and modified without
      // affecting earlier results.
      return new AdRequestOptions(this, null);
    }
  }
}
