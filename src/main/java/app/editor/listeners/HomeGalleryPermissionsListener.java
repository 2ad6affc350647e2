/*
 * Opens the image picker for a single picture once the requested permissions are granted. After
 * the library reports that all are granted, it builds the picker extras and checks read-storage
 * access again itself. It then either asks the platform for that access with request code 2 or
 * launches ImagePickerActivity for a result with request code 233. A permanent denial of any
 * permission shows the shared permission dialog.
 */
package app.editor.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.editphoto.photoeditorpro.photoeffects.activities.Home_Activity;
import com.editphoto.photoeditorpro.photoeffects.features.picker.ImagePickerActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import app.features.picker.util.PickerConstants;
import app.ads.EditorUtils;

/**
 * Permission listener that opens the single image picker from the Home screen.
 */
public class HomeGalleryPermissionsListener implements MultiplePermissionsListener {

    // A reference to the activity which will open the picker.
    public final Home_Activity activity;

    public HomeGalleryPermissionsListener(Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // The request continues without a rationale being shown.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            Intent pickerIntent = new Intent();
            Bundle bundle = new Bundle();
            // These extras limit the picker to one image, with no preview and no camera entry.
            bundle.putInt("MAX_COUNT", 1);
            bundle.putBoolean("PREVIEW_ENABLED", false);
            bundle.putBoolean("SHOW_CAMERA", false);
            // When storage reading is not granted, the picker is not launched on this click.
            // Instead, the platform is asked for PickerConstants.PERMISSIONS, and its answer goes
            // to the activity's permission result callback.
            boolean isPermissionGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!isPermissionGranted) {
                ActivityCompat.requestPermissions(activity, PickerConstants.PERMISSIONS, 2);
            }

            if (isPermissionGranted) {
                pickerIntent.setClass(activity, ImagePickerActivity.class);
                pickerIntent.putExtras(bundle);
                activity.startActivityForResult(pickerIntent, 233);
            }
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            EditorUtils.showPermissionDialog(activity);
        }
    }
}
