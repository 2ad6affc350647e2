/*
 * Handles the permission result for opening the creations screen. When every requested permission
 * is granted, it starts MyCreation_Activity. When any permission is permanently denied, it shows
 * the shared permission dialog from EditorUtils.
 */
package app.editor.listeners;

import android.content.Intent;

import com.editphoto.photoeditorpro.photoeffects.activities.Home_Activity;
import com.editphoto.photoeditorpro.photoeffects.activities.MyCreation_Activity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import app.ads.EditorUtils;

/**
 * Permission listener for the My Creations feature in the Home screen.
 */
public class HomeCreationsPermissionsListener implements MultiplePermissionsListener {

    // A reference to the activity which will display user's creations.
    public final Home_Activity activity;

    public HomeCreationsPermissionsListener(Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // The request continues without a rationale being shown, so the permission prompt goes
        // ahead straight away.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            Intent intent = new Intent(activity, MyCreation_Activity.class);
            activity.startActivity(intent);
        }
        // This check is separate from the grant check, so a denial that is not permanent shows
        // nothing at all.
        if (report.isAnyPermissionPermanentlyDenied()) {
            EditorUtils.showPermissionDialog(activity);
        }
    }
}
