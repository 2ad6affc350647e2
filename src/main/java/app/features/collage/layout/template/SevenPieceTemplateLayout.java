/*
 * Seven-area cut tables chosen by theme index 0 to 8.
 */
package app.features.collage.layout.template;

import app.features.collage.DefaultCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class SevenPieceTemplateLayout extends DefaultCollageLayout {
    /**
     * Read as Collage_Layout reads cuts, the first entry works like this. 0h50 makes a top half
     * and a bottom half. 0v33.333 1v50 splits the top into three equal columns, moving the bottom
     * to index 3. Then 3v25 4v33.333 5v50 splits the bottom into four equal columns.
     */
    public static final String[] THEMES = {
            "0h50 0v33.333 1v50 3v25 4v33.333 5v50",
            "0h50 0v25 1v33.333 2v50 4v33.333 5v50",
            "0v50 0h33.333 1h50 3h25 4h33.333 5h50",
            "0v50 0h25 1h33.333 2h50 4h33.333 5h50",
            "0v50 1v50 1h33.333 2h50 4h33.333 5h50",
            "0h33.333 1h50 1v33.333 2v50 4v33.333 5v50",
            "0h33.333 1h50 0v50 2v33.333 3v50 5v50",
            "0v33.333 1v50 0h50 2h33.333 3h50 5h50",
            "0h25 1h66.667 0v33.333 1v50 4v33.333 5v50",
    };

    public SevenPieceTemplateLayout(int theme) {
        super(THEMES[theme]);
    }
}
