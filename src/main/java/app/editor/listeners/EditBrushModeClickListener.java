package app.editor.listeners;

import android.view.View;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

import common.helpers.ColorHelper;
import app.paint.picker.ColorAdapter;

/**
 * Sets brush draw mode 2 with the color list.
 */
public class EditBrushModeClickListener implements View.OnClickListener {
    // Activity whose brush mode will be changed
    public final Edit_Activity activity;

    public EditBrushModeClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Show the size bar and the color list, selecting the first color
        activity.brushSizeSeekBar.setVisibility(View.VISIBLE);
        activity.colorRecyclerView.setVisibility(View.VISIBLE);
        ColorAdapter adapter = (ColorAdapter) activity.colorRecyclerView.getAdapter();
        // Every time this mode is chosen, the first color is selected again. The adapter
        // highlight, brush color and list scroll are kept in step.
        adapter.selectedPosition = 0;
        activity.onColorSelected(adapter.colors.get(0));
        activity.colorRecyclerView.scrollToPosition(0);
        // Redraws the list so the highlight moves to position 0.
        adapter.notifyDataSetChanged();

        //Hide the eraser size bar
        activity.eraserSeekBar.setVisibility(View.GONE);
        //Hide the magic brush list
        activity.magicRecyclerView.setVisibility(View.GONE);

        // Change the brush mode button highlighted
        activity.eraseButton.setImageResource(R.drawable.erase);
        // Background 0 removes the tab's background. Only the draw tab keeps the underline and the
        // accent color.
        activity.magicTab.setBackgroundResource(0);
        ColorHelper.applyColor(activity, R.color.unselected_color, activity.magicTab);
        activity.styleTab.setBackgroundResource(0);
        ColorHelper.applyColor(activity, R.color.unselected_color, activity.styleTab);
        activity.drawTab.setBackground(activity.getResources().getDrawable(R.drawable.border_bottom));
        ColorHelper.applyColor(activity, R.color.colorAccent, activity.drawTab);

        // Draw mode 2 is set on the view before brush drawing is switched on.
        activity.photoEditor.brushDrawingView.setDrawMode(2);
        activity.photoEditor.setBrushDrawingMode(true);
        // The size bar is reset to 20 each time, so the previous size is not kept.
        activity.brushSizeSeekBar.setProgress(20);
    }
}
