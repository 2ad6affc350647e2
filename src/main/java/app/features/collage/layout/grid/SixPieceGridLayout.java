/*
 * Picks one of two cut strings by theme index and hands it to the slant-line layout; any index
 * other than 0 or 1 throws.
 */
package app.features.collage.layout.grid;

import app.features.collage.AlternateCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class SixPieceGridLayout extends AlternateCollageLayout {
    public static final String[] THEMES = {
            "0h50/45 0v33.333/38 1v50/46 3v33.333/28 4v50/54",
            "0v50/45 0h33.333/38 1h50/46 3h33.333/28 4h50/54",
    };

    public SixPieceGridLayout(int theme) {
        super(THEMES[theme]);
    }
}
