/*
 * Undoes one selection. A click on a strip thumbnail's delete button removes that thumbnail view
 * from the selected strip and its album from the activity's selected list, then the activity
 * refreshes its selection display.
 */
package app.collage.photopicker.album;

import android.view.View;

import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;

public class RemoveImageListener implements View.OnClickListener {
    
    public final PickImage_Activity activity;
    public final View view;
    public final Album item;
    
    public RemoveImageListener(final PickImage_Activity activity, final View view, final Album item) {
        this.activity = activity;
        this.view = view;
        this.item = item;
    }
    
    @Override
    public void onClick(final View v) {
        activity.selectedLayout.removeView(view);
        // List.remove drops only the first match. Album does not override equals, so matching is
        // by identity, and an album added twice needs two deletes.
        activity.selectedImages.remove(item);
        // Called after both removals, so the activity sees the strip and the list already in step.
        activity.updateSelection();
    }
    
}
