/*
 * Handles the image sort dialog: the clicked index becomes both the activity's sortMode and the
 * SortTask mode, the sort starts in the background and the dialog closes at once.
 */
package app.collage.photopicker.album;

import android.content.DialogInterface;

import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;

public class SortTypeListener implements DialogInterface.OnClickListener {
    
    public final PickImage_Activity activity;
    
    public SortTypeListener(final PickImage_Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // This is the same sortMode field that SortMenuListener sets, but there 1 means date and 2
        // means folder size, the reverse of SortTask's 1 and 2.
        activity.sortMode = which;
        new SortTask(activity, which).execute();
        activity.sortDialog.dismiss();
    }
    
}
