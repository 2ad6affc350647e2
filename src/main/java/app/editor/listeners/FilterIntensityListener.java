/*
 * Forwards seek bar changes straight to the photo editor view as filter intensity.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

/**
 * Sets the intensity of filter to selected progress
 *
 */
public class FilterIntensityListener implements SeekBar.OnSeekBarChangeListener {

  public final Edit_Activity activity;

  public FilterIntensityListener(Edit_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Dividing by 100f gives a float fraction, so progress 40 becomes 0.4. Changes made in code
    // trigger this too, since fromUser is ignored.
    activity.photoEditorView.setFilterIntensity(progress / 100f);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }

}
