// Stand-in for Facebook Audience Network's com.facebook.ads.AdError.
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    /**
     * The library exposes these through getErrorCode() and getErrorMessage().
     */
    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
