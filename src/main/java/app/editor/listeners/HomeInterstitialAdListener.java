package app.editor.listeners;

import com.editphoto.photoeditorpro.photoeffects.activities.Home_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listens to the Facebook Interstitial ad loading events.
 */
public class HomeInterstitialAdListener implements InterstitialAdListener {

    public final Home_Activity activity;

    public HomeInterstitialAdListener(Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only sets a flag. The ad is not shown here.
        activity.facebookAdLoaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    /**
     * The pending action is not run here, only flagged.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        /*
        Handles when the ad loading has failed or when there is no
        served ad to load.
        */
        activity.facebookAdFailed = true;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        /*
        Handles when the interstitial ad has been dismissed
        and relocate to selected option and reload interstitial ad.
         */
        activity.handleMenuAction(activity.pendingAction);
        // The reload happens after the pending action is handled, so a fresh ad can serve the next
        // action.
        activity.facebookInterstitial.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

}
