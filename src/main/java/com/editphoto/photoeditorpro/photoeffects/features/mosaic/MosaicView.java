/*
 * ImageView that draws finger strokes over its photo inside an offscreen layer. Each stroke takes
 * the paint chosen by strokePaint(). For a SHADER item, the pattern paint draws over the photo;
 * otherwise the blurred DST_OUT paint erases photo pixels in the layer. Finished strokes are
 * pushed onto paths and undoStack and clear redoStack. onDraw replays every path in order, then
 * the stroke in progress.
 */
package com.editphoto.photoeditorpro.photoeffects.features.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Stack;

import app.brush.BrushView;
import app.mosaic.ui.MosaicAdapter;

// The photo, stretched over the view; finger strokes punch through it to the back layer under it
// (blur, mosaic) or paint a repeating pattern over it (shader)
public class MosaicView extends ImageView {
    /**
     * Strokes replayed by onDraw, oldest first; each holds its own Paint copy, so later brush or
     * item changes leave it as drawn.
     */
    public Stack<BrushView.DrawnPath> paths = new Stack<>();
    /**
     * Every finished stroke is pushed here too, and each new stroke empties redoStack.
     */
    public Stack<BrushView.DrawnPath> undoStack = new Stack<>();
    public Stack<BrushView.DrawnPath> redoStack = new Stack<>();
    public Path currentPath = new Path();
    public boolean isDrawing;
    public Paint erasePaint = new Paint();
    public Paint drawPaint = new Paint();
    /**
     * Stroke width in pixels, kept in step with both paints by the constructor and
     * setBrushBitmapSize.
     */
    public float brushSize = 50;
    public MosaicAdapter.MosaicItem mosaicItem;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        // Drawn in software so the BlurMaskFilter on erasePaint is applied, since mask filters are
        // not supported by hardware-accelerated drawing on many Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        for (Paint p : new Paint[]{erasePaint, drawPaint}) {
            p.setAntiAlias(true);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeWidth(brushSize);
        }
        // Blur radius 15 softens the eraser's edge; DST_OUT clears destination pixels where the
        // stroke is opaque.
        erasePaint.setMaskFilter(new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL));
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }

    public void setMosaicItem(MosaicAdapter.MosaicItem item) {
        mosaicItem = item;
        // Only SHADER items change a paint; for other types only mosaicItem changes and
        // strokePaint picks the eraser. The decoded pattern repeats in both directions from the
        // view's origin.
        if (item.type == MosaicAdapter.MosaicType.SHADER) {
            Bitmap pattern = BitmapFactory.decodeResource(getResources(), item.overlayResId);
            drawPaint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    public void setBrushBitmapSize(int size) {
        brushSize = size;
        erasePaint.setStrokeWidth(size);
        drawPaint.setStrokeWidth(size);
    }

    public Paint strokePaint() {
        // Until an item is set, mosaicItem is null and strokes erase.
        return mosaicItem != null && mosaicItem.type == MosaicAdapter.MosaicType.SHADER ? drawPaint : erasePaint;
    }

    // Keeps the photo's shape inside the space given
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        // Falls back to normal measuring when there is no drawable, a zero or negative intrinsic
        // width, or a zero spec size.
        if (d == null || d.getIntrinsicWidth() <= 0 || w == 0 || h == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Example: a 400x300 photo gives r 1.33. In 800x800, 800/1.33 = 600 is not over 800, so h
        // becomes 600 and the view is 800x600. In 800x300, 600 > 300, so w becomes 400 and the
        // view is 400x300.
        float r = (float) d.getIntrinsicWidth() / d.getIntrinsicHeight();
        if (w / r > h) w = (int) (h * r);
        else h = (int) (w / r);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer confines DST_OUT to this view's drawing: erased spots clear the photo inside
        // the layer and show what lies under the view once the layer is restored.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        for (BrushView.DrawnPath p : paths) {
            canvas.drawPath(p.path, p.paint);
        }
        // The live stroke uses the shared paint with no copy, so it follows the current item and
        // width until the finger lifts.
        if (isDrawing) canvas.drawPath(currentPath, strokePaint());
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new Path for each stroke, because the previous one is now held by paths.
                currentPath = new Path();
                currentPath.moveTo(x, y);
                isDrawing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                currentPath.lineTo(x, y);
                // Copied so the stroke keeps the item and width in force when the finger lifted.
                Paint paint = new Paint(strokePaint());
                paint.setStrokeWidth(brushSize);
                BrushView.DrawnPath drawn = new BrushView.DrawnPath(currentPath, paint);
                paths.push(drawn);
                undoStack.push(drawn);
                // Any new stroke drops the redo history.
                redoStack.clear();
                isDrawing = false;
                break;
            default:
                // Other actions, such as ACTION_CANCEL or extra pointers, are not consumed and
                // trigger no redraw.
                return false;
        }
        invalidate();
        return true;
    }
}
