package photo.editor.sticker.icon;

import android.view.MotionEvent;

import app.editor.stickers.StickerView;

/**
 * Handle behaviour: dragging it scales and rotates the handled sticker about its centre.
 */
public class ZoomIconEvent {

    /**
     * Nothing happens on touch-down; the move events do the work.
     */
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event.getX(), event.getY());
    }

    public void onActionUp(StickerView view, MotionEvent event) {
        // The end of a zoom is reported only when both a listener and a handled sticker are set.
        if (view.stickerListener != null && view.handlingSticker != null) {
            view.stickerListener.onStickerZoomFinished(view.handlingSticker);
        }
    }
}
