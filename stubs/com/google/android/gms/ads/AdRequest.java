// Stand-in for AdMob's com.google.android.gms.ads.AdRequest (play-services-ads 19.x).
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
