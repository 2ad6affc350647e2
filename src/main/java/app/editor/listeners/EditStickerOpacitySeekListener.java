/*
 * Applies the opacity seek bar's progress to whichever sticker the photo editor view currently has
 * selected.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

import app.editor.stickers.EditableSticker;

/**
 * Sets the sticker opacity level when its slider is engaged.
 */
public class EditStickerOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    // Activity where the sticker resides.
    public final Edit_Activity activity;

    public EditStickerOpacitySeekListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EditableSticker currentEditSticker = activity.photoEditorView.getCurrentSticker();
        // With no sticker selected, moving the bar does nothing.
        if (currentEditSticker != null) {
            currentEditSticker.setOpacity(progress);
            // Invalidating makes the view redraw, so the new opacity shows right away rather than
            // on the next unrelated redraw.
            activity.photoEditorView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
