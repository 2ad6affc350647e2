package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.editphoto.photoeditorpro.photoeffects.activities.Collage_Activity;

import java.util.ArrayList;

/**
 * Receives a loaded bitmap.
 * <p>
 * Each loaded bitmap is added to the given list; once all expected bitmaps are loaded
 * they are handed to the collage view of the activity.
 */
public class CollageBitmapLoadCallback implements com.squareup.picasso.Target {
    public final Collage_Activity activity;
    public final ArrayList loadedBitmaps;
    public final int expectedCount;
    public final String path;

    public CollageBitmapLoadCallback(Collage_Activity activity, ArrayList loadedBitmaps, int expectedCount, String path) {
        this.activity = activity;
        this.loadedBitmaps = loadedBitmaps;
        this.expectedCount = expectedCount;
        this.path = path;
    }

    /**
     * Scales the loaded bitmap down when needed and stores it.
     *
     * @param bitmap the loaded bitmap
     * @param from   where the bitmap was loaded from
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // Ratio of bitmap size to screen size on each axis, keeping the larger one. For example, a
        // 4000x3000 bitmap on a 1080x1920 screen gives 3.70 and 1.56, so 3.70 is kept and the
        // bitmap is scaled to 1080x810.
        float maxDimension = Math.max(width / activity.getResources().getDisplayMetrics().widthPixels, height / activity.getResources().getDisplayMetrics().heightPixels);
        Bitmap resizeBitmap;
        // Only bitmaps larger than the screen on some axis are scaled; smaller ones are never
        // enlarged.
        if (maxDimension > 1) {
            // Scale the bitmap down by maxDimension.
            // This alters the bitmap resolution which saves memory
            resizeBitmap = Bitmap.createScaledBitmap(bitmap, (int) (width / maxDimension), (int) (height / maxDimension), false);
        } else {
            resizeBitmap = bitmap;
        }
        loadedBitmaps.add(resizeBitmap);
        // The list is shared by all callbacks of one load. A failed load adds nothing, so this
        // branch runs only once every expected bitmap has arrived.
        if (loadedBitmaps.size() == expectedCount) {
            if (activity.selectedImages.size() < activity.collageLayout.getAreaCount()) {
                // Repeat the loaded bitmaps until every area has one
                for (int appendCounter = 0; appendCounter < activity.collageLayout.getAreaCount(); appendCounter++) {
                    // The modulo cycles through the loaded bitmaps. For example, 2 bitmaps and 5
                    // areas give indexes 0, 1, 0, 1, 0.
                    activity.collageView.addImage((Bitmap) loadedBitmaps.get(appendCounter % loadedBitmaps.size()));
                }
            } else {
                activity.collageView.setImages(loadedBitmaps);
            }
        }
        // Picasso keeps targets only weakly, so the activity's list holds this callback until it
        // is removed here.
        activity.pendingTargets.remove(this);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {
        // a picture that can't be read is left out; the others are laid out again
        activity.selectedImages.remove(path);
        activity.setLayout(activity.collageLayout);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
