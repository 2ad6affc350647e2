/*
 * Picks one of seven cut strings by theme index and hands it to the slant-line layout; an index
 * outside 0 to 6 throws ArrayIndexOutOfBoundsException.
 */
package app.features.collage.layout.grid;

import app.features.collage.AlternateCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class FourPieceGridLayout extends AlternateCollageLayout {
    public static final String[] THEMES = {
            "0h50/45 0v56/44 2v44/56",
            "0h25/30 1h33.333/38 2h50/44",
            "0v25/30 1v33.333/38 2v50/44",
            "0h40/50 1v33.333/40 2v50/45",
            "0h60/50 0v33.333/40 1v50/45",
            "0v40/50 1h33.333/40 2h50/45",
            "0v60/50 0h33.333/40 1h50/45",
    };

    public FourPieceGridLayout(int theme) {
        super(THEMES[theme]);
    }
}
