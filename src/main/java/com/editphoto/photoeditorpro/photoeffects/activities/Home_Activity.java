/*
 * Home screen that sends four buttons to permission-gated actions, and loads a Facebook and an
 * AdMob interstitial as soon as it is created. A tap stores the button id in pendingAction. If the
 * Facebook ad is ready it is shown, otherwise handleMenuAction runs at once. handleMenuAction asks
 * Dexter for the needed permissions and hands the outcome to a listener for that button.
 * onActivityResult turns picker or camera results into an Edit_Activity or Collage_Activity
 * launch, and back press shows a dialog that cannot be cancelled until a posted runnable takes
 * over.
 */
package com.editphoto.photoeditorpro.photoeffects.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.util.ArrayList;

import app.editor.config.AdConfig;
import app.editor.listeners.HomeAdListener;
import app.editor.listeners.HomeCameraPermissionsListener;
import app.editor.listeners.HomeCreationsPermissionsListener;
import app.editor.listeners.HomeDexterErrorAlt;
import app.editor.listeners.HomeDexterErrorSimple;
import app.editor.listeners.HomeDexterErrorToast;
import app.editor.listeners.HomeDexterErrorToastContext;
import app.editor.listeners.HomeGalleryPermissionsListener;
import app.editor.listeners.HomeInterstitialAdListener;
import app.editor.listeners.HomeInterstitialRunnable;
import app.editor.listeners.HomePermissionsListener;
import app.features.picker.util.ImageIntentHelper;
import app.rating.RatingDialog;

/**
 * Home: edit a photo, take a photo, collage, my creations; back shows the exit ad and the rating dialog
 */
public class Home_Activity extends AppCompatActivity implements View.OnClickListener {
    public InterstitialAd adMobInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    // AdMob exit ad failed / loaded
    public boolean exitAdFailed;
    public boolean exitAdLoaded;
    // Facebook ad loaded / failed
    public boolean facebookAdLoaded;
    public boolean facebookAdFailed;
    // the id of the option tapped while the Facebook ad shows
    public int pendingAction;
    /**
     * Its currentPhotoPath is read on request 1 results, both to open the editor and to delete the
     * file when the result is not RESULT_OK.
     */
    public ImageIntentHelper imageIntentHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        imageIntentHelper = new ImageIntentHelper(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_collage).setOnClickListener(this);
        findViewById(R.id.btn_creations).setOnClickListener(this);

        // Each listener gets this activity, so the ads can reach its public fields and methods;
        // exitAdLoaded and exitAdFailed are read in onBackPressed to pick the wait.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, AdConfig.fbInter);
        facebookInterstitial.setAdListener(new HomeInterstitialAdListener(this));
        facebookInterstitial.loadAd();

        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(AdConfig.interGoogle);
        adMobInterstitial.setAdListener(new HomeAdListener(this));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View view) {
        // Kept in a field because show() returns before the ad closes, so the id must outlive this
        // call.
        pendingAction = view.getId();
        if (facebookInterstitial.isAdLoaded()) {
            // the action runs when the ad is dismissed (HomeInterstitialAdListener)
            facebookInterstitial.show();
        } else {
            handleMenuAction(pendingAction);
        }
    }

    public void handleMenuAction(int action) {
        // Ids other than the four buttons match no case and do nothing. Each case asks for its
        // permissions as one batch and differs only in the listener and error listener it passes.
        switch (action) {
            case R.id.btn_edit:
                Dexter.withActivity(this)
                        .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new HomeGalleryPermissionsListener(this))
                        .withErrorListener(new HomeDexterErrorAlt(this)).check();
                break;
            case R.id.btn_camera:
                // The only case that also needs CAMERA on top of the two storage permissions.
                Dexter.withActivity(this)
                        .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new HomeCameraPermissionsListener(this))
                        .withErrorListener(new HomeDexterErrorSimple(this)).check();
                break;
            case R.id.btn_collage:
                Dexter.withActivity(this)
                        .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new HomePermissionsListener(this))
                        .withErrorListener(new HomeDexterErrorToast(this)).check();
                break;
            case R.id.btn_creations:
                Dexter.withActivity(this)
                        .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new HomeCreationsPermissionsListener(this))
                        .withErrorListener(new HomeDexterErrorToastContext(this)).check();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, returns here without opening
        // anything.
        if (resultCode != RESULT_OK) {
            // no photo taken: the empty file made for it goes
            if (requestCode == 1 && imageIntentHelper.currentPhotoPath != null) {
                new File(imageIntentHelper.currentPhotoPath).delete();
            }
            return;
        }
        // Only the first path returned is edited, and a null or empty list opens nothing.
        if (requestCode == 233 && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                openEditor(photos.get(0));
            }
        } else if (requestCode == 1) {
            // No data Intent is read for this request; the path stored in the helper is passed on
            // as it is, even if null.
            openEditor(imageIntentHelper.currentPhotoPath);
        } else if (requestCode == 1001 && data != null) {
            // The whole list is passed on to Collage_Activity under the same key the picker used.
            ArrayList<String> paths = data.getStringArrayListExtra(PickImage_Activity.KEY_DATA_RESULT);
            if (paths != null && !paths.isEmpty()) {
                Intent intent = new Intent(this, Collage_Activity.class);
                intent.putStringArrayListExtra(PickImage_Activity.KEY_DATA_RESULT, paths);
                startActivity(intent);
            }
        }
    }

    /**
     * The editor receives a single file path as a string extra.
     */
    public void openEditor(String path) {
        Intent intent = new Intent(this, Edit_Activity.class);
        intent.putExtra(Edit_Activity.KEY_SELECTED_PHOTOS, path);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Because the dialog cannot be cancelled, only the runnable it is handed can end the wait.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.home_loading_ads));
        dialog.setCancelable(false);
        dialog.show();
        // a short wait when the exit ad is ready or has failed, a longer one while it still loads
        new Handler(Looper.getMainLooper()).postDelayed(new HomeInterstitialRunnable(this, dialog),
                exitAdLoaded || exitAdFailed ? 500 : 1500);
    }

    /**
     * Shows RatingDialog over the activity that is passed in.
     */
    public static void openExitDialog(Home_Activity activity) {
        new RatingDialog(activity, true).show();
    }
}
