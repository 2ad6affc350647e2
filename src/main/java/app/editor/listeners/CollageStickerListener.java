package app.editor.listeners;

import com.editphoto.photoeditorpro.photoeffects.activities.Collage_Activity;

import app.editor.features.text.Sticker;
import app.editor.features.text.TextEditorDialog;
import app.editor.sticker.BitmapSticker;

/**
 * Adds a BitmapSticker to the collage view when one is selected; goes back when the view has no stickers.
 */
public class CollageStickerListener implements TextEditorDialog.StickerListener {

    public final Collage_Activity activity;

    public CollageStickerListener(Collage_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        activity.collageView.addSticker(new BitmapSticker(activity.getApplicationContext(), sticker));
    }

    @Override
    public void onStickersEmpty() {
        if (activity.collageView.getStickers().isEmpty()) activity.onBackPressed();
    }
}
