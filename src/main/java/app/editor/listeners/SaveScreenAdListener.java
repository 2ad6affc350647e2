/*
 * Records the save screen interstitial's load or failure on the activity and, when the ad is
 * closed, runs the activity's pending action. The display, click and impression callbacks do
 * nothing.
 */
package app.editor.listeners;

import com.editphoto.photoeditorpro.photoeffects.activities.Sampl_PhotoSave_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Save Screen Ad Listener
 */
public class SaveScreenAdListener implements InterstitialAdListener {

    public final Sampl_PhotoSave_Activity activity;

    public SaveScreenAdListener(Sampl_PhotoSave_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The action field is read at dismissal, so it must be set before the ad is shown.
        activity.performAction(activity.action);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.adFailed = true;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.adLoaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
