/*
 * Stacks the photo twice inside a StickerView: a plain ImageView under an ImageGLSurfaceView that
 * applies filters. It can also draw a white ring under the finger. setImageSource feeds the same
 * bitmap to both layers. The ring shows only while it is enabled and a finger is down, and touches
 * still reach the sticker handling.
 */
package com.editphoto.photoeditorpro.photoeffects.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.wysaid.view.ImageGLSurfaceView;

import app.editor.stickers.StickerView;

/**
 * The photo canvas: the photo (plain image under the GL filter view) with the stickers over it.
 */
public class pe_PhotoEditorView extends StickerView {
    public ImageView imageView;
    public ImageGLSurfaceView glSurfaceView;
    public Bitmap currentBitmap;
    public boolean drawCirclePoint;
    public int circleRadius;
    public boolean touching;
    public float touchX, touchY;
    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public pe_PhotoEditorView(Context context) {
        this(context, null);
    }

    public pe_PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the ImageView, so it is drawn above it.
        glSurfaceView = new ImageGLSurfaceView(context);
        addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        circlePaint.setStyle(Paint.Style.STROKE);
        // A 4 px white outline, so the ring is hollow.
        circlePaint.setStrokeWidth(4f);
        circlePaint.setColor(Color.WHITE);
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    // Replaces the photo on both layers
    public void setImageSource(Bitmap bitmap) {
        // Held here as the bitmap that both layers show.
        currentBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        glSurfaceView.setImageBitmap(bitmap);
    }

    // Intensity (0..1) of the current filter
    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
        // Asks the GL view for a new frame so the new intensity shows.
        glSurfaceView.requestRender();
    }

    public void setDrawCirclePoint(boolean draw) {
        drawCirclePoint = draw;
        // Redraws at once, so the ring appears or vanishes without waiting for a touch.
        invalidate();
    }

    public void setCircleRadius(int radius) {
        // No redraw here. The new radius shows at the next invalidate, such as the next touch move
        // while the ring is on.
        circleRadius = radius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // True only for down and move. Up, cancel and every other action hide the ring.
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        touchX = event.getX();
        touchY = event.getY();
        // Redraws only when the ring is on, so it follows the finger.
        if (drawCirclePoint) invalidate();
        // The event still goes to StickerView, so stickers keep working while the ring is shown.
        return super.onTouchEvent(event);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The children draw first, so the ring lands over the photo layers.
        super.dispatchDraw(canvas);
        // the circle under the finger
        if (drawCirclePoint && touching) {
            // The radius is in pixels, centred on the last touch position.
            canvas.drawCircle(touchX, touchY, circleRadius, circlePaint);
        }
    }
}
