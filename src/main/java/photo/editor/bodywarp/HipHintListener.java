/*
 * Done-button handler for the hip hint dialog; BodyWarpFragment.dismissHipHint closes it and
 * clears the "first_hip" flag.
 */
package photo.editor.bodywarp;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class HipHintListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final BodyWarpFragment fragment;

    public HipHintListener(BodyWarpFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        BodyWarpFragment.dismissHipHint(this.fragment, this.dialog);
    }
}
