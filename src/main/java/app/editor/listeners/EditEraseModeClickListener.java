package app.editor.listeners;

import android.view.View;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

import common.helpers.ColorHelper;

/**
 * Selects the eraser: hides the other tool panels, deselects the other tools
 * and shows the eraser seek bar
 *
 */

public class EditEraseModeClickListener implements View.OnClickListener {

    public final Edit_Activity activity;

    public EditEraseModeClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hide the other panels and show the eraser seek bar
        activity.brushSizeSeekBar.setVisibility(View.GONE);
        activity.colorRecyclerView.setVisibility(View.GONE);
        activity.eraserSeekBar.setVisibility(View.VISIBLE);
        activity.magicRecyclerView.setVisibility(View.GONE);

        // "DeSelect" the other tools
        activity.styleTab.setBackgroundResource(0);
        ColorHelper.applyColor(activity, R.color.unselected_color, activity.styleTab);
        activity.magicTab.setBackgroundResource(0);
        ColorHelper.applyColor(activity, R.color.unselected_color, activity.magicTab);
        activity.drawTab.setBackgroundResource(0);
        ColorHelper.applyColor(activity, R.color.unselected_color, activity.drawTab);
        activity.eraseButton.setImageResource(R.drawable.erase_selected);

        // Switches the editor to erasing. The eraser size bar is reset to 20 on every selection.
        activity.photoEditor.brushEraser();
        activity.eraserSeekBar.setProgress(20);
    }

}
