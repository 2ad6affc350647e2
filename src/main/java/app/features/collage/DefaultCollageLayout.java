/*
 * Builds its layout from a cut string, as the slant-line layout does, but splits areas with lines
 * made by EditorUtils.createLine; getType reports 0 where the slant-line layout reports 1.
 */
package app.features.collage;

import com.editphoto.photoeditorpro.photoeffects.features.collage.Collage_Layout;

import app.ads.EditorUtils;
import app.features.collage.area.AreaLine;
import app.features.collage.area.CollageArea;

// A layout of straight lines.
public class DefaultCollageLayout extends Collage_Layout {

    public DefaultCollageLayout(String steps) {
        super(steps);
    }

    public DefaultCollageLayout(Collage_Layout.Info info) {
        super(info.steps);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected AreaLine cut(CollageArea area, CollageLine.Direction direction, float ratio, float ratio2) {
        // Only ratio is passed on; ratio2 is not used here.
        return EditorUtils.createLine(area, direction, ratio);
    }
}
