package app.editor.listeners;

import android.content.DialogInterface;

import com.editphoto.photoeditorpro.photoeffects.activities.MyCreation_Activity.CreationAdapter;

/**
 * Nothing happens when you click on cancel on the dialog
 *
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {

    /**
     * The adapter is accepted but not kept, since cancel has nothing to undo.
     */
    public CancelDialogListener(CreationAdapter adapter) {

    }

    /**
     * Dismissing the dialog is the only effect of cancel.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
