package app.features.collage.area;

import android.graphics.PointF;

import app.features.collage.CollageLine;

// A line from start to end. Its ends sit on attachStart/attachEnd; it lies between upperLine (smaller coordinate) and lowerLine.
public class AreaLine implements CollageLine {
    public PointF start;
    public PointF end;
    public Direction direction;
    public AreaLine attachStart;
    public AreaLine attachEnd;
    public AreaLine upperLine;
    public AreaLine lowerLine;
    public float offsetRatio;

    public AreaLine(PointF start, PointF end) {
        this.start = start;
        this.end = end;
        direction = Math.abs(end.x - start.x) >= Math.abs(end.y - start.y) ? Direction.HORIZONTAL : Direction.VERTICAL;
    }

    @Override
    public PointF startPoint() {
        return start;
    }

    @Override
    public PointF endPoint() {
        return end;
    }

    @Override
    public Direction direction() {
        return direction;
    }

    // Shifts the line across its direction.
    public void move(float offset) {
        if (direction == Direction.HORIZONTAL) {
            start.y += offset;
            end.y += offset;
        } else {
            start.x += offset;
            end.x += offset;
        }
    }

    // Puts the ends back on the lines they are attached to.
    public void update() {
        PointF a = new PointF(start.x, start.y), b = new PointF(end.x, end.y);
        if (attachStart != null) start.set(intersect(a, b, attachStart.start, attachStart.end));
        if (attachEnd != null) end.set(intersect(a, b, attachEnd.start, attachEnd.end));
    }

    // Distance from (x, y) to the segment.
    public float distance(float x, float y) {
        float dx = end.x - start.x, dy = end.y - start.y;
        float t = Math.max(0, Math.min(1, ((x - start.x) * dx + (y - start.y) * dy) / (dx * dx + dy * dy)));
        return (float) Math.hypot(x - start.x - t * dx, y - start.y - t * dy);
    }

    // Where the line through a, b meets the line through c, d.
    public static PointF intersect(PointF a, PointF b, PointF c, PointF d) {
        float d1x = b.x - a.x, d1y = b.y - a.y, d2x = d.x - c.x, d2y = d.y - c.y;
        float t = ((c.x - a.x) * d2y - (c.y - a.y) * d2x) / (d1x * d2y - d1y * d2x);
        return new PointF(a.x + t * d1x, a.y + t * d1y);
    }
}
