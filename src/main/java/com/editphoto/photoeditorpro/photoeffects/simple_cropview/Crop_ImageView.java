/*
 * Keeps the bitmap, its rotation and mirroring, and a fitting scale. It also keeps the picture's
 * bounds on the view (imageRect) and the crop frame (frameRect), both in view pixels. updateMatrix
 * recomputes scale and imageRect whenever the bitmap, the angle or the view size changes, and
 * calls resetFrame when the picture's on-screen size differs. Touches pick a corner or the inside
 * and move or resize the frame, always within imageRect. getCroppedBitmap builds the rotated,
 * mirrored bitmap and maps the frame back to its pixels by dividing by scale.
 */
package com.editphoto.photoeditorpro.photoeffects.simple_cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

// Shows the picture fitted in the view with a crop frame the user drags (corners resize, inside moves)
public class Crop_ImageView extends ImageView {
    public enum CropMode { FREE, CUSTOM }

    public enum RotateMode { ROTATE_90D }

    public Bitmap bitmap;
    public CropMode cropMode = CropMode.FREE;
    /**
     * Read only in CUSTOM mode.
     */
    public int ratioX = 1, ratioY = 1;
    public int angle;
    public float flipScaleX = 1, flipScaleY = 1;
    /**
     * View pixels per picture pixel, set by updateMatrix.
     */
    public float scale = 1;
    public Matrix matrix = new Matrix();
    public RectF imageRect = new RectF();
    /**
     * While null, onDraw draws no frame and onTouchEvent refuses touches.
     */
    public RectF frameRect;
    // touched part: 0 none, 1-4 corners (lt, rt, lb, rb), 5 inside
    public int touchArea;
    public float lastX, lastY, handleSize, minFrame;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dimPaint = new Paint();

