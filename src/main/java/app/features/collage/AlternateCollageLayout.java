package app.features.collage;

import android.graphics.PointF;

import com.editphoto.photoeditorpro.photoeffects.features.collage.Collage_Layout;

import app.features.collage.area.AreaLine;
import app.features.collage.area.CollageArea;

// A layout of slant lines: a line starts at ratio along one side of the area and ends at ratio2 along the other.
public class AlternateCollageLayout extends Collage_Layout {

    public AlternateCollageLayout(String steps) {
        super(steps);
    }

    public AlternateCollageLayout(Collage_Layout.Info info) {
        super(info.steps);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    protected AreaLine cut(CollageArea area, CollageLine.Direction direction, float ratio, float ratio2) {
        PointF[] c = area.corners();
        boolean horizontal = direction == CollageLine.Direction.HORIZONTAL;
        // horizontal: from the left side to the right side; vertical: from the top side to the bottom side
        AreaLine line = new AreaLine(lerp(c[0], horizontal ? c[3] : c[1], ratio), lerp(horizontal ? c[1] : c[3], c[2], ratio2));
        line.direction = direction;
        line.attachStart = horizontal ? area.lineLeft : area.lineTop;
        line.attachEnd = horizontal ? area.lineRight : area.lineBottom;
        line.upperLine = horizontal ? area.lineTop : area.lineLeft;
        line.lowerLine = horizontal ? area.lineBottom : area.lineRight;
        return line;
    }

    static PointF lerp(PointF a, PointF b, float t) {
        return new PointF(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
    }
}
