package photo.editor.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import photo.editor.sticker.icon.ZoomIconEvent;

/**
 * A handle drawn at a corner of the handled sticker: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
 * Dragging it hands the touch to its icon event.
 */
public class IconSticker {
    public Drawable drawable;
    public int position;
    public String name;
    public ZoomIconEvent iconEvent;
    public float x;
    public float y;
    public float radius = 30f;

    public IconSticker(Drawable drawable, int position, String name) {
        this.drawable = drawable;
        this.position = position;
        this.name = name;
    }

    /**
     * Hit test: inside or on the circle of radius around (x, y); comparing squared distances
     * avoids a square root.
     */
    public boolean contains(float px, float py) {
        float dx = px - x, dy = py - y;
        return dx * dx + dy * dy <= radius * radius;
    }

    public void draw(Canvas canvas) {
        // Fits the drawable to the square around the centre, 2 * radius wide (60 px at the
        // default).
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }
}
