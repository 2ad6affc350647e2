package app.editor.listeners;

import android.view.View;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

import common.helpers.ColorHelper;
import app.photo.editor.core.model.BrushPack;
import app.paint.picker.BrushAdapter;

/**
 * Switches the brush panel to the magic brush list and draw mode 3.
 */
public class EditMagicModeClickListener implements View.OnClickListener {
    // The activity whose brush settings will be changed.
    public final Edit_Activity activity;

    public EditMagicModeClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The brush size bar stays visible in magic mode, as it does when drawing.
        activity.brushSizeSeekBar.setVisibility(View.VISIBLE);
        // Hide the color list and the eraser size bar, show the magic brush list
        activity.colorRecyclerView.setVisibility(View.GONE);
        activity.eraserSeekBar.setVisibility(View.GONE);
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
        BrushPack brushPack = BrushAdapter.loadBrushPacks(activity.getApplicationContext()).get(0);
        activity.photoEditor.brushDrawingView.setCurrentMagicBrush(brushPack);
        activity.photoEditor.brushDrawingView.setDrawMode(3);
        activity.photoEditor.setBrushDrawingMode(true);
        // The list is expected to hold a BrushAdapter; any other adapter makes this cast throw.
        BrushAdapter adapter = (BrushAdapter) activity.magicRecyclerView.getAdapter();
        // Keeps the list's highlight on the first entry, matching the brush chosen above.
        adapter.selectedPosition = 0;
        activity.magicRecyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }
}
