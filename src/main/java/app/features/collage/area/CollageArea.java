/*
 * Describes a collage cell by its four bounding lines and works out everything else from them on
 * each call. Corners are where neighbouring lines cross when extended as infinite lines, and the
 * bounds, hit test and outline path are all built from those corners. Nothing is cached, so moving
 * one of its lines reshapes the area at once.
 */
package app.features.collage.area;

import android.graphics.Path;
import android.graphics.PointF;

// A four-sided part of the frame, bounded by four lines.
public class CollageArea {
    public AreaLine lineLeft;
    public AreaLine lineTop;
    public AreaLine lineRight;
    public AreaLine lineBottom;

    public CollageArea(AreaLine lineLeft, AreaLine lineTop, AreaLine lineRight, AreaLine lineBottom) {
        this.lineLeft = lineLeft;
        this.lineTop = lineTop;
        this.lineRight = lineRight;
        this.lineBottom = lineBottom;
    }

    // Corners clockwise: top-left, top-right, bottom-right, bottom-left.
    public PointF[] corners() {
        // contains and getPath walk these corners as a clockwise loop in screen coordinates, with
        // y pointing down, so their order matters.
        return new PointF[]{corner(lineLeft, lineTop), corner(lineTop, lineRight), corner(lineRight, lineBottom), corner(lineBottom, lineLeft)};
    }

    static PointF corner(AreaLine a, AreaLine b) {
        return AreaLine.intersect(a.start, a.end, b.start, b.end);
    }

    public float left() {
        PointF[] c = corners();
        // Sides may slant, so each bound takes the outer of its two corners; left, for example, is
        // the smaller x of top-left and bottom-left.
        return Math.min(c[0].x, c[3].x);
    }

    public float top() {
        PointF[] c = corners();
        return Math.min(c[0].y, c[1].y);
    }

    public float right() {
        PointF[] c = corners();
        return Math.max(c[1].x, c[2].x);
    }

    public float bottom() {
        PointF[] c = corners();
        return Math.max(c[2].y, c[3].y);
    }

    public float width() {
        return right() - left();
    }

    public float height() {
        return bottom() - top();
    }

    // The smallest distance between facing sides, measured at the corners.
    public float minSide() {
        PointF[] c = corners();
        // On a slanted side the gap differs at its two ends, and the smaller one is kept.
        return Math.min(Math.min(c[1].x - c[0].x, c[2].x - c[3].x), Math.min(c[3].y - c[0].y, c[2].y - c[1].y));
    }

    public boolean contains(float x, float y) {
        PointF[] c = corners();
        for (int i = 0; i < 4; i++) {
            PointF p = c[i], q = c[(i + 1) % 4];
            // A negative cross product puts the point outside a clockwise edge: the top side
            // (0,0)-(10,0) with the point (5,-1) gives -10. Points exactly on an edge count as
            // inside.
            if ((q.x - p.x) * (y - p.y) - (q.y - p.y) * (x - p.x) < 0) return false;
        }
        return true;
    }

    // The outline moved inwards by padding, with corners rounded by radian.
    public Path getPath(float padding, float radian) {
        PointF[] c = corners();
        PointF[] in = new PointF[4];
        PointF[][] edges = new PointF[4][];
        for (int i = 0; i < 4; i++) {
            PointF p = c[i], q = c[(i + 1) % 4];
            float len = (float) Math.hypot(q.x - p.x, q.y - p.y);
            // For a clockwise side the normal (-dy, dx) points into the area, so each side shifts
            // inwards by padding.
            float nx = -(q.y - p.y) / len * padding, ny = (q.x - p.x) / len * padding;
            edges[i] = new PointF[]{new PointF(p.x + nx, p.y + ny), new PointF(q.x + nx, q.y + ny)};
        }
        for (int i = 0; i < 4; i++) {
            PointF[] a = edges[(i + 3) % 4], b = edges[i];
            // Each inset corner is where the shifted sides before and after it cross.
            in[i] = AreaLine.intersect(a[0], a[1], b[0], b[1]);
        }
        Path path = new Path();
        for (int i = 0; i < 4; i++) {
            PointF p = in[(i + 3) % 4], k = in[i], n = in[(i + 1) % 4];
            // Rounding starts radian pixels from the corner, capped at half the side so that
            // neighbouring curves never overlap: radian 10 on a 100px side gives 0.1, so the curve
            // starts 10px from the corner.
            float f1 = Math.min(0.5f, radian / (float) Math.hypot(p.x - k.x, p.y - k.y));
            float f2 = Math.min(0.5f, radian / (float) Math.hypot(n.x - k.x, n.y - k.y));
            float ax = k.x + (p.x - k.x) * f1, ay = k.y + (p.y - k.y) * f1;
            if (i == 0) path.moveTo(ax, ay);
            else path.lineTo(ax, ay);
            path.quadTo(k.x, k.y, k.x + (n.x - k.x) * f2, k.y + (n.y - k.y) * f2);
        }
        path.close();
        return path;
    }
}
