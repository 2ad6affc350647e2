// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd.
// No ad service here: loadAd() reports onError(ad, "No fill") on the main looper, unless a test called
// fillNextLoad() first. show() displays a loaded ad, which is then closed (onInterstitialDismissed).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    static boolean fillNext;

    public InterstitialAdListener listener;
    public boolean loaded;

    /**
     * Both arguments are ignored here; the library sends the placement id with each ad request.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /** Test hook: the next loadAd() of any interstitial fills. */
    public static void fillNextLoad() {
        fillNext = true;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        final boolean fill = fillNext;
        fillNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) return;
                if (fill) listener.onAdLoaded(InterstitialAd.this);
                else listener.onError(InterstitialAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
