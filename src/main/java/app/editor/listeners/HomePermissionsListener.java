package app.editor.listeners;

import android.content.Intent;

import com.editphoto.photoeditorpro.photoeffects.activities.Home_Activity;
import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import app.ads.EditorUtils;

/**
 * Permission listener for the Photo Collage feature in the Home screen.
 */
public class HomePermissionsListener implements MultiplePermissionsListener {

    // A reference to the activity which will launch the collage feature.
    public final Home_Activity activity;

    public HomePermissionsListener(Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Asks again without showing a rationale.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // The picker opens only when every requested permission is granted.
        if (report.areAllPermissionsGranted()) {
            Intent intent = new Intent(activity, PickImage_Activity.class);
            intent.putExtra(PickImage_Activity.KEY_LIMIT_MAX_IMAGE, 9);//At most 9 images can be picked
            intent.putExtra(PickImage_Activity.KEY_LIMIT_MIN_IMAGE, 2);//At least 2 images must be picked
            // Request code 1001 identifies the collage picker result.
            activity.startActivityForResult(intent, 1001);
        }
        // Runs independently of the grant check. A permanent denial of any permission shows the
        // settings dialog.
        if (report.isAnyPermissionPermanentlyDenied()) {
            EditorUtils.showPermissionDialog(activity);
        }
    }
}
