/*
 * Full-screen viewer that loads the file named by the "Pic" extra with Glide and starts loading a
 * Facebook interstitial. Back press shows a dialog that cannot be cancelled and, after one second,
 * hands it and this activity to ShowAdAfterDismissRunnable. When the ad is closed, the listener
 * finishes the activity.
 */
package com.editphoto.photoeditorpro.photoeffects.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.editphoto.photoeditorpro.photoeffects.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;

import app.editor.config.AdConfig;
import app.editor.listeners.ShowAdAfterDismissRunnable;

/**
 * Shows one picture (extra "Pic"); leaving shows the Facebook interstitial when one is loaded
 */
public class Picture_Activity_mc extends AppCompatActivity {

    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_mc);
        // The "Pic" extra must be set: a missing extra gives a null path, and new File with a null
        // String throws NullPointerException.
        Glide.with(this).load(new File(getIntent().getStringExtra("Pic")))
                .into((ImageView) findViewById(R.id.picture_view));
        interstitialAd = new InterstitialAd(this, AdConfig.fbInter);
        // Only onInterstitialDismissed acts; load errors, clicks and impressions are not recorded
        // here.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The ad was shown on leaving: leave now
                finish();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.picture_loading_ads));
        dialog.setCancelable(false);
        dialog.show();
        // The runnable runs after a fixed 1000 ms, whether or not the ad has loaded by then.
        new Handler(Looper.getMainLooper()).postDelayed(new ShowAdAfterDismissRunnable(this, dialog), 1000);
    }
}
