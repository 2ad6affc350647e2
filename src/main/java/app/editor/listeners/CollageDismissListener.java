package app.editor.listeners;

import android.content.DialogInterface;

import com.editphoto.photoeditorpro.photoeffects.activities.Collage_Activity;

/**
 * Dismisses the dialog shown in the Collage screen.
 */
public class CollageDismissListener implements DialogInterface.OnClickListener {
    // Activity where the dialog is shown
    public final Collage_Activity activity;

    public CollageDismissListener(Collage_Activity activity) {
        this.activity = activity;
    }

    /**
     * Only closes the dialog. The activity is left as it is, whichever button was pressed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
