/*
 * Forwards brush and eraser settings to a DrawingView and filter configs to the GL surface taken
 * from the editor view, and composes the final image. renderBitmap paints white, then the photo at
 * its own pixel size, then scales the canvas so that the editor view and the brush layer, both
 * laid out at view size, cover the photo.
 */
package app.editor.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.editphoto.photoeditorpro.photoeffects.editor.pe_PhotoEditorView;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Brush and filter controller over the editor canvas.
 */
public class PhotoEditor {
    public final pe_PhotoEditorView parentView;
    public final ImageGLSurfaceView glSurfaceView;
    public final DrawingView brushDrawingView;

    public PhotoEditor(pe_PhotoEditorView parentView, DrawingView brushDrawingView) {
        this.parentView = parentView;
        this.glSurfaceView = parentView.getGLSurfaceView();
        this.brushDrawingView = brushDrawingView;
    }

    public void setBrushDrawingMode(boolean enabled) {
        brushDrawingView.setBrushDrawingMode(enabled);
    }

    public void brushEraser() {
        brushDrawingView.brushEraser();
    }

    public void setBrushColor(int color) {
        brushDrawingView.setBrushColor(color);
    }

    public void setFilterConfig(String config) {
        glSurfaceView.setFilterWithConfig(config);
    }

    // Hands the filtered photo to the callback
    public void saveFilterBitmap(final BitmapCallback callback) {
        // The bitmap arrives through the GL view's own callback and is passed on unchanged.
        glSurfaceView.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
            @Override
            public void get(Bitmap bitmap) {
                callback.onBitmapReady(bitmap);
            }
        });
    }

    // The photo with its strokes and stickers, at the photo's own size (call on the UI thread)
    public Bitmap renderBitmap() {
        Bitmap photo = parentView.currentBitmap;
        int viewWidth = Math.max(1, parentView.getWidth());
        int viewHeight = Math.max(1, parentView.getHeight());
        int width = photo != null ? photo.getWidth() : viewWidth;
        int height = photo != null ? photo.getHeight() : viewHeight;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        if (photo != null) {
            canvas.drawBitmap(photo, 0, 0, null);
        }
        // Maps view coordinates onto the photo: a 1000x800 photo in a 500x400 view scales both
        // axes by 2, and with no photo the scale is 1. If the aspect ratios differ, the overlay is
        // stretched.
        canvas.scale(width / (float) viewWidth, height / (float) viewHeight);
        parentView.draw(canvas);
        brushDrawingView.draw(canvas);
        return result;
    }
}
