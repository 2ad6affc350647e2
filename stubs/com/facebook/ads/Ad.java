// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (the ad service is not rebuilt here).
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
