package app.editor.stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * A sticker on the canvas: its content is drawn through its matrix, mirrored by the flip flags.
 * A plain EditableSticker shows a drawable (a picture sticker); subclasses draw other content.
 */
public class EditableSticker {
    public Matrix matrix = new Matrix();
    public boolean flippedHorizontally;
    public boolean flippedVertically;
    public boolean visible = true;
    public int alpha = 255;
    public Drawable drawable;

    public EditableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getAlpha() {
        return alpha;
    }

    // Opacity from 0 (clear) to 255 (solid)
    public void setOpacity(int opacity) {
        alpha = opacity;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public void setMatrix(Matrix m) {
        matrix.set(m);
    }

    // Puts the sticker in the middle of the view, shrunk to at most half of it
    public void place(int viewWidth, int viewHeight) {
        float scale = Math.min(1f, Math.min(viewWidth * 0.5f / getWidth(), viewHeight * 0.5f / getHeight()));
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        m.postTranslate((viewWidth - getWidth() * scale) / 2f, (viewHeight - getHeight() * scale) / 2f);
        setMatrix(m);
    }

    // Matrix from the sticker's own coordinates to the view's, flips included
    public Matrix getFinalMatrix() {
        Matrix m = new Matrix();
        m.setScale(flippedHorizontally ? -1f : 1f, flippedVertically ? -1f : 1f, getWidth() / 2f, getHeight() / 2f);
        m.postConcat(matrix);
        return m;
    }

    // Corners in view coordinates: top-left, top-right, bottom-left, bottom-right (x, y pairs)
    public float[] getMappedCorners() {
        float[] pts = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    public PointF getMappedCenterPoint() {
        float[] pt = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pt);
        return new PointF(pt[0], pt[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= getWidth() && pt[1] <= getHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getFinalMatrix());
        drawContent(canvas);
        canvas.restore();
    }

    // Draws the content in the sticker's own coordinates (0, 0, width, height)
    public void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
