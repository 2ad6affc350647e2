/*
 * Tracks the editor interstitial's state on the activity and continues to the save screen once the
 * ad is closed. Display, dismissal, click and impression are each logged; errors and loads only
 * set the activity's adFailed or adLoaded flag.
 */
package app.editor.listeners;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Edit Screen Ad Listener
 */
public class EditScreenAdListener implements InterstitialAdListener {

    public final Edit_Activity activity;

    public EditScreenAdListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Edit_Activity.logAdEvent();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Edit_Activity.logAdEvent();
        // savedPath is read when the ad closes, so it must already hold the saved image's path by
        // then.
        activity.openSaveScreen(activity.savedPath);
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
        Edit_Activity.logAdEvent();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Edit_Activity.logAdEvent();
    }

}
