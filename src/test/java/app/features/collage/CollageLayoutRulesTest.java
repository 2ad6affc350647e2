/*
 * Builds every collage layout for picture counts 0 to 10 through EditorUtils.buildCollageLayouts,
 * lays each out in a 900 by 700 frame, and checks the geometry the engine rests on. The areas must
 * cover the frame exactly once: their shoelace areas sum to the frame, and each point of a sample
 * grid falls in exactly one area. No two layouts for the same count may divide the frame alike. A
 * layout rebuilt from its getInfo must keep its lines, padding and radian, and moveLine must
 * refuse moves past its limits. laidOut has to run on a layout before any of its areas or lines
 * are read.
 */
package app.features.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;

import com.editphoto.photoeditorpro.photoeffects.features.collage.Collage_Layout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads.EditorUtils;
import app.features.collage.area.AreaLine;
import app.features.collage.area.CollageArea;
import app.features.collage.layout.grid.TwoPieceGridLayout;
import app.features.collage.layout.template.TwoPieceTemplateLayout;

/** The rules the collage engine rests on, for every layout EditorUtils.buildCollageLayouts makes. */
@RunWith(RobolectricTestRunner.class)
public class CollageLayoutRulesTest {
    /**
     * Frame size for laidOut and for every expected value; W * H = 630000 is the total the areas
     * of a layout must add up to.
     */
    static final float W = 900, H = 700;
    // layouts per picture count: grid (slant) variants + template (straight) variants
    static final int[] VARIANTS = {0, 10, 8, 12, 15, 17, 14, 10, 11, 8, 0};

    /**
     * Bounds are set before layout() so the areas and lines are computed inside the 900 by 700
     * frame; the same object is returned so calls can be chained.
     */
    static Collage_Layout laidOut(Collage_Layout layout) {
        layout.setOuterBounds(new RectF(0, 0, W, H));
        layout.layout();
        return layout;
    }

    /**
     * Shoelace formula over the corners in their given order. With y growing downwards, corners
     * running clockwise on screen give a positive result: (0,0), (900,0), (900,700), (0,700) gives
     * 630000, and the reverse order gives -630000.
     */
    static double polygonArea(PointF[] c) {
        double sum = 0;
        // The modulo pairs the last corner with the first to close the polygon.
        for (int i = 0; i < c.length; i++) sum += c[i].x * c[(i + 1) % c.length].y - c[(i + 1) % c.length].x * c[i].y;
        return sum / 2;
    }

    /**
     * One string of corners rounded to whole pixels per area; sorting the strings makes the result
     * independent of the order of the areas, though not of which corner an area lists first.
     */
    static String signature(Collage_Layout layout) {
        List<String> parts = new ArrayList<>();
        for (CollageArea area : layout.areas) {
            StringBuilder s = new StringBuilder();
            for (PointF p : area.corners()) s.append(Math.round(p.x)).append(',').append(Math.round(p.y)).append(' ');
            parts.add(s.toString());
        }
        parts.sort(null);
        return parts.toString();
    }

    @Test
    public void everyLayoutDividesTheFrameIntoDistinctNonOverlappingAreas() {
        for (int count = 0; count <= 10; count++) {
            List<Collage_Layout> layouts = EditorUtils.buildCollageLayouts(count);
            assertEquals("layouts for " + count, VARIANTS[count], layouts.size());
            Set<String> divisions = new HashSet<>();
            for (Collage_Layout layout : layouts) {
                laidOut(layout);
                String name = count + " " + layout.getClass().getSimpleName() + " " + layout.steps;
                // pictures 2..9 get one area each; the one-picture layouts repeat it in 2 or more
                if (count >= 2) assertEquals(name, count, layout.getAreaCount());
                else assertTrue(name, layout.getAreaCount() >= 2);
                double total = 0;
                for (CollageArea area : layout.areas) {
                    double a = polygonArea(area.corners());
                    // Each area must be larger than 1% of the frame, 6300 px², which also fails
                    // any area whose corners run the other way and give a negative value.
                    assertTrue(name + " has an empty area", a > W * H / 100);
                    total += a;
                }
                // The sum may differ from 630000 by at most 1 px²; together with the point test
                // below this shows the areas tile the frame.
                assertEquals(name, W * H, total, 1);
                // A 40 by 35 grid of 1400 points. The offsets 0.37 and 0.61 put the first point at
                // (8.325, 12.2) and keep every point off x = 450 and y = 350, where a cut at 50%
                // lies.
                for (int i = 0; i < 40; i++) {
                    for (int j = 0; j < 35; j++) {
                        float x = (i + 0.37f) * W / 40, y = (j + 0.61f) * H / 35;
                        int inside = 0;
                        for (CollageArea area : layout.areas) if (area.contains(x, y)) inside++;
                        // A count of 0 means a gap between areas, and 2 or more means an overlap.
                        assertEquals(name + " at " + x + "," + y, 1, inside);
                    }
                }
                // HashSet.add returns false when the same signature was already added for this
                // picture count.
                assertTrue(name + " repeats another division", divisions.add(signature(layout)));
            }
        }
    }

