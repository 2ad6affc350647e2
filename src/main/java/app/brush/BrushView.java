package app.brush;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Brush strokes: each stroke is kept with the paint it was drawn with.
 */
public class BrushView {

    public static class DrawnPath {
        public Path path;
        public Paint paint;

        public DrawnPath(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }
}
