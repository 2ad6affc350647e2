/*
 * A stateless shared comparator that hands album ordering to
 * PickImage_Activity.LoadImagesTask.compareItems, so that rule can be used wherever a
 * Comparator<Album> is needed.
 */
package app.collage.photopicker.album;

import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;

import java.util.Comparator;

public final class ItemComparator implements Comparator<Album> {

    public static final ItemComparator INSTANCE = new ItemComparator();

    @Override
    public final int compare(final Album album1, final Album album2) {
        return PickImage_Activity.LoadImagesTask.compareItems(album1, album2);
    }
}
