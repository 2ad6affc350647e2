/*
 * Handles the confirm button of the delete dialog. It removes the picture file, drops its entry
 * from the shared creation list, asks the media scanner to rescan the path and refreshes the
 * adapter.
 */
package app.editor.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.editphoto.photoeditorpro.photoeffects.activities.MyCreation_Activity.CreationAdapter;

import java.io.File;

/**
 * Deletes picture from both the device and the gallery
 *
 */
public class DeletePictureListener implements DialogInterface.OnClickListener {

    public final CreationAdapter adapter;
    public final String path;
    public final int position;

    public DeletePictureListener(CreationAdapter adapter, String path, int position) {
        this.adapter = adapter;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final File file = new File(path);
        // A failed delete counts as success when the file is already gone. Only a file that still
        // exists aborts with a toast and leaves the list untouched.
        if (!file.delete() && file.exists()) {
            Toast.makeText(adapter.activity, "Picture could not be deleted", Toast.LENGTH_SHORT).show();
            return;
        }
        CreationAdapter.items.remove(position);
        // Rescanning the path of the now missing file lets the gallery drop its entry.
        adapter.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        adapter.notifyDataSetChanged();
        Toast.makeText(adapter.activity, "Picture Delete Successfully", Toast.LENGTH_SHORT).show();
    }

}
