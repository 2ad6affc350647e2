package photo.editor.bodywarp;

import android.graphics.PointF;

import photo.editor.sticker.CirclePointSticker;
import app.editor.stickers.EditableSticker;

public class DeformStrokeRunnable implements Runnable {
    public final BodyWarpFragment fragment;
    public final int strokeCount;
    public final float dx;
    public final float dy;

    public DeformStrokeRunnable(BodyWarpFragment owner, int strokeCount, float x, float y) {
        this.fragment = owner;
        this.strokeCount = strokeCount;
        this.dx = x;
        this.dy = y;
    }

    @Override
    public void run() {
        if (this.fragment.deformFilter != null) {
            this.fragment.deformFilter.restore();


            for (EditableSticker _sticker : this.fragment.photoEditorView.getStickers()) {
                CirclePointSticker sticker = (CirclePointSticker) _sticker;
                PointF point = sticker.point;

                // apply one bloat or wrinkle step per degree of the seek bar
                for (int index = 0; index < Math.abs(this.strokeCount); index++) {
                    if (this.strokeCount > 0) {
                        this.fragment.deformFilter.bloatDeform(point.x, point.y, this.dx, this.dy, sticker.getSize() / 2, 0.03f);
                    } else if (this.strokeCount < 0) {
                        this.fragment.deformFilter.wrinkleDeform(point.x, point.y, this.dx, this.dy, sticker.getSize() / 2, 0.03f);
                    }
                }
            }
        }
    }
}
