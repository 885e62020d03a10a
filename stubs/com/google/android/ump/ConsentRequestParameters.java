// Stand-in for Google's User Messaging Platform (com.google.android.ump), which no package
// registry serves. The app sends no extra parameters with its consent request.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
