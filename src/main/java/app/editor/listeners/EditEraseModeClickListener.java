package app.editor.listeners;

import android.view.View;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

import app.common.ColorHelper;
import app.editor.core.BrushPack;
import app.editor.core.DrawingController;
import app.paint.picker.BrushAdapter;

/**
 * Switches the brush panel to the magic brush list and draw mode 3.
 */
public class EditEraseModeClickListener implements View.OnClickListener {
    // The activity whose brush settings will be changed.
    public final Edit_Activity activity;

    public EditEraseModeClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.brushSizeSeekBar.setVisibility(View.VISIBLE);
        // Hide the color list and the style brush list, show the magic brush list
        activity.colorRecyclerView.setVisibility(View.GONE);
        activity.styleRecyclerView.setVisibility(View.GONE);
        activity.magicRecyclerView.setVisibility(View.VISIBLE);

        // Highlight the magic brush tab
        activity.eraseButton.setImageResource(R.drawable.erase);
        activity.magicTab.setBackground(activity.getResources().getDrawable(R.drawable.border_bottom));
        ColorHelper.applyColor(activity, R.color.colorAccent, activity.magicTab);
        activity.styleTab.setBackgroundResource(0);
        ColorHelper.applyColor(activity, R.color.unselected_color, activity.styleTab);
        activity.drawTab.setBackgroundResource(0);
        ColorHelper.applyColor(activity, R.color.unselected_color, activity.drawTab);

        // Select the first magic brush
        DrawingController controller = activity.drawingController;
        BrushPack brushPack = (BrushPack) BrushAdapter.callp3(activity.getApplicationContext()).get(0);
        controller.drawingView.setCurrentMagicBrush(brushPack);
        activity.drawingController.drawingView.setDrawMode(3);
        activity.drawingController.setBrushDrawingMode(true);
        BrushAdapter adapter = (BrushAdapter) activity.magicRecyclerView.getAdapter();
        adapter.selectedPosition = 0;
        activity.magicRecyclerView.j0(0);
        adapter.notifyDataSetChanged();
    }
}
