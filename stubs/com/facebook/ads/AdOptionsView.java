// Stand-in for Facebook Audience Network's com.facebook.ads.AdOptionsView: a plain LinearLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public final NativeAdBase ad;

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout nativeAdLayout) {
        super(context);
        this.ad = ad;
    }
}
