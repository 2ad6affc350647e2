/*
 * Eight-area cut tables, one handed to the superclass by theme index 0 to 10. Any other index
 * throws ArrayIndexOutOfBoundsException. Each entry holds seven cuts, and each cut read as
 * Collage_Layout reads them adds one area.
 */
package app.features.collage.layout.template;

import app.features.collage.DefaultCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class EightPieceTemplateLayout extends DefaultCollageLayout {
    /**
     * Trace of the first entry, with each ratio taken as a share of the area being cut: 0h50 gives
     * top 0 and bottom 1. Then 0v25, 1v33.333 and 2v50 split the top into four equal columns,
     * which moves the bottom to index 4. Then 4v25 onward does the same to the bottom.
     */
    public static final String[] THEMES = {
            "0h50 0v25 1v33.333 2v50 4v25 5v33.333 6v50",
            "0v50 0h25 1h33.333 2h50 4h25 5h33.333 6h50",
            "0h33.333 1h50 0v33.333 1v50 3v50 5v33.333 6v50",
            "0v33.333 1v50 0h33.333 1h50 3h50 5h33.333 6h50",
            "0h40 1h50 1v33.333 2v50 4v25 5v33.333 6v50",
            "0v40 1v50 1h33.333 2h50 4h25 5h33.333 6h50",
            "0h33.333 1h50 0v50 2v25 3v33.333 4v50 6v50",
            "0v33.333 1v50 0h50 2h25 3h33.333 4h50 6h50",
            "0h50 0v50 1h50 1v50 4v25 5v33.333 6v50",
            "0h25 1h33.333 2h50 0v50 2v33.333 4v50 6v66.667",
            "0v25 1v33.333 2v50 0h50 2h33.333 4h50 6h66.667",
    };

    public EightPieceTemplateLayout(int theme) {
        super(THEMES[theme]);
    }
}
