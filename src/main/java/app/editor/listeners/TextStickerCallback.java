/*
 * Connects the text editor dialog to the editor: entered text becomes a new bitmap sticker on the
 * photo editor view, and clearing stickers leaves the screen once none remain.
 */
package app.editor.listeners;

import cyretor.picker.Sticker;
import app.editor.features.text.TextEditorDialogFragment;
import app.editor.stickers.BitmapSticker;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

/**
 * Callback of the text editor: adds the entered text as a sticker
 *
 */
public class TextStickerCallback implements TextEditorDialogFragment.StickerListener {

    public final Edit_Activity activity;

    public TextStickerCallback(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextAdded(Sticker sticker) {
        activity.photoEditorView.addSticker(new BitmapSticker(activity.getApplicationContext(), sticker));
    }

    @Override
    public void onStickersCleared() {
        // Backs out only when the view has no stickers left; otherwise the stickers stay and the
        // screen stays open.
        if (activity.photoEditorView.getStickers().isEmpty()) {
            activity.onBackPressed();
        }
    }

}
