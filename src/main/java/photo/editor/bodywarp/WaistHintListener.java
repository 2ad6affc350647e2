/*
 * Done-button handler for the waist hint dialog; BodyWarpFragment.dismissWaistHint closes it and
 * clears the "first_waise" flag.
 */
package photo.editor.bodywarp;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class WaistHintListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final BodyWarpFragment fragment;

    public WaistHintListener(BodyWarpFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        BodyWarpFragment.dismissWaistHint(this.fragment, this.dialog);
    }
}
