/*
 * Maps a seek bar position onto the selected adjustment item's value range and pushes the result
 * to the editor's GL surface view. The fraction is stored on the item as progress and the computed
 * value as intensity, so both stay with the item.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.editor.core.PhotoEditor;
import app.editor.features.adjust.AdjustAdapter;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

/**
 * Applies the seek bar position to the selected adjustment as filter intensity
 */
public class AdjustIntensitySeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Edit_Activity activity;

    public AdjustIntensitySeekListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AdjustAdapter adjustAdapter = activity.adjustAdapter;
        AdjustAdapter.AdjustItem item = adjustAdapter.items.get(adjustAdapter.selectedIndex);
        PhotoEditor photoEditor = activity.photoEditor;
        // The cast comes before the division so the fraction is a float. For example, progress 25
        // of max 100 gives 0.25.
        float value = (float) progress / seekBar.getMax();
        // Without a photo editor nothing changes, not even the item's stored progress.
        if (photoEditor != null) {
            item.progress = value;
            // The lower half of the bar runs from the minimum to the origin value, the upper half from the origin to the maximum
            float intensity;
            if (value <= 0.0F) {
                intensity = item.minValue;
            } else if (value >= 1.0F) {
                intensity = item.maxValue;
            } else if (value <= 0.5F) {
                float minValue = item.minValue;
                // Example with min -1, origin 0 and max 1: value 0.25 gives (0 - -1) * 0.25 * 2 -
                // 1 = -0.5, and value 0.5 gives exactly the origin.
                intensity = (item.originValue - minValue) * value * 2.0F + minValue;
            } else {
                float maxValue = item.maxValue;
                // Same example: value 0.75 gives (1 - 0.75) * (0 - 1) * 2 + 1 = 0.5. At 0.5 this
                // formula also yields the origin, so the two halves join.
                intensity = (1.0F - value) * (item.originValue - maxValue) * 2.0F + maxValue;
            }
            item.intensity = intensity;
            photoEditor.glSurfaceView.setFilterIntensityForIndex(intensity, item.index, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
