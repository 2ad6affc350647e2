/*
 * Runs when the remote config fetch completes. On success it copies five ad unit strings into the
 * static AdConfig fields and starts loading the splash interstitial with its unit id. When the
 * task fails, nothing here runs, so AdConfig keeps its prior values and no interstitial is
 * created.
 */
package app.editor.listeners;

import app.editor.config.AdConfig;

import com.editphoto.photoeditorpro.photoeffects.activities.Splash_Activity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Applies the fetched remote config and loads the splash interstitial
 */
public class SplashConfigListener implements OnCompleteListener<Void> {

    public final Splash_Activity activity;

    public SplashConfigListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Activate the fetched values only when they differ from the active ones
            activity.remoteConfig.activateFetched();
            AdConfig.nativeFb = activity.remoteConfig.getString("native_fb");
            AdConfig.fbBannerNative = activity.remoteConfig.getString("fb_banner_native");
            AdConfig.fbInter = activity.remoteConfig.getString("fb_inter");
            AdConfig.interGoogle = activity.remoteConfig.getString("intergoogle");
            AdConfig.interGoogleSplash = activity.remoteConfig.getString("intergoogle_splash");

            (activity.interstitialAd = new InterstitialAd(activity))
                    .setAdUnitId(AdConfig.interGoogleSplash);
            // Loading uses the splash unit id copied into AdConfig just above, so the copy has to
            // come first. The listener attached next records the result in the activity's flags.
            activity.interstitialAd.loadAd(new AdRequest.Builder().build());
            activity.interstitialAd.setAdListener(new SplashAdListener(activity));
            activity.remoteConfig.getBoolean("inter_splash");
            activity.remoteConfig.getString("api_link");
        }
    }

}
