/*
 * Four-area cut tables chosen by theme index 0 to 7. Read as Collage_Layout reads them, 0h50 0v50
 * 2v50 halves the frame, then halves the top and then the bottom, giving a 2x2 grid.
 */
package app.features.collage.layout.template;

import app.features.collage.DefaultCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class FourPieceTemplateLayout extends DefaultCollageLayout {
    public static final String[] THEMES = {
            "0h50 0v50 2v50",
            "0h25 1h33.333 2h50",
            "0v25 1v33.333 2v50",
            "0h50 1v33.333 2v50",
            "0h50 0v33.333 1v50",
            "0v50 1h33.333 2h50",
            "0v50 0h33.333 1h50",
            "0v50 0h33.333 2h66.667",
    };

    public FourPieceTemplateLayout(int theme) {
        super(THEMES[theme]);
    }
}
