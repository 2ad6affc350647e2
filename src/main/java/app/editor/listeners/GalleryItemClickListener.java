/*
 * Opens the clicked saved picture in the picture viewer, passing its file path under "Pic" and its
 * list index under "pos".
 */
package app.editor.listeners;

import android.content.Intent;
import android.view.View;

import com.editphoto.photoeditorpro.photoeffects.activities.MyCreation_Activity.CreationAdapter;
import com.editphoto.photoeditorpro.photoeffects.activities.Picture_Activity_mc;

/**
 * Default click listener for gallery items
 * Opens the picture in Picture_Activity_mc
 */
public class GalleryItemClickListener implements View.OnClickListener {

    public final CreationAdapter adapter;
    public final int position;

    public GalleryItemClickListener(CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is fixed when the listener is built, so it indexes whatever the shared static
        // item list holds there at click time. Unlike the menu's open action, no "frommycreation"
        // flag is sent.
        adapter.activity.startActivity(new Intent(adapter.activity, Picture_Activity_mc.class)
                .putExtra("Pic", CreationAdapter.items.get(position).getPath())
                .putExtra("pos", position));
    }

}
