/*
 * Callback that stores each bitmap it receives in slot 0 of an array shared with the caller, which
 * reads it from there; the parent task is not kept.
 */
package app.editor.listeners;

import android.graphics.Bitmap;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

import app.editor.core.BitmapCallback;

/**
 * Stores the delivered bitmap in bitmaps[0].
 */
public class SecondBitmapHolder implements BitmapCallback {

    public final Bitmap[] bitmaps;

    public SecondBitmapHolder(Edit_Activity.OpenToolTask parent, Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        bitmaps[0] = bitmap;
    }
}
