/*
 * Five-area cut tables, one passed to the superclass by theme index 0 to 16. Any other index
 * throws ArrayIndexOutOfBoundsException. Read as Collage_Layout reads cuts, the four cuts of an
 * entry make five areas.
 */
package app.features.collage.layout.template;

import app.features.collage.DefaultCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class FivePieceTemplateLayout extends DefaultCollageLayout {
    /**
     * Worked example, taking each ratio as a share of the area being cut: 0h20 1h25 2h33.333 3h50
     * leaves strips of 20%, then 25% of 80, 33.333% of 60 and 50% of 40. That is five equal 20%
     * rows.
     */
    public static final String[] THEMES = {
            "0h50 0v50 2v33.333 3v50",
            "0h50 0v33.333 1v50 3v50",
            "0v50 0h50 2h33.333 3h50",
            "0v50 0h33.333 1h50 3h50",
            "0h20 1h25 2h33.333 3h50",
            "0v20 1v25 2v33.333 3v50",
            "0h40 1h50 1v50 3v50",
            "0h60 0h50 0v50 2v50",
            "0v40 1v50 1h50 3h50",
            "0v60 0v50 0h50 2h50",
            "0h25 1h66.667 1v33.333 2v50",
            "0v25 1v66.667 1h33.333 2h50",
            "0h66.667 0v25 1v33.333 2v50",
            "0h33.333 1v25 2v33.333 3v50",
            "0v66.667 0h25 1h33.333 2h50",
            "0v33.333 1h25 2h33.333 3h50",
            "0v60 1h40 2v50 3h50",
    };

    public FivePieceTemplateLayout(int theme) {
        super(THEMES[theme]);
    }
}
