package photo.editor.sticker;

import app.editor.stickers.EditableSticker;

/**
 * Holds the sticker view's listener type. StickerView implements this, so
 * StickerView.StickerListenerAdapter and StickerListener.StickerListenerAdapter are the same interface.
 */
public interface StickerListener {

    // Events of the sticker view; each is sent once, and every method does nothing unless overridden
    interface StickerListenerAdapter {
        // A finger went down on a sticker (it is now the handled one)
        default void onStickerTouched(EditableSticker sticker) {
        }

        // A sticker was tapped without moving
        default void onStickerSelected(EditableSticker sticker) {
        }

        // A touch on empty space let go of the handled sticker
        default void onStickerDeselected() {
        }

        // The sticker was hidden (e.g. while its text is edited)
        default void onStickerHidden(EditableSticker sticker) {
        }

        // A sticker was tapped twice
        default void onTextStickerEdit(EditableSticker sticker) {
        }

        // Raw finger positions on the view, sent whether a sticker is hit or not
        default void onTouchDown(float x, float y) {
        }

        default void onTouchMove(float x, float y) {
        }

        default void onTouchUp(float x, float y) {
        }

        default void onStickerDragFinished(EditableSticker sticker) {
        }

        default void onStickerZoomFinished(EditableSticker sticker) {
        }

        default void onStickerFlipped(EditableSticker sticker) {
        }

        default void onStickerAdded(EditableSticker sticker) {
        }
    }
}
