/*
 * Keeps the splash activity informed of the Google interstitial's load result and moves on to the
 * home screen once the ad is closed; the other callbacks do nothing.
 */
package app.editor.listeners;

import com.editphoto.photoeditorpro.photoeffects.activities.Splash_Activity;
import com.google.android.gms.ads.AdListener;

/**
 * Splash Activity AdListener
 */
public class SplashAdListener extends AdListener {

    public final Splash_Activity activity;

    public SplashAdListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failed load only sets the flag; this listener does not open the home screen in that
        // case.
        activity.adFailed = true;
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
        Splash_Activity.openHome(activity);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        activity.adLoaded = true;
    }

    @Override
    public void onAdClicked() {
    }

}
