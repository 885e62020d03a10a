// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// serves. Why an ad request failed: a code and a readable message.
package com.google.android.gms.ads;

public final class LoadAdError {
    public static final int INVALID_REQUEST = 1;
    public static final int NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    @Override public String toString() { return code + ": " + message; }
}
