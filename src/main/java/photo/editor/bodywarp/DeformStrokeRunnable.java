/*
 * Applies one degree-bar value to each marker sticker on the GL thread. The mesh is restored
 * first, so the result depends only on the current value, centred on each marker's point with half
 * its size as radius.
 */
package photo.editor.bodywarp;

import android.graphics.PointF;

import photo.editor.sticker.CirclePointSticker;
import app.editor.stickers.EditableSticker;

public class DeformStrokeRunnable implements Runnable {
    public final BodyWarpFragment fragment;
    public final int strokeCount;
    public final float width;
    public final float height;

    public DeformStrokeRunnable(BodyWarpFragment owner, int strokeCount, float width, float height) {
        this.fragment = owner;
        this.strokeCount = strokeCount;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (this.fragment.deformFilter != null) {
            this.fragment.deformFilter.restore();


            for (EditableSticker _sticker : this.fragment.photoEditorView.getStickers()) {
                // Every sticker must be a CirclePointSticker; the tool handler clears the list
                // before adding markers.
                CirclePointSticker sticker = (CirclePointSticker) _sticker;
                PointF point = sticker.point;

                // apply one bloat or wrinkle step per degree of the seek bar
                for (int index = 0; index < Math.abs(this.strokeCount); index++) {
                    if (this.strokeCount > 0) {
                        this.fragment.deformFilter.bloatDeform(point.x, point.y, this.width, this.height, sticker.getSize() / 2, 0.03f);
                    } else if (this.strokeCount < 0) {
                        this.fragment.deformFilter.wrinkleDeform(point.x, point.y, this.width, this.height, sticker.getSize() / 2, 0.03f);
                    }
                }
            }
        }
    }
}
