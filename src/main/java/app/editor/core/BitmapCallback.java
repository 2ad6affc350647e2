package app.editor.core;

import android.graphics.Bitmap;

/**
 * Receives a rendered bitmap once it is ready.
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
