/*
 * Keeps brush strokes in an off-screen bitmap the size of the view, which onDraw copies to the
 * screen. Touches draw into it through layerCanvas: a dot on down, then a segment per move or up
 * with strokePaint, or, for the magic brush, pictures stamped at even spacing by stampAlong and
 * stamp. The setters only change fields, which the next touch uses. Drawing starts only after
 * setBrushDrawingMode(true) or brushEraser, and only once the first size change has made the
 * layer.
 */
package app.editor.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import app.photo.editor.core.model.BrushPack;

/**
 * Brush layer over the photo: finger strokes are drawn into its own bitmap.
 * Draw mode 1 = plain colour brush, 2 = glowing colour brush, 3 = magic brush
 * (stamps the pictures of a BrushPack along the stroke). The eraser clears the layer.
 */
public class DrawingView extends View {
    public int drawMode = 2;
    public float brushSize = 30f;
    public float brushEraserSize = 30f;
    public int brushColor = Color.BLACK;
    public boolean brushDrawMode;
    public boolean eraserMode;
    public BrushPack currentMagicBrush;
    public Bitmap layer;
    public Canvas layerCanvas;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Last touch point and the distance moved since the last magic stamp, which stampAlong keeps
     * below the stamp gap; stampIndex keeps counting across strokes.
     */
    public float lastX, lastY, stampDistance;
    public int stampIndex;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software rendering lets the BlurMaskFilter of draw mode 2 be drawn, since mask filters
        // are among the operations hardware acceleration does not support.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    public void setBrushEraserSize(float size) {
        brushEraserSize = size;
    }

    public void setBrushColor(int color) {
        brushColor = color;
    }

    public void setCurrentMagicBrush(BrushPack brushPack) {
        currentMagicBrush = brushPack;
    }

    public void setBrushDrawingMode(boolean enabled) {
        brushDrawMode = enabled;
        eraserMode = false;
    }

    public void brushEraser() {
        brushDrawMode = true;
        eraserMode = true;
    }

    // Removes every stroke
    public void clearAll() {
        if (layer != null) {
            layer.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    // Keeps the strokes, scaled, when the canvas is refitted
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // Each size change makes a new bitmap and stretches the old strokes to fill it, so strokes
        // made at 400x300 and refitted to 800x300 come out twice as wide.
        Bitmap newLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(newLayer);
        if (layer != null) {
            layerCanvas.drawBitmap(layer, null, new Rect(0, 0, w, h), null);
        }
        layer = newLayer;
    }

    // Paint of the current tool
    public Paint strokePaint() {
        // One Paint is reused for every stroke, so reset drops the xfermode and mask filter left
        // by the previous tool before the new ones are set.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (eraserMode) {
            paint.setStrokeWidth(brushEraserSize);
            // CLEAR makes the covered pixels of the layer transparent, so the eraser removes
            // strokes from this layer only.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(brushSize);
            paint.setColor(brushColor);
            if (drawMode == 2) {
                // The glow is a SOLID blur of a third of the brush size, so a 30px brush gets a
                // 10px halo around an unblurred core.
                paint.setMaskFilter(new BlurMaskFilter(brushSize / 3f, BlurMaskFilter.Blur.SOLID));
            }
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views while drawing is off or before any
        // layer exists.
        if (!brushDrawMode || layerCanvas == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        boolean magic = drawMode == 3 && !eraserMode && currentMagicBrush != null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                stampDistance = 0;
                if (magic) {
                    stamp(x, y);
                } else {
                    layerCanvas.drawPoint(x, y, strokePaint());
                }
                break;
            case MotionEvent.ACTION_MOVE:
            // Up is drawn like a move, so the stroke reaches the point where the finger lifted.
            case MotionEvent.ACTION_UP:
                if (magic) {
                    stampAlong(x, y);
                } else {
                    layerCanvas.drawLine(lastX, lastY, x, y, strokePaint());
                }
                lastX = x;
                lastY = y;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    // Stamps the magic brush pictures along the segment, one every brush size
    public void stampAlong(float x, float y) {
        float dx = x - lastX, dy = y - lastY;
        float length = (float) Math.hypot(dx, dy);
        float gap = Math.max(brushSize, 4f);
        // d is where the next stamp falls along this segment, shortened by the distance the
        // previous segments already covered. With gap 30 and stampDistance 0, a 70px move stamps
        // at 30 and 60 and keeps 10; a following 25px move stamps at 20 and keeps 5. A zero-length
        // move never enters the loop, because d stays above 0.
        float d = gap - stampDistance;
        while (d <= length) {
            stamp(lastX + dx * d / length, lastY + dy * d / length);
            d += gap;
        }
        stampDistance = length - (d - gap);
    }

    public void stamp(float x, float y) {
        List<Bitmap> bitmaps = currentMagicBrush.decodeBitmaps(getContext());
        if (bitmaps.isEmpty()) {
            return;
        }
        // Pictures are used in turn through the pack. The rect is twice the brush size wide and
        // keeps the picture's aspect: a 100x50 picture with brush size 30 fills 60x30 around the
        // point.
        Bitmap bitmap = bitmaps.get(stampIndex++ % bitmaps.size());
        float halfW = brushSize;
        float halfH = halfW * bitmap.getHeight() / Math.max(1, bitmap.getWidth());
        layerCanvas.drawBitmap(bitmap, null, new RectF(x - halfW, y - halfH, x + halfW, y + halfH), null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }
}
