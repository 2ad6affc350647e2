/*
 * Result screen that decodes the saved file from the "path" extra into an ImageView and offers
 * share and home buttons. A tap stores ACTION_SHARE or ACTION_HOME in action. If the interstitial
 * is ready the ad is shown, otherwise performAction runs at once. performAction either shares the
 * file through a FileProvider URI, or returns to an existing Home_Activity and finishes.
 */
package com.editphoto.photoeditorpro.photoeffects.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.facebook.ads.InterstitialAd;

import java.io.File;

import app.editor.config.AdConfig;
import app.editor.listeners.SaveScreenAdListener;

/**
 * Shows the saved picture; share and home run after the interstitial when one is shown.
 */
public class Sampl_PhotoSave_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Codes stored in action; any tapped view other than share maps to ACTION_HOME.
     */
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_HOME = 2;

    public String path;
    public InterstitialAd interstitialAd;
    // Action postponed until the interstitial is closed
    public int action;
    // The interstitial failed to load
    public boolean adFailed;
    // The interstitial has loaded
    public boolean adLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_save_activity);
        // The same path feeds the preview and the shared file, so it must name a readable file.
        path = getIntent().getStringExtra("path");
        ((ImageView) findViewById(R.id.savedImage)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);
        interstitialAd = new InterstitialAd(this, AdConfig.fbInter);
        interstitialAd.setAdListener(new SaveScreenAdListener(this));
        interstitialAd.loadAd();
    }

    @Override
    public void onClick(View v) {
        // Kept in a field because show() returns before the ad is closed.
        action = v.getId() == R.id.share ? ACTION_SHARE : ACTION_HOME;
        // All three checks must pass, the two flags plus the SDK's own isAdLoaded; if any fails,
        // the action runs with no ad.
        if (adLoaded && !adFailed && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            performAction(action);
        }
    }

    public void performAction(int action) {
        if (action == ACTION_SHARE) {
            // The authority is the package name plus ".provider". It must match a provider
            // declared for this app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI without holding a storage permission.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share Image"));
        } else {
            Intent home = new Intent(this, Home_Activity.class);
            // CLEAR_TOP with SINGLE_TOP removes activities above an existing Home_Activity and
            // reuses it rather than stacking a new one; finish() then closes this screen as well.
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(home);
            finish();
        }
    }
}
