/*
 * Deprecated targeting contract: design-for-families and test flags, a keyword set and an int
 * gender code.
 */
package app.ads.mediation;

import java.util.Set;

@Deprecated
public interface TargetingOptions {
  @Deprecated
  boolean isDesignedForFamilies();

  boolean isTesting();

  Set<String> getKeywords();

  int getGender();
}
