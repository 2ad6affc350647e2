package com.editphoto.photoeditorpro.photoeffects.features.collage;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.features.collage.CollageLine;
import app.features.collage.area.AreaLine;
import app.features.collage.area.CollageArea;

/**
 * A division of the frame into areas by a table of cuts. Each cut "<area><h|v><ratio%>[/<ratio2%>]" splits one
 * area in two with one line: the first part (top or left) keeps the index, the second comes right after it.
 */
public abstract class Collage_Layout {
    static final Pattern CUT = Pattern.compile("(\\d+)([hv])([\\d.]+)(?:/([\\d.]+))?");

    public static class LineInfo {
        public float startX, startY, endX, endY;
    }

    public static class Info {
        public int type;
        public String steps;
        public float left, top, right, bottom;
        public int color;
        public float radian;
        public float padding;
        public List<LineInfo> lineInfos = new ArrayList<>();
    }

    public final String steps;
    public RectF bounds = new RectF();
    public List<AreaLine> lines = new ArrayList<>();
    public List<CollageArea> areas = new ArrayList<>();
    public int color;
    public float radian;
    public float padding;

    protected Collage_Layout(String steps) {
        this.steps = steps;
    }

    // 0 for straight lines, 1 for slant lines.
    public abstract int getType();

    // The line that cuts the area at the given ratios (ratio2 is where a slant line ends).
    protected abstract AreaLine cut(CollageArea area, CollageLine.Direction direction, float ratio, float ratio2);

    public void setOuterBounds(RectF bounds) {
        this.bounds = new RectF(bounds);
    }

    // Builds the lines and areas inside the bounds by replaying the cuts.
    public void layout() {
        lines.clear();
        areas.clear();
        RectF b = bounds;
        AreaLine left = new AreaLine(new PointF(b.left, b.top), new PointF(b.left, b.bottom));
        AreaLine top = new AreaLine(new PointF(b.left, b.top), new PointF(b.right, b.top));
        AreaLine right = new AreaLine(new PointF(b.right, b.top), new PointF(b.right, b.bottom));
        AreaLine bottom = new AreaLine(new PointF(b.left, b.bottom), new PointF(b.right, b.bottom));
        left.direction = right.direction = CollageLine.Direction.VERTICAL;
        top.direction = bottom.direction = CollageLine.Direction.HORIZONTAL;
        areas.add(new CollageArea(left, top, right, bottom));
        Matcher m = CUT.matcher(steps);
        while (m.find()) {
            int index = Integer.parseInt(m.group(1));
            CollageArea area = areas.get(index);
            boolean horizontal = m.group(2).equals("h");
            float ratio = Float.parseFloat(m.group(3)) / 100f;
            float ratio2 = m.group(4) == null ? ratio : Float.parseFloat(m.group(4)) / 100f;
            AreaLine line = cut(area, horizontal ? CollageLine.Direction.HORIZONTAL : CollageLine.Direction.VERTICAL, ratio, ratio2);
            lines.add(line);
            CollageArea first = horizontal ? new CollageArea(area.lineLeft, area.lineTop, area.lineRight, line)
                    : new CollageArea(area.lineLeft, area.lineTop, line, area.lineBottom);
            CollageArea second = horizontal ? new CollageArea(area.lineLeft, line, area.lineRight, area.lineBottom)
                    : new CollageArea(line, area.lineTop, area.lineRight, area.lineBottom);
            areas.set(index, first);
            areas.add(index + 1, second);
        }
        sortAreas();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRadian(float radian) {
        this.radian = radian;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public List<AreaLine> getLines() {
        return lines;
    }

    public int getAreaCount() {
        return areas.size();
    }

    public CollageArea getArea(int index) {
        return areas.get(index);
    }

    // Reading order: by top, then by left.
    public void sortAreas() {
        Collections.sort(areas, new Comparator<CollageArea>() {
            @Override
            public int compare(CollageArea a, CollageArea b) {
                int c = Integer.compare(Math.round(a.top()), Math.round(b.top()));
                return c != 0 ? c : Float.compare(a.left(), b.left());
            }
        });
    }

    // Puts every line's ends back on the lines they are attached to, after a line moved.
    public void update() {
        for (AreaLine line : lines) {
            line.update();
        }
    }

    // Moves a line across its direction; undone if an area would get thinner than minSize.
    public boolean moveLine(AreaLine line, float offset, float minSize) {
        line.move(offset);
        update();
        for (CollageArea area : areas) {
            if (area.minSide() < minSize) {
                line.move(-offset);
                update();
                return false;
            }
        }
        return true;
    }

    public Info getInfo() {
        Info info = new Info();
        info.type = getType();
        info.steps = steps;
        info.left = bounds.left;
        info.top = bounds.top;
        info.right = bounds.right;
        info.bottom = bounds.bottom;
        info.color = color;
        info.radian = radian;
        info.padding = padding;
        for (AreaLine line : lines) {
            LineInfo li = new LineInfo();
            li.startX = line.start.x;
            li.startY = line.start.y;
            li.endX = line.end.x;
            li.endY = line.end.y;
            info.lineInfos.add(li);
        }
        return info;
    }
}
