/*
 * Generic mediation load callback that declares only the failure path, which receives an
 * AdLoadError.
 */
package app.ads.mediation;

import ads.AdLoadError;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface AdLoadCallback<MediationAdT, MediationAdCallbackT> {
  void onAdLoadFailed(AdLoadError adError);
}
