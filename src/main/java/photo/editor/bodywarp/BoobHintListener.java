/*
 * Done-button handler for the boobs hint dialog: it closes the dialog and stores false under
 * "first_boob", so BodyWarpFragment stops showing that hint.
 */
package photo.editor.bodywarp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class BoobHintListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final BodyWarpFragment fragment;

    public BoobHintListener(BodyWarpFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        SharedPreferences.Editor editor = this.fragment.getContext().getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_boob", false);
        editor.apply();
    }
}
