/*
 * One-cut tables chosen by theme index 0 to 5. For example, 0h33.333 leaves a top third and a
 * bottom two thirds, as Collage_Layout reads cuts.
 */
package app.features.collage.layout.template;

import app.features.collage.DefaultCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class TwoPieceTemplateLayout extends DefaultCollageLayout {
    public static final String[] THEMES = {
            "0h50",
            "0v50",
            "0h33.333",
            "0h66.667",
            "0v33.333",
            "0v66.667",
    };

    public TwoPieceTemplateLayout(int theme) {
        super(THEMES[theme]);
    }
}
