package photo.editor.bodywarp;

import android.graphics.Bitmap;

import app.editor.core.BitmapCallback;

// Stores the rendered bitmap in slot 0; SaveTask waits for it
public class SaveResultCallback implements BitmapCallback {
    public final Bitmap[] out;

    public SaveResultCallback(BodyWarpFragment.SaveTask task, Bitmap[] out) {
        this.out = out;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        out[0] = bitmap;
    }
}
