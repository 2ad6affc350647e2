/*
 * Adapts ImageGLSurfaceView.QueryResultBitmapCallback to BitmapCallback. get forwards whatever
 * bitmap arrives, unchanged and unchecked, to onBitmapReady.
 */
package photo.editor.view;

import android.graphics.Bitmap;

import com.editphoto.photoeditorpro.photoeffects.editor.pe_PhotoEditorView;

import org.wysaid.view.ImageGLSurfaceView;

import app.editor.core.BitmapCallback;

// Hands the renderer's result bitmap on to the callback
public class ResultBitmapCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final BitmapCallback callback;

    public ResultBitmapCallback(pe_PhotoEditorView view, BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void get(Bitmap bitmap) {
        callback.onBitmapReady(bitmap);
    }
}
