// Stand-in for Google's User Messaging Platform (com.google.android.ump), which no package
// registry serves. Why a consent step failed: a code and a readable message.
package com.google.android.ump;

public final class FormError {
    public static final int INTERNAL_ERROR = 1;

    private final int code;
    private final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }
}
