/*
 * Native-video mapper that passes all request data except the VideoControllerConfig to
 * BaseAdMapper and keeps that config in a final field.
 */
package app.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

import ads.internal.VideoControllerConfig;

@ParametersAreNonnullByDefault
public class VideoNativeAdMapper extends BaseAdMapper {

  private final VideoControllerConfig videoController;

  public VideoNativeAdMapper(
      Context context,
      String adUnitId,
      Bundle serverParameters,
      Bundle mediationExtras,
      boolean appForeground,
      Location location,
      int tagForChildDirectedTreatment,
      int tagForUnderAgeOfConsent,
      String maxAdContentRating,
      String callType,
      VideoControllerConfig videoController) {
    // Here callType comes before the config in the constructor's parameters, the reverse of
    // BannerAdMapper, where the extra argument precedes callType.
    super(
        context,
        adUnitId,
        serverParameters,
        mediationExtras,
        appForeground,
        location,
        tagForChildDirectedTreatment,
        tagForUnderAgeOfConsent,
        maxAdContentRating,
        callType);
    this.videoController = videoController;
  }
}
