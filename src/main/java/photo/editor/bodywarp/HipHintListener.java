package photo.editor.bodywarp;

import android.view.View;

import a.b.k.g_2;

public class HipHintListener implements View.OnClickListener {
    public final g_2 dialog;
    public final BodyWarpFragment fragment;

    public HipHintListener(BodyWarpFragment fragment, g_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        BodyWarpFragment.dismissHipHint(this.fragment, this.dialog);
    }
}
