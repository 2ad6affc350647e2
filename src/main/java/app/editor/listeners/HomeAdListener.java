package app.editor.listeners;

import com.editphoto.photoeditorpro.photoeffects.activities.Home_Activity;
import com.google.android.gms.ads.AdListener;

/**
 * Listens to the AdMob Interstitial ad loading events.
 */
public class HomeAdListener extends AdListener {

    public final Home_Activity activity;

    public HomeAdListener(Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // The exit dialog opens only after the ad is closed.
        Home_Activity.openExitDialog(activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Only sets a flag. Nothing is shown or retried here.
        activity.exitAdFailed = true;
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
        //Called when an ad opens an overlay that covers the screen.
    }

    @Override
    public void onAdLoaded() {
        // Only records that the ad is ready. It is not shown here.
        activity.exitAdLoaded = true;
    }

    @Override
    public void onAdClicked() {
    }
}
