// Stand-in for org.wysaid.view.ImageGLSurfaceView (android-gpuimage-plus; its native GL renderer is not served).
// A plain view holding the bitmap, drawn fitted and centred. Queued GL events run at once on the caller's thread.
// Filter calls are accepted and recorded; they do not change the picture.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.texUtils.TextureRenderer;

import java.util.HashMap;
import java.util.Map;

public class ImageGLSurfaceView extends View {
    public Bitmap bitmap;
    public CGEImageHandler imageHandler;
    public OnSurfaceCreatedCallback surfaceCreatedCallback;
    public String filterConfig = "";
    public float filterIntensity = 1f;
    public Map<Integer, Float> indexIntensities = new HashMap<>();
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The surface is ready once the view has a size
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (imageHandler == null && w > 0 && h > 0) {
            imageHandler = new CGEImageHandler();
            if (surfaceCreatedCallback != null) surfaceCreatedCallback.surfaceCreated();
        }
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        postInvalidate();
    }

    // The image fitted into the view, centred
    public TextureRenderer.Viewport getRenderViewport() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return new TextureRenderer.Viewport(0, 0, getWidth(), getHeight());
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        int w = Math.round(bitmap.getWidth() * scale), h = Math.round(bitmap.getHeight() * scale);
        return new TextureRenderer.Viewport((getWidth() - w) / 2, (getHeight() - h) / 2, w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) return;
        TextureRenderer.Viewport v = getRenderViewport();
        canvas.drawBitmap(bitmap, null, new Rect(v.x, v.y, v.x + v.width, v.y + v.height), paint);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public void setFilterIntensityForIndex(float intensity, int index, boolean shouldProcess) {
        indexIntensities.put(index, intensity);
    }

    public void queueEvent(Runnable runnable) {
        runnable.run();
    }

    public void flush(boolean applyFilter, Runnable runnable) {
        runnable.run();
        requestRender();
    }

    public void lazyFlush(boolean applyFilter, Runnable runnable) {
        flush(applyFilter, runnable);
    }

    public void requestRender() {
        postInvalidate();
    }

    // Hands a copy of the held bitmap to the callback
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    public void release() {
        imageHandler = null;
    }

    // Nothing runs in the background, so pausing has nothing to stop; the next draw shows the bitmap again
    public void onPause() {
        postInvalidate();
    }
}
