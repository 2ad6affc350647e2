package app.editor.listeners;

import android.view.View;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

public class EditActivityClickListener implements View.OnClickListener {
    public final Edit_Activity activity;

    public EditActivityClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleButtonClick();
    }
}