    @Test
    public void aLayoutRebuiltFromItsInfoHasTheSameLines() {
        // Counts 0 and 10 are left out; they yield no layouts anyway.
        for (int count = 1; count <= 9; count++) {
            for (Collage_Layout layout : EditorUtils.buildCollageLayouts(count)) {
                laidOut(layout);
                // Padding, radian and a moved first line are all set away from their defaults, so
                // the copy can only match if getInfo carries each of them.
                layout.setPadding(6);
                layout.setRadian(10);
                layout.moveLine(layout.getLines().get(0), 20, 40);
                // The copy is built only from the info object, not from the layout itself.
                Collage_Layout copy = EditorUtils.createLayoutFromInfo(layout.getInfo());
                // The class of the copy follows getType alone: type 0 gives DefaultCollageLayout
                // and any other type gives AlternateCollageLayout.
                assertEquals(layout.getType() == 0 ? DefaultCollageLayout.class : AlternateCollageLayout.class, copy.getClass());
                // Lines are paired by index, so the copy must keep the order of the lines and have
                // at least as many.
                for (int i = 0; i < layout.getLines().size(); i++) {
                    AreaLine a = layout.getLines().get(i), b = copy.getLines().get(i);
                    assertEquals(a.start.x, b.start.x, 0.01);
                    assertEquals(a.start.y, b.start.y, 0.01);
                    assertEquals(a.end.x, b.end.x, 0.01);
                    assertEquals(a.end.y, b.end.y, 0.01);
                }
                // Equal lines are not enough on their own; the areas built from them must match to
                // the pixel as well.
                assertEquals(signature(layout), signature(copy));
                assertEquals(6, copy.padding, 0);
                assertEquals(10, copy.radian, 0);
            }
        }
    }

    @Test
    public void aMovedLineStaysOnItsEndLinesAndStopsBeforeAnAreaVanishes() {
        // straight: EditorUtils.createLine cuts the frame at 50%
        Collage_Layout straight = laidOut(new TwoPieceTemplateLayout(0));
        // The two-piece template has a single line, the horizontal cut.
        AreaLine line = straight.getLines().get(0);
        assertEquals(CollageLine.Direction.HORIZONTAL, line.direction());
        assertEquals(H / 2, line.start.y, 0.01);
        // The line's upperLine is the same object as area 0's top line.
        assertEquals(straight.getArea(0).lineTop, line.upperLine);
        // A move of 400 would put the line at y = 750, below the 700 px frame; moveLine returns
        // false and leaves the line at 350.
        assertFalse(straight.moveLine(line, 400, 70));
        assertEquals(H / 2, line.start.y, 0.01);
        // A move of 100 puts the line at y = 450, so area 0 above it is 450 high and area 1 below
        // it is 250 high.
        assertTrue(straight.moveLine(line, 100, 70));
        assertEquals(H / 2 + 100, straight.getArea(0).height(), 0.01);
        assertEquals(H / 2 - 100, straight.getArea(1).height(), 0.01);

        // slant: the ends slide along the top and bottom of the frame
        Collage_Layout slant = laidOut(new TwoPieceGridLayout(1));
        // The tilted line runs from the top edge at x = 504 to the bottom edge at x = 396.
        AreaLine tilted = slant.getLines().get(0);
        assertEquals(W * 0.56f, tilted.start.x, 0.01);
        assertEquals(W * 0.44f, tilted.end.x, 0.01);
        // A move of -50 shifts both ends left; they stay on y = 0 and y = 700, and the top end
        // goes from 504 to 454.
        assertTrue(slant.moveLine(tilted, -50, 70));
        assertEquals(0, tilted.start.y, 0.01);
        assertEquals(H, tilted.end.y, 0.01);
        assertEquals(W * 0.56f - 50, tilted.start.x, 0.01);
        // A further -500 would take the top end from 454 to -46, left of the frame, and moveLine
        // returns false.
        assertFalse(slant.moveLine(tilted, -500, 70));
    }
}
