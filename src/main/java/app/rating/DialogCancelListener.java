/*
 * Cancels the dialog whose button was pressed, whatever button it was.
 */
package app.rating;

import android.content.DialogInterface;

// Dialog cancel listener
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