    public Crop_ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Corner hit zone of 24 dp and minimum frame side of 32 dp.
        handleSize = 24 * density;
        minFrame = 32 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        dimPaint.setColor(0xAA000000);
        // MATRIX scale type lets setImageMatrix alone decide where the picture is drawn.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        // A new bitmap starts unrotated and unmirrored, and its frame is rebuilt.
        angle = 0;
        flipScaleX = flipScaleY = 1;
        frameRect = null;
        updateMatrix();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        // FREE resets the frame to the whole picture. CUSTOM is entered through setCustomRatio.
        if (mode == CropMode.FREE) resetFrame();
        invalidate();
    }

    public void setCustomRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        cropMode = CropMode.CUSTOM;
        resetFrame();
        invalidate();
    }

    public void rotateImage(RotateMode mode) {
        // angle cycles 0, 90, 180, 270, and clearing the frame makes updateMatrix rebuild it.
        angle = (angle + 90) % 360;
        frameRect = null;
        updateMatrix();
        invalidate();
    }

    // Fits the rotated, mirrored picture in the view
    public void updateMatrix() {
        // Before layout the width is 0, and onSizeChanged calls this again once the size is known.
        if (bitmap == null || getWidth() == 0) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // At 90 or 270 degrees the on-screen width and height swap. Example: a 400x300 bitmap at
        // 90 degrees in a 600x800 view gives rw 300, rh 400, scale min(2, 2) = 2 and imageRect (0,
        // 0, 600, 800).
        float rw = angle % 180 == 0 ? w : h, rh = angle % 180 == 0 ? h : w;
        float oldW = imageRect.width(), oldH = imageRect.height();
        scale = Math.min(getWidth() / rw, getHeight() / rh);
        matrix.reset();
        // The steps run in order: centre the bitmap on the origin, rotate, scale (a negative flip
        // value mirrors), then move to the view centre.
        matrix.postTranslate(-w / 2f, -h / 2f);
        matrix.postRotate(angle);
        matrix.postScale(flipScaleX * scale, flipScaleY * scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
        imageRect.set((getWidth() - rw * scale) / 2, (getHeight() - rh * scale) / 2, (getWidth() + rw * scale) / 2, (getHeight() + rh * scale) / 2);
        // An existing frame is kept unless the picture's on-screen size changed.
        if (frameRect == null || oldW != imageRect.width() || oldH != imageRect.height()) resetFrame();
    }

    // Largest frame of the current ratio (the whole picture when free), centred
    public void resetFrame() {
        if (imageRect.isEmpty()) return;
        float fw = imageRect.width(), fh = imageRect.height();
        if (cropMode == CropMode.CUSTOM) {
            // Example: a 600x400 imageRect with ratio 1:1 gives 1.5 > 1, so fw becomes 400 and the
            // frame is 400x400, centred.
            if (fw / fh > (float) ratioX / ratioY) fw = fh * ratioX / ratioY;
            else fh = fw * ratioY / ratioX;
        }
        frameRect = new RectF(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2, imageRect.centerX() + fw / 2, imageRect.centerY() + fh / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old frame no longer matches the new view size.
        frameRect = null;
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameRect == null) return;
        Path outside = new Path();
        // EVEN_ODD turns the frame into a hole, so only the picture outside the frame is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageRect, Path.Direction.CW);
        outside.addRect(frameRect, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(frameRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frameRect == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the inside, in the order lt, rt, lb, rb, so a touch
                // near a corner resizes even when it is inside the frame.
                touchArea = near(x, y, frameRect.left, frameRect.top) ? 1 : near(x, y, frameRect.right, frameRect.top) ? 2
                        : near(x, y, frameRect.left, frameRect.bottom) ? 3 : near(x, y, frameRect.right, frameRect.bottom) ? 4
                        : frameRect.contains(x, y) ? 5 : 0;
                lastX = x;
                lastY = y;
                // Returning false on ACTION_DOWN means the view receives no further events of that
                // gesture.
                return touchArea != 0;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == 5) moveFrame(x - lastX, y - lastY);
                else if (touchArea != 0) dragCorner(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = 0;
                return true;
        }
        return false;
    }

    public boolean near(float x, float y, float px, float py) {
        // The hit zone is a square reaching handleSize to each side of the corner.
        return Math.abs(x - px) <= handleSize && Math.abs(y - py) <= handleSize;
    }

    public void moveFrame(float dx, float dy) {
        // Clamps the move so the frame stays inside imageRect. Example: with the frame 10 px right
        // of the picture's left edge, a dx of -30 becomes -10.
        dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
        frameRect.offset(dx, dy);
    }

    // Moves the dragged corner; the opposite corner stays put
    public void dragCorner(float x, float y) {
        // Corners 1 and 3 are on the left, and corners 1 and 2 are on the top.
        boolean left = touchArea == 1 || touchArea == 3, top = touchArea == 1 || touchArea == 2;
        // The anchor is the corner opposite the dragged one, and maxW and maxH are the room
        // between it and the picture edges.
        float ax = left ? frameRect.right : frameRect.left, ay = top ? frameRect.bottom : frameRect.top;
        float maxW = left ? ax - imageRect.left : imageRect.right - ax, maxH = top ? ay - imageRect.top : imageRect.bottom - ay;
        // If the room is smaller than minFrame, minFrame wins here, and the later clamps cut it
        // back to the room.
        float fw = Math.max(minFrame, Math.min(maxW, Math.abs(x - ax))), fh = Math.max(minFrame, Math.min(maxH, Math.abs(y - ay)));
        if (cropMode == CropMode.CUSTOM) {
            float r = (float) ratioX / ratioY;
            // Height follows width in the ratio, and width is derived back when the height does
            // not fit. Example with 16:9: a fw of 320 gives fh 180, and with maxH 150 the result
            // is fh 150 and fw of about 266.7.
            fh = fw / r;
            if (fh > maxH) {
                fh = maxH;
                fw = fh * r;
            }
        }
        // Final clamp, so the minimum size never pushes the frame past the picture.
        fw = Math.min(fw, maxW);
        fh = Math.min(fh, maxH);
        frameRect.set(left ? ax - fw : ax, top ? ay - fh : ay, left ? ax : ax + fw, top ? ay : ay + fh);
    }

    // The part of the rotated, mirrored picture inside the frame, in picture pixels
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || frameRect == null) return null;
        Matrix m = new Matrix();
        m.postRotate(angle);
        m.postScale(flipScaleX, flipScaleY);
        // Rotating and then scaling matches the order used in updateMatrix, so this bitmap has the
        // same orientation as the picture on screen.
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
        // The frame's offset from the picture's on-screen edge is converted to picture pixels.
        // Example: at scale 2, 100 px from imageRect.left gives x = 50.
        int x = Math.max(0, Math.round((frameRect.left - imageRect.left) / scale));
        int y = Math.max(0, Math.round((frameRect.top - imageRect.top) / scale));
        // The size is kept inside the turned bitmap and at least 1 pixel, so createBitmap gets a
        // valid region.
        int w = Math.max(1, Math.min(turned.getWidth() - x, Math.round(frameRect.width() / scale)));
        int h = Math.max(1, Math.min(turned.getHeight() - y, Math.round(frameRect.height() / scale)));
        return Bitmap.createBitmap(turned, x, y, w, h);
    }
}
