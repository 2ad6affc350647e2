package app.editor.listeners;

import android.app.ProgressDialog;

import com.editphoto.photoeditorpro.photoeffects.activities.Home_Activity;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an AdMob Interstitial Ad, or else closes the Home screen.
 */
public class HomeInterstitialRunnable implements Runnable {
    //The activity where the ad will be shown
    public final Home_Activity activity;

    public final ProgressDialog dialog;

    public HomeInterstitialRunnable(Home_Activity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A failing dismiss is caught and logged, so showing the ad or finishing still happens.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        InterstitialAd interstitial = activity.adMobInterstitial;
        // If the ad is missing or not loaded yet, the screen closes at once.
        if (interstitial != null && interstitial.isLoaded()) {
            //Show AdMob Ad
            activity.adMobInterstitial.show();
        } else {
            //Close Home activity
            activity.finish();
        }
    }
}
