// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// serves. A request for one ad; the app sets no targeting on it.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
