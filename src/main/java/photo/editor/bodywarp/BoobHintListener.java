package photo.editor.bodywarp;

import android.content.SharedPreferences;
import android.view.View;

import a.b.k.g_2;

public class BoobHintListener implements View.OnClickListener {

    public final g_2 dialog;
    public final BodyWarpFragment fragment;

    public BoobHintListener(BodyWarpFragment fragment, g_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        SharedPreferences.Editor editor = this.fragment.getContext().getSharedPreferences("PHOTO_EDITOR_PRO", 0).edit();
        editor.putBoolean("first_boob", false);
        editor.apply();
    }
}
