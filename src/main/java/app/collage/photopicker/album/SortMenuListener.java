/*
 * Handles the album sort dialog. Index 0 sorts albumList by name and 2 by folder size, both at
 * once on the UI thread followed by refreshAlbums. Index 1 hands a newest-first date sort to
 * DateSortTask, which refreshes on its own. Each choice also records the index in the activity's
 * sortMode, and the dialog closes whatever was clicked.
 */
package app.collage.photopicker.album;

import android.content.DialogInterface;

import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

public class SortMenuListener implements DialogInterface.OnClickListener {
    
    public final PickImage_Activity activity;
    
    public SortMenuListener(final PickImage_Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // 0: by name, 1: by date, 2: by folder size
        switch(which) {
            case 0:
                // The chosen index is saved before sorting, so sortMode matches the order the list
                // is about to take.
                activity.sortMode = which;
                Collections.sort(activity.albumList, new Comparator<Object>() {
                    @Override
                    public int compare(final Object object1, final Object object2) {
                        final Album album1 = (Album) object1;
                        final Album album2 = (Album) object2;
                        return album1.name.compareToIgnoreCase(album2.name);
                    }
                });
                activity.refreshAlbums();
                break;
            case 1:
                activity.sortMode = which;
                // No refreshAlbums call here, because DateSortTask refreshes once its background
                // sort ends.
                new DateSortTask(activity).execute();
                break;
            case 2:
                activity.sortMode = which;
                Collections.sort(activity.albumList, new Comparator<Object>() {
                    @Override
                    public int compare(final Object object1, final Object object2) {
                        final Album album1 = (Album) object1;
                        final Album album2 = (Album) object2;
                        // Both folder sizes are computed again on every comparison, so sorting n
                        // albums calls getFolderSize many more than n times, all on the UI thread.
                        long size1 = PickImage_Activity.getFolderSize(new File(album1.path));
                        long size2 = PickImage_Activity.getFolderSize(new File(album2.path));
                        int result = size1 > size2 ? 1 : (size1 == size2 ? 0 : -1);
                        // Flips the sign so larger folders come first; for example, 10 MB against
                        // 2 MB gives 1, which then becomes -1.
                        result = result <= 0 ? (result >= 0 ? 0 : 1) : -1;
                        return result;
                    }
                });
                activity.refreshAlbums();
                break;
            // Any other index leaves both the list order and sortMode as they were.
            default:
                break;
        }
        // Reached after every branch, including default, so the dialog always closes.
        activity.sortDialog.dismiss();
    }
    
}
