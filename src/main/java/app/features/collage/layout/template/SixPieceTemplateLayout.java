/*
 * Six-area cut tables chosen by theme index 0 to 11, and any other index throws
 * ArrayIndexOutOfBoundsException.
 */
package app.features.collage.layout.template;

import app.features.collage.DefaultCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class SixPieceTemplateLayout extends DefaultCollageLayout {
    public static final String[] THEMES = {
            "0h50 0v33.333 1v50 3v33.333 4v50",
            "0v50 0h33.333 1h50 3h33.333 4h50",
            "0h50 0v33.333 1v50 3v50 4v50",
            "0v33.333 1h20 2h25 3h33.333 4h50",
            "0h33.333 1v20 2v25 3v33.333 4v50",
            "0h33.333 1h50 0v50 3v33.333 4v50",
            "0v50 0h33.333 1h50 3h25 4h66.667",
            "0h66.667 0v66.667 1h50 3v33.333 4v50",
            "0v16.667 1v20 2v25 3v33.333 4v50",
            "0h16.667 1h20 2h25 3h33.333 4h50",
            "0h25 1h66.667 1v50 1h50 3h50",
            "0v33.333 1v50 0h50 3h33.333 4h50",
    };

    public SixPieceTemplateLayout(int theme) {
        super(THEMES[theme]);
    }
}
