package app.features.collage.layout.grid;

import app.features.collage.AlternateCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class SevenPieceGridLayout extends AlternateCollageLayout {
    public static final String[] THEMES = {
            "0h50/45 0v33.333/38 1v50/46 3v25/30 4v33.333/38 5v50/44",
    };

    public SevenPieceGridLayout(int theme) {
        super(THEMES[theme]);
    }
}
