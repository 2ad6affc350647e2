package app.editor.listeners;

import com.editphoto.photoeditorpro.photoeffects.activities.Collage_Activity;

import cyretor.picker.Sticker;
import app.editor.features.text.TextEditorDialogFragment;
import app.editor.stickers.BitmapSticker;

/**
 * Adds a BitmapSticker to the collage view when one is selected; goes back when the view has no stickers.
 */
public class CollageStickerListener implements TextEditorDialogFragment.StickerListener {

    public final Collage_Activity activity;

    public CollageStickerListener(Collage_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextAdded(Sticker sticker) {
        // The picked sticker is wrapped with the application context, then the tool panel is
        // closed.
        activity.collageView.addSticker(new BitmapSticker(activity.getApplicationContext(), sticker));
        activity.showTool(Collage_Activity.TOOL_NONE);
    }

    @Override
    public void onStickersCleared() {
        // If the view holds no stickers after clearing, the screen goes back. Otherwise only the
        // tool panel closes.
        if (activity.collageView.getStickers().isEmpty()) activity.onBackPressed();
        else activity.showTool(Collage_Activity.TOOL_NONE);
    }
}
