/*
 * Holds the style settings of one text sticker as public fields, and builds the list of shadow
 * presets that ShadowAdapter can show. The pickers write fontName with fontIndex and shadowStyle
 * with shadowIndex, each index being the tapped row in its list. A list's order therefore fixes
 * what a stored index means.
 */
package cyretor.picker;

import android.graphics.Color;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public class Sticker {
    public int textColor;
    public int strokeColor;
    public int backgroundColor;
    public int opacity;
    public int fontIndex;
    public String fontName;
    public boolean bold;
    public boolean italic;
    public int textSize;
    public int strokeWidth;
    public String text;
    public int letterSpacing;
    public int lineSpacing;
    public int padding;
    public int alignment;
    public int gravity;
    public Shader shader;
    public int rotation;
    public ShadowStyle shadowStyle;
    public int shadowIndex;
    public int shadowOffsetX;
    public int shadowOffsetY;

    /**
     * Returns a new list of 25 styles on each call. Index 0 has radius 0 and no offset, which
     * draws no shadow. Then come four groups of six colours, with offsets (4,4), (-4,-4), (-4,4)
     * and (4,-4). Group g starts at 1 + 6g, so index 9 is the third colour of the (-4,-4) group.
     */
    public static List<ShadowStyle> createShadowPresets() {
        List<ShadowStyle> presets = new ArrayList<>();
        presets.add(new ShadowStyle(0, 0, 0, Color.CYAN));
        // Positive dx and dy move the shadow right and down, since canvas y grows downward.
        presets.add(new ShadowStyle(8, 4, 4, Color.parseColor("#FF1493"))); // dark pink
        presets.add(new ShadowStyle(8, 4, 4, Color.MAGENTA)); // magenta
        presets.add(new ShadowStyle(8, 4, 4, Color.parseColor("#24ffff"))); // light blue
        presets.add(new ShadowStyle(8, 4, 4, Color.YELLOW)); // yellow
        presets.add(new ShadowStyle(8, 4, 4, Color.WHITE)); // white
        presets.add(new ShadowStyle(8, 4, 4, Color.GRAY)); // gray

        presets.add(new ShadowStyle(8, -4, -4, Color.parseColor("#FF1493"))); // dark pink
        presets.add(new ShadowStyle(8, -4, -4, Color.MAGENTA));
        presets.add(new ShadowStyle(8, -4, -4, Color.parseColor("#24ffff")));
        presets.add(new ShadowStyle(8, -4, -4, Color.YELLOW));
        presets.add(new ShadowStyle(8, -4, -4, Color.WHITE));
        presets.add(new ShadowStyle(8, -4, -4, Color.parseColor("#696969"))); // gray

        presets.add(new ShadowStyle(8, -4, 4, Color.parseColor("#FF1493"))); // dark pink
        presets.add(new ShadowStyle(8, -4, 4, Color.MAGENTA));
        presets.add(new ShadowStyle(8, -4, 4, Color.parseColor("#24ffff")));
        presets.add(new ShadowStyle(8, -4, 4, Color.YELLOW));
        presets.add(new ShadowStyle(8, -4, 4, Color.WHITE));
        presets.add(new ShadowStyle(8, -4, 4, Color.parseColor("#696969"))); // gray

        presets.add(new ShadowStyle(8, 4, -4, Color.parseColor("#FF1493"))); // dark pink
        presets.add(new ShadowStyle(8, 4, -4, Color.MAGENTA));
        presets.add(new ShadowStyle(8, 4, -4, Color.parseColor("#24ffff")));
        presets.add(new ShadowStyle(8, 4, -4, Color.YELLOW));
        presets.add(new ShadowStyle(8, 4, -4, Color.WHITE));
        presets.add(new ShadowStyle(8, 4, -4, Color.parseColor("#696969"))); // gray
        return presets;
    }

    /**
     * Carries the four arguments of setShadowLayer in that call's order; the fields are public and
     * mutable, so every holder of one instance sees a change.
     */
    public static class ShadowStyle {
        /**
         * Bán kính shadow
         */
        public int radius;

        /**
         * Độ dịch chuyển theo trục X
         */
        public int dx;

        /**
         * Độ dịch chuyển theo trục Y
         */
        public int dy;

        /**
         * Màu shadow
         */
        public int color;

        public ShadowStyle(int radius, int dx, int dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }
}
