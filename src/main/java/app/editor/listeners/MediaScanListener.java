/*
 * Handles completion of a media scan by only checking that the ScanClient given at construction is
 * non-null; a null one makes throw null raise a NullPointerException, and the path and URI are
 * unused.
 */
package app.editor.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Edit_Activity.ScanClient activityCallback;

    public MediaScanListener(Edit_Activity.ScanClient activityCallback) {
        this.activityCallback = activityCallback;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (activityCallback == null) {
            throw null;
        }
    }
}
