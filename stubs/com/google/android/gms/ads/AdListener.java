// Stand-in for AdMob's com.google.android.gms.ads.AdListener (play-services-ads 19.x): callbacks that
// do nothing unless overridden, as in the library.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
