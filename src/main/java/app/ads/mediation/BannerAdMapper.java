/*
 * Banner mapper that hands all request data except the BannerSize to BaseAdMapper and keeps the
 * BannerSize itself in a final field named callbackListener.
 */
package app.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import ads.BannerSize;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class BannerAdMapper extends BaseAdMapper {

  private final BannerSize callbackListener;

  public BannerAdMapper(
      Context context,
      String adUnitId,
      Bundle serverParameters,
      Bundle mediationExtras,
      boolean appForeground,
      Location location,
      int tagForChildDirectedTreatment,
      int tagForUnderAgeOfConsent,
      String maxAdContentRating,
      BannerSize callbackListener,
      String callType) {
    // callType follows callbackListener in this constructor's parameters but goes last to super,
    // so callers must use this constructor's order.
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
    this.callbackListener = callbackListener;
  }
}
