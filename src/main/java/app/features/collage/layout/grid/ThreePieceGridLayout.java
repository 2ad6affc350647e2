/*
 * Six three-area cut tables, one picked by theme index. Each cut carries two ratios, which
 * Collage_Layout reads as the share where the line starts and the share where it ends.
 */
package app.features.collage.layout.grid;

import app.features.collage.AlternateCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class ThreePieceGridLayout extends AlternateCollageLayout {
    public static final String[] THEMES = {
            "0h50/40 1v56/44",
            "0h60/50 0v56/44",
            "0v50/40 1h56/44",
            "0v60/50 0h56/44",
            "0h30/36 1h50/46",
            "0v30/36 1v50/46",
    };

    public ThreePieceGridLayout(int theme) {
        // Any theme outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        super(THEMES[theme]);
    }
}
