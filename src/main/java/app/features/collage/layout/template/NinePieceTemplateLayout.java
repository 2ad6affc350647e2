/*
 * Nine-area cut tables chosen by theme index 0 to 7, and any other index throws
 * ArrayIndexOutOfBoundsException.
 */
package app.features.collage.layout.template;

import app.features.collage.DefaultCollageLayout;

// Its themes, one cut table each (see Collage_Layout).
public class NinePieceTemplateLayout extends DefaultCollageLayout {
    /**
     * Read as Collage_Layout reads cuts, the first entry works like this. 0h33.333 1h50 makes
     * three equal rows. 0v33.333 1v50 splits row 0 into three columns, which pushes the other rows
     * to indexes 3 and 6. Then 3v33.333 4v50 and 6v33.333 7v50 split those rows the same way,
     * giving a 3x3 grid.
     */
    public static final String[] THEMES = {
            "0h33.333 1h50 0v33.333 1v50 3v33.333 4v50 6v33.333 7v50",
            "0h33.333 1h50 0v33.333 1v50 3v25 4v66.667 6v33.333 7v50",
            "0h40 1h33.333 0v25 1v33.333 2v50 5v25 6v33.333 7v50",
            "0v40 1v33.333 0h25 1h33.333 2h50 5h25 6h33.333 7h50",
            "0h66.667 0v66.667 1h33.333 2h50 4v20 5v25 6v33.333 7v50",
            "0h33.333 1h50 0v50 2v20 3v25 4v33.333 5v50 7v50",
            "0v33.333 1v50 0h50 2h20 3h25 4h33.333 5h50 7h50",
            "0v33.333 1v50 0h33.333 1h50 3h25 4h66.667 6h33.333 7h50",
    };

    public NinePieceTemplateLayout(int theme) {
        super(THEMES[theme]);
    }
}
