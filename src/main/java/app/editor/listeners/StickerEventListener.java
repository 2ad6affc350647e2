/*
 * Reacts to sticker events from the editor's sticker view on behalf of the editor activity.
 * Touching a bitmap sticker swaps it into the place of the currently handled sticker. Touching or
 * selecting any sticker shows the alpha seek bar at that sticker's alpha, while deselecting or
 * hiding one hides the bar. Editing a text sticker hides it and opens the text editor dialog,
 * whose callbacks either replace the sticker with the edited text or show it again. The remaining
 * touch, drag, zoom, flip and add callbacks do nothing.
 */
package app.editor.listeners;

import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

import cyretor.picker.Sticker;
import app.editor.features.text.TextEditorDialogFragment;
import app.editor.stickers.BitmapSticker;
import app.editor.stickers.EditableSticker;
import app.editor.stickers.StickerView;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;
import com.editphoto.photoeditorpro.photoeffects.editor.pe_PhotoEditorView;

import java.util.List;

/**
 * Sticker callbacks for Edit_Activity
 */
public class StickerEventListener implements StickerView.StickerListenerAdapter {

    public final Edit_Activity activity;

    public StickerEventListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerTouched(EditableSticker sticker) {
        // Only bitmap stickers are recolored and swapped; other stickers only update the alpha
        // seek bar below.
        if (sticker instanceof BitmapSticker) {
            ((BitmapSticker) sticker).color = Color.RED;
            pe_PhotoEditorView view = activity.photoEditorView;
            // Falls back to the last handled sticker when none is handled right now, so a swap
            // target still exists.
            if (view.handlingSticker == null) {
                view.handlingSticker = view.lastHandlingSticker;
            }
            // Put the touched sticker in place of the handled one
            if (view.handlingSticker != null && sticker != null) {
                Matrix matrix = view.handlingSticker.matrix;
                // Copying the matrix and both flip flags puts the new sticker at the same
                // position, scale, rotation and mirroring as the one it replaces.
                sticker.matrix.set(matrix);
                EditableSticker handlingSticker = view.handlingSticker;
                sticker.flippedHorizontally = handlingSticker.flippedHorizontally;
                sticker.flippedVertically = handlingSticker.flippedVertically;
                List<EditableSticker> stickers = view.stickers;
                // The handled sticker must be in the stickers list, since indexOf otherwise
                // returns -1 and set would throw.
                stickers.set(stickers.indexOf(handlingSticker), sticker);
                view.handlingSticker = sticker;
                view.invalidate();
            }
            activity.photoEditorView.invalidate();
        }

        activity.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
        // The seek bar progress is set straight from the sticker's alpha value.
        activity.stickerAlphaSeekBar.setProgress(sticker.getAlpha());

    }

    @Override
    public void onStickerSelected(EditableSticker sticker) {
        activity.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
        activity.stickerAlphaSeekBar.setProgress(sticker.getAlpha());
    }

    @Override
    public void onStickerDeselected() {
        activity.stickerAlphaSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void onStickerHidden(EditableSticker sticker) {
        activity.stickerAlphaSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void onTextStickerEdit(EditableSticker sticker) {
        if (sticker instanceof BitmapSticker) {
            // The sticker is hidden and deselected while its text is edited in the dialog.
            sticker.visible = false;
            activity.photoEditorView.setHandlingSticker(null);
            Sticker stickerText = ((BitmapSticker) sticker).stickerText;
            TextEditorDialogFragment editTextFragment = new TextEditorDialogFragment();
            editTextFragment.sticker = stickerText;
            editTextFragment.show(activity.getSupportFragmentManager(), "TextEditorDialogFragment");
            activity.textEditorDialogFragment = editTextFragment;
            activity.textEditorListener = new TextEditorDialogFragment.StickerListener() {

                @Override
                public void onTextAdded(Sticker textSticker) {
                    // Removes whatever sticker the view reports as last handled and adds a new
                    // BitmapSticker made from the edited text in its place.
                    activity.photoEditorView.getStickers().remove(activity.photoEditorView.getLastHandlingSticker());
                    activity.photoEditorView.addSticker(new BitmapSticker(activity, textSticker));
                }

                @Override
                public void onStickersCleared() {
                    pe_PhotoEditorView view = activity.photoEditorView;
                    EditableSticker lastHandlingSticker = view.lastHandlingSticker;
                    // Show the sticker again that was hidden while editing
                    if (lastHandlingSticker != null && !lastHandlingSticker.visible) {
                        lastHandlingSticker.visible = true;
                        view.invalidate();
                    }
                }
            };
            // The same listener object is kept on the activity and handed to the dialog, so both
            // refer to one callback.
            activity.textEditorDialogFragment.stickerListener = activity.textEditorListener;
        }
    }

    @Override
    public void onTouchDown(float x, float y) {

    }

    @Override
    public void onStickerDragFinished(EditableSticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(EditableSticker sticker) {

    }

    @Override
    public void onTouchMove(float x, float y) {

    }

    @Override
    public void onTouchUp(float x, float y) {

    }

    @Override
    public void onStickerFlipped(EditableSticker sticker) {

    }

    @Override
    public void onStickerAdded(EditableSticker sticker) {

    }

}
