package app.editor.listeners;

import app.editor.config.AdConfig;

import com.editphoto.photoeditorpro.photoeffects.activities.Splash_Activity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import common.helpers.ColorHelper;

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
        if (task.k()) {
            b.f.c.r.d_2 remoteConfig = activity.remoteConfig;
            b.f.c.r.n.f_2 fetchedContainer = remoteConfig.c.c();
            if (fetchedContainer != null) {
                b.f.c.r.n.f_2 activatedContainer = remoteConfig.d.c();
                // Activate the fetched values only when they differ from the active ones
                if (activatedContainer == null || !fetchedContainer.c.equals(activatedContainer.c)) {
                    b.f.c.r.n.e_2 activatedCache = remoteConfig.d;
                    synchronized (activatedCache) {
                        activatedCache.c = b.f.b.b.c.o.f_2.V(fetchedContainer);
                    }
                    activatedCache.g(fetchedContainer, false).d(remoteConfig.b_4, new b.f.c.r.a_2(remoteConfig));
                }
            }
            AdConfig.nativeFb = activity.remoteConfig.a("native_fb");
            AdConfig.fbBannerNative = activity.remoteConfig.a("fb_banner_native");
            AdConfig.fbInter = activity.remoteConfig.a("fb_inter");
            AdConfig.interGoogle = activity.remoteConfig.a("intergoogle");
            AdConfig.interGoogleSplash = activity.remoteConfig.a("intergoogle_splash");

            (activity.interstitialAd = new InterstitialAd(activity))
                    .setAdUnitId(ColorHelper.newStringBuilder("").append(AdConfig.interGoogleSplash).toString());
            activity.interstitialAd.loadAd(new AdRequest.Builder().build());
            activity.interstitialAd.setAdListener(new SplashAdListener(activity));
            b.f.c.r.n.l parameterHandler = activity.remoteConfig.g;
            String activatedValue = b.f.c.r.n.l.a(parameterHandler.a, "inter_splash");
            if (activatedValue == null || !b.f.c.r.n.l.c.matcher(activatedValue).matches()
                    && !b.f.c.r.n.l.d.matcher(activatedValue).matches()) {
                String defaultValue = b.f.c.r.n.l.a(parameterHandler.b, "inter_splash");
                if (defaultValue == null || !b.f.c.r.n.l.c.matcher(defaultValue).matches()
                        && !b.f.c.r.n.l.d.matcher(defaultValue).matches()) {
                    String.format("No value of type '%s' exists for parameter key '%s'.", new Object[]{"Boolean", "inter_splash"});
                }
            }
            activity.remoteConfig.a("api_link");
        }
    }

}
