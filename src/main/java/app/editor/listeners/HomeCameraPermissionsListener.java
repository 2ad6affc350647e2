/*
 * Handles a multiple-permission result on the Home screen. When every permission is granted, it
 * starts the intent built by the activity's image intent helper with request code 1. When any
 * permission is permanently denied, it shows the shared permission dialog instead.
 */
package app.editor.listeners;

import android.content.ActivityNotFoundException;

import com.editphoto.photoeditorpro.photoeffects.activities.Home_Activity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.List;

import app.ads.EditorUtils;

/**
 * Permission listener that starts the image intent from the Home screen.
 */
public class HomeCameraPermissionsListener implements MultiplePermissionsListener {

    // A reference to the activity which will start the image intent.
    public final Home_Activity activity;

    public HomeCameraPermissionsListener(Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // The request continues without a rationale being shown, so the permission prompt goes
        // ahead.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            try {
                // createIntent can throw IOException, whose stack trace is printed; if no activity
                // can handle the intent, the exception is swallowed and nothing starts.
                activity.startActivityForResult(activity.imageIntentHelper.createIntent(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
            }
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            EditorUtils.showPermissionDialog(activity);
        }
    }
}
