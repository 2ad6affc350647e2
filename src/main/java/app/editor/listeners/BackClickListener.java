/*
 * Routes the editor's back button click into the activity's own back handling, so it behaves
 * exactly like the system back key.
 */
package app.editor.listeners;

import android.view.View;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

/**
 * Back Button Click Listener
 */
public class BackClickListener implements View.OnClickListener {

    public final Edit_Activity activity;

    public BackClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
