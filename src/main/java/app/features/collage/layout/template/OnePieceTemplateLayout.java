/*
 * Cut tables chosen by theme index 0 to 5. Read as Collage_Layout reads cuts, the first two halve
 * the frame once, and the others make four, six, six and nine areas.
 */
package app.features.collage.layout.template;

import app.features.collage.DefaultCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class OnePieceTemplateLayout extends DefaultCollageLayout {
    public static final String[] THEMES = {
            "0h50",
            "0v50",
            "0h50 0v50 2v50",
            "0h33.333 1h50 0v50 2v50 4v50",
            "0v33.333 1v50 0h50 2h50 4h50",
            "0h33.333 1h50 0v33.333 1v50 3v33.333 4v50 6v33.333 7v50",
    };

    public OnePieceTemplateLayout(int theme) {
        super(THEMES[theme]);
    }
}
