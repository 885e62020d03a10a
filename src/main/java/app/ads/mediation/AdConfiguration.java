/*
 * Holds an ad format and its server-parameter Bundle, both fixed at construction and exposed by no
 * getter here.
 */
package app.ads.mediation;

import android.os.Bundle;

import com.google.android.gms.ads.AdFormat;

public class AdConfiguration {

  private final AdFormat format;

  private final Bundle serverParameters;

  public AdConfiguration(
      AdFormat format,
      Bundle serverParameters) {
    this.format = format;
    this.serverParameters = serverParameters;
  }

}
