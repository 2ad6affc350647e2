package com.editphoto.photoeditorpro.photoeffects.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.editor.listeners.SplashConfigListener;

/**
 * Launcher: fetches the remote config, shows the splash interstitial when it loads, then opens Home
 */
public class Splash_Activity extends AppCompatActivity {
    public FirebaseRemoteConfig remoteConfig;
    public Task<Void> fetchTask;
    public InterstitialAd interstitialAd;
    // no ad will come (the ad failed): go on
    public boolean adFailed;
    // the splash ad has loaded
    public boolean adLoaded;
    public final Handler handler = new Handler(Looper.getMainLooper());

    // Waits for the fetch and the ad: shows a loaded ad, or opens Home when there is none
    public final Runnable waitForAd = new Runnable() {
        @Override
        public void run() {
            // Checked first, so a loaded ad is shown even when the fetch failed.
            if (adLoaded) {
                interstitialAd.show();
            } else if (adFailed || fetchTask.isComplete() && !fetchTask.isSuccessful()) {
                openHome(Splash_Activity.this);
            } else {
                // Still waiting: poll again in 500 ms, with no cap on the number of tries.
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        fetchTask = remoteConfig.fetch();
        fetchTask.addOnCompleteListener(this, new SplashConfigListener(this));
        handler.postDelayed(waitForAd, 500);
    }

    @Override
    protected void onDestroy() {
        // Stops the poll so that it cannot show an ad or start Home from a destroyed activity.
        handler.removeCallbacks(waitForAd);
        super.onDestroy();
    }

    public static void openHome(Splash_Activity activity) {
        activity.startActivity(new Intent(activity, Home_Activity.class));
        activity.finish();
    }
}
