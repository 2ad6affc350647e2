/*
 * Three-area cut tables chosen by theme index 0 to 5. For example, 0h33.333 1h50 cuts off a top
 * third and then halves the rest, giving three equal rows.
 */
package app.features.collage.layout.template;

import app.features.collage.DefaultCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class ThreePieceTemplateLayout extends DefaultCollageLayout {
    public static final String[] THEMES = {
            "0h33.333 1h50",
            "0v33.333 1v50",
            "0h50 1v50",
            "0h50 0v50",
            "0v50 1h50",
            "0v50 0h50",
    };

    public ThreePieceTemplateLayout(int theme) {
        super(THEMES[theme]);
    }
}
