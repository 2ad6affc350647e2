// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdBase (base of NativeAd and NativeBannerAd).
// No ad service here: loadAd() reports onError(ad, "No fill") on the main looper, unless a test called
// fillNextLoad(..) first; then the ad loads with the given texts.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public abstract class NativeAdBase implements Ad {
    static String[] nextTexts;

    public NativeAdListener listener;
    public boolean loaded;
    public String advertiserName, bodyText, socialContext, callToAction, sponsored;
    public List<View> registeredViews;

    public NativeAdBase(Context context, String placementId) {
    }

    /** Test hook: the next loadAd() of any native ad fills with these texts. */
    public static void fillNextLoad(String advertiserName, String bodyText, String socialContext,
                                    String callToAction, String sponsored) {
        nextTexts = new String[]{advertiserName, bodyText, socialContext, callToAction, sponsored};
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        final String[] texts = nextTexts;
        nextTexts = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = texts != null;
                if (loaded) {
                    advertiserName = texts[0];
                    bodyText = texts[1];
                    socialContext = texts[2];
                    callToAction = texts[3];
                    sponsored = texts[4];
                }
                if (listener == null) return;
                // onMediaDownloaded is never called here, unlike the library once media is ready.
                if (loaded) listener.onAdLoaded(NativeAdBase.this);
                else listener.onError(NativeAdBase.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            }
        });
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return bodyText;
    }

    public String getAdSocialContext() {
        return socialContext;
    }

    public boolean hasCallToAction() {
        return callToAction != null && !callToAction.isEmpty();
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public String getSponsoredTranslation() {
        return sponsored;
    }

    /** Clicks on the given views report onAdClicked. */
    void register(List<View> clickableViews) {
        unregisterView();
        registeredViews = clickableViews;
        for (View v : clickableViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onAdClicked(NativeAdBase.this);
                }
            });
        }
        // The impression is reported at once on registration; the library waits until the ad is
        // shown on screen.
        if (listener != null) listener.onLoggingImpression(this);
    }

    public void unregisterView() {
        if (registeredViews != null) {
            for (View v : registeredViews) {
                v.setOnClickListener(null);
            }
        }
        registeredViews = null;
    }
}
