package app.editor.listeners;

import android.view.View;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

import app.editor.features.text.TextEditorDialogFragment;

/**
 * Opens the text editor dialog for adding a sticker to the main canvas.
 */
public class EditStickerClickListener implements View.OnClickListener {
    // Activity where the sticker will be added
    public final Edit_Activity activity;

    public EditStickerClickListener(Edit_Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        // Clears the sticker being handled before the dialog opens.
        activity.photoEditorView.setHandlingSticker(null);
        // Show the text editor dialog and listen for its result.
        activity.textEditorDialogFragment = TextEditorDialogFragment.show(activity);
        // One callback serves both as the text editor listener and as the dialog's sticker
        // listener, so both results reach the same handler.
        TextStickerCallback callback = new TextStickerCallback(activity);
        activity.textEditorListener = callback;
        activity.textEditorDialogFragment.stickerListener = callback;
    }
}
