/*
 * Links the brush size seek bar to the drawing view of the activity's photo editor; only progress
 * changes have any effect.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

import app.editor.core.DrawingView;

/**
 * Sets brush size according to [progress].
 */
public class EditSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Edit_Activity activity;

    public EditSizeSeekListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DrawingView drawingView = activity.photoEditor.brushDrawingView;
        if (drawingView != null) {
            // Progress is offset by 10, so progress 0 still gives a brush size of 10 and progress
            // 20 gives 30.
            drawingView.setBrushSize((float) (progress + 10));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
