/*
 * Deprecated request-settings contract that extends TargetingOptions with native options, an ad
 * size typed as AdRequestOptions, a raw extras map and child-directed and test flags.
 */
package app.ads.mediation;

import ads.nativead.AdRequestOptions;
import ads.options.NativeRequestOptions;

import java.util.Map;

@Deprecated
public interface MediationAdSettings extends TargetingOptions {
  NativeRequestOptions getNativeAdOptions();

  @Deprecated
  AdRequestOptions getAdSize();

  Map getExtras();

  boolean isTagForChildDirectedTreatment();

  boolean isTestRequest();
}
