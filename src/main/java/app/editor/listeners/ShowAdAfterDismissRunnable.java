/*
 * Runs once to close the progress dialog, then either shows the viewer's loaded interstitial or
 * finishes the viewer activity.
 */
package app.editor.listeners;

import android.app.ProgressDialog;

import com.editphoto.photoeditorpro.photoeffects.activities.Picture_Activity_mc;
import com.facebook.ads.InterstitialAd;

/**
 * Dismisses the progress dialog, then shows the loaded ad or finishes the activity
 */
public class ShowAdAfterDismissRunnable implements Runnable {

    public final Picture_Activity_mc activity;
    public final ProgressDialog dialog;

    public ShowAdAfterDismissRunnable(Picture_Activity_mc activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Dismissal errors are only printed, so a failed dismiss never stops the ad or finish step
        // below.
        try {
            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        InterstitialAd interstitialAd = activity.interstitialAd;
        // A missing or not yet loaded ad leads straight to finish. When the ad is shown, the
        // activity is not finished here.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            activity.finish();
        } else {
            activity.interstitialAd.show();
        }
    }

}
