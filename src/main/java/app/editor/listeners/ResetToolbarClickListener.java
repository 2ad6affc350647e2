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

public class ResetToolbarClickListener implements View.OnClickListener {

    public final Edit_Activity activity;

    public ResetToolbarClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hide the other panels and show the eraser seek bar
        activity.filterLayout.setVisibility(View.GONE);
        activity.adjustLayout.setVisibility(View.GONE);
        activity.eraserSeekBar.setVisibility(View.VISIBLE);
        activity.stickerLayout.setVisibility(View.GONE);

        // "DeSelect" the other tools
        activity.filterButton.setBackgroundResource(0);
        ColorHelper.applyColor(activity, R.color.unselected_color, activity.filterButton);
        activity.adjustButton.setBackgroundResource(0);
        ColorHelper.applyColor(activity, R.color.unselected_color, activity.adjustButton);
        activity.stickerButton.setBackgroundResource(0);
        ColorHelper.applyColor(activity, R.color.unselected_color, activity.stickerButton);
        activity.eraserImage.setImageResource(R.drawable.erase_selected);

        activity.photoEditor.brushEraser();
        activity.eraserSeekBar.setProgress(20);
    }

}
