/*
 * Starts the activity's processing task on click, but only when the storage permission helper
 * returns true.
 */
package app.editor.listeners;

import android.view.View;

import app.ads.EditorUtils;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

/**
 * Starts the processing task when the permission check passes
 */
public class ProcessClickListener implements View.OnClickListener {

    public final Edit_Activity activity;

    public ProcessClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(EditorUtils.requestStoragePermission(activity)) {
            // ProcessTask is an inner class of the activity, so it is created through the activity
            // instance.
            activity.new ProcessTask().execute(new Void[0]);
        }
    }

}
