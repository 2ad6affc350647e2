package app.features.collage.layout.grid;

import app.features.collage.AlternateCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class TwoPieceGridLayout extends AlternateCollageLayout {
    public static final String[] THEMES = {
            "0h56/44",
            "0v56/44",
    };

    public TwoPieceGridLayout(int theme) {
        super(THEMES[theme]);
    }
}
