package photo.editor.view;

import android.graphics.Bitmap;

import com.editphoto.photoeditorpro.photoeffects.editor.pe_PhotoEditorView;

import org.wysaid.view.ImageGLSurfaceView;

import app.editor.core.BitmapCallback;

// Hands the renderer's result bitmap on to the callback
public class ResultBitmapCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final pe_PhotoEditorView view;
    public final BitmapCallback callback;

    public ResultBitmapCallback(pe_PhotoEditorView view, BitmapCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void get(Bitmap bitmap) {
        callback.onBitmapReady(bitmap);
    }
}
