package photo.editor.sticker;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import app.editor.stickers.EditableSticker;

/**
 * A body-warp marker: draws its circle and keeps `point`, the marker centre on the view,
 * which is where the deform steps are applied.
 */
public class CirclePointSticker extends EditableSticker {
    // 0 and 1: the two breast markers, 2: hip, 4: chin
    public int id;
    public PointF point = new PointF();

    public CirclePointSticker(Context context, int id, Drawable drawable) {
        super(drawable);
        this.id = id;
    }

    // Diameter of the marker on the view
    public float getSize() {
        float[] c = getMappedCorners();
        return (float) Math.hypot(c[2] - c[0], c[3] - c[1]);
    }

    @Override
    public void setMatrix(Matrix m) {
        super.setMatrix(m);
        point = getMappedCenterPoint();
    }

    @Override
    public void place(int viewWidth, int viewHeight) {
        super.place(viewWidth, viewHeight);
        // the two breast markers start side by side
        if (id == 0 || id == 1) {
            Matrix m = new Matrix(matrix);
            m.postTranslate((id == 0 ? -0.6f : 0.6f) * getSize(), 0);
            setMatrix(m);
        }
    }
}
