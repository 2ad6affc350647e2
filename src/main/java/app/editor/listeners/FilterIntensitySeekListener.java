/*
 * Converts the seek bar position into a filter intensity on the photo editor view each time it
 * changes; the start and stop touch callbacks do nothing.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

/**
 * Filter Intensity Seek Bar Listener
 */
public class FilterIntensitySeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Edit_Activity activity;

    public FilterIntensitySeekListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress / 100f yields a float, so 75 becomes 0.75 instead of being cut to 0 by integer
        // division.
        activity.photoEditorView.setFilterIntensity(progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
