package app.editor.listeners;

import android.content.DialogInterface;

import com.editphoto.photoeditorpro.photoeffects.activities.Collage_Activity;

/**
 * Exits the Collage screen.
 */
public class CollageExitDialogListener implements DialogInterface.OnClickListener {
    // A reference to the activity which needs to be closed.
    public final Collage_Activity activity;

    public CollageExitDialogListener(Collage_Activity activity) {
        this.activity = activity;
    }

    /**
     * The button is not checked. Any click carrying this listener discards the current bitmap and
     * closes the screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Drop the bitmap reference and finish the activity
        activity.currentBitmap = null;
        activity.finish();
    }
}
