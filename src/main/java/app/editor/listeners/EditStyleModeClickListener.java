/*
 * Routes a click on whatever view it is attached to into selectStyleMode on the Edit_Activity
 * given at construction.
 */
package app.editor.listeners;

import android.view.View;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

public class EditStyleModeClickListener implements View.OnClickListener {
    public final Edit_Activity activity;

    public EditStyleModeClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectStyleMode();
    }
}
