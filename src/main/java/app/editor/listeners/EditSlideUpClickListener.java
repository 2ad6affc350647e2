/*
 * Click handler that hides the activity's bottom toolbar and then slides the activity's slide
 * panel up through its slideUp method.
 */
package app.editor.listeners;

import android.view.View;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

/**
 * Hides the bottom toolbar and slides a panel up.
 */
public class EditSlideUpClickListener implements View.OnClickListener {
    public final Edit_Activity activity;

    public EditSlideUpClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomToolbar.setVisibility(View.GONE);
        activity.slideUp(activity.slidePanel);
    }
}
