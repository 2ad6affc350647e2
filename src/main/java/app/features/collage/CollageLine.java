package app.features.collage;

import android.graphics.PointF;

// A line dividing the collage frame; its points are live and may be moved.
public interface CollageLine {
    enum Direction { HORIZONTAL, VERTICAL }

    PointF startPoint();

    PointF endPoint();

    Direction direction();
}
