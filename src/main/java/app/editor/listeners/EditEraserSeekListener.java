/*
 * Links the eraser seek bar to the drawing view of the activity's photo editor. Each progress
 * change sets the eraser size to the raw progress value, and releasing the bar calls brushEraser
 * on the editor.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

import app.editor.core.DrawingView;

/**
 * Sets eraser size according to [progress].
 */
public class EditEraserSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Edit_Activity activity;

    public EditEraserSeekListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Update eraser size according to seekBar
        DrawingView drawingView = activity.photoEditor.brushDrawingView;
        // When the drawing view is null, progress changes are ignored.
        if (drawingView != null) {
            drawingView.setBrushEraserSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.photoEditor.brushEraser();
    }
}
