package photo.editor.bodywarp;

import android.view.View;

import a.b.k.g_2;

public class FaceHintListener implements View.OnClickListener {
    public final g_2 dialog;
    public final BodyWarpFragment fragment;

    public FaceHintListener(BodyWarpFragment fragment, g_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        BodyWarpFragment.dismissFaceHint(this.fragment, this.dialog);

    }
}
