/*
 * Picks one of four cut strings by theme index and hands it to the slant-line layout; only indexes
 * 0 to 3 are valid.
 */
package app.features.collage.layout.grid;

import app.features.collage.AlternateCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class OnePieceGridLayout extends AlternateCollageLayout {
    public static final String[] THEMES = {
            "0h56/44",
            "0v56/44",
            "0h56/44 0v56/44 2v44/56",
            "0v33.333/40 1v55/45 0h56/44 2h44/56 4h56/44",
    };

    public OnePieceGridLayout(int theme) {
        super(THEMES[theme]);
    }
}
