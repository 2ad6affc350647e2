// Part of the stand-in for Facebook Audience Network: its error code for "No fill" (AdError.NO_FILL_ERROR_CODE).
package com.facebook.ads;

final class AdErrors {
    static final int NO_FILL = 1001;
}
