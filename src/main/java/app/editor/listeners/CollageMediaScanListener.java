/*
 * Receives the media scanner's completion callback and does nothing with it; the constructor
 * argument is not stored.
 */
package app.editor.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.editphoto.photoeditorpro.photoeffects.activities.Collage_Activity;

/**
 * Ignores the media scan result.
 */
public class CollageMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public CollageMediaScanListener(Collage_Activity.SaveCollageTask callback) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
