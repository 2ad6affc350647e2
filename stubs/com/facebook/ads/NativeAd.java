// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (see NativeAdBase for loading).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
        // The media and icon views are ignored; the library fills them.
        register(clickableViews);
    }
}
