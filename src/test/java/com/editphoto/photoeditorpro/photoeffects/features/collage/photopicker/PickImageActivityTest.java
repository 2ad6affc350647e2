/*
 * Robolectric tests of PickImage_Activity: listing picture folders as albums, opening one,
 * selecting within a minimum and maximum, returning the chosen paths, and reordering albums and
 * pictures from the Sort dialog. Before each test, pictures with known sizes and modification
 * times are written under external storage, along with a hidden folder with a picture and a folder
 * holding only a text file, so exactly two albums appear. Helpers start the activity with the
 * limits, tap grid items through their adapter, and pick sort choices.
 * PickImage_Activity.imageList is static, so tests wait on its size after opening an album.
 */
package com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.editphoto.photoeditorpro.photoeffects.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import app.collage.photopicker.album.Album;
import app.testing.Screens;

/** Albums, selection within the limits, and the sort dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PickImageActivityTest {
    /**
     * The two album folders; Trip holds three pictures and Beach one.
     */
    File trip, beach;

    // A PNG of noise, so a bigger picture is a bigger file.
    static File picture(File dir, String name, int w, int h, long modified) throws Exception {
        dir.mkdirs();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Seeded from the size, so each picture gets the same noise on every run; noise barely
        // compresses, so file size grows with pixel count: c (60×60) > a (40×40) > b (20×20).
        Random random = new Random(w * 31L + h);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) image.setRGB(x, y, random.nextInt());
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        // Sets the modification time the date sorts read; this ordering is b, c, a.
        file.setLastModified(modified);
        return file;
    }

    @Before
    public void pictures() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        trip = new File(root, "DCIM/Trip");
        beach = new File(root, "Beach");
        // by name a, b, c; by size c, a, b; by date b, c, a
        picture(trip, "b.png", 20, 20, 3_000_000L);
        picture(trip, "a.png", 40, 40, 1_000_000L);
        picture(trip, "c.png", 60, 60, 2_000_000L);
        picture(beach, "x.jpg", 30, 30, 5_000_000L);
        // A dot folder holding a picture, and Docs holding only a text file; the expected album
        // list of Beach and Trip shows both are left out.
        picture(new File(root, ".thumbs"), "t.png", 10, 10, 1L);
        new File(root, "Docs").mkdirs();
        new File(root, "Docs/notes.txt").createNewFile();
        // Folder times put Trip (9,000,000) newer than Beach (1,000,000), which the album date
        // sort checks.
        trip.setLastModified(9_000_000L);
        beach.setLastModified(1_000_000L);
    }

    PickImage_Activity start(int max) throws Exception {
        // The minimum is fixed at 2 while the maximum varies; folder scanning is asynchronous, so
        // the helper waits up to five seconds for both albums.
        Intent intent = new Intent().putExtra(PickImage_Activity.KEY_LIMIT_MAX_IMAGE, max).putExtra(PickImage_Activity.KEY_LIMIT_MIN_IMAGE, 2);
        PickImage_Activity activity = Robolectric.buildActivity(PickImage_Activity.class, intent).setup().get();
        assertTrue(Screens.idleUntil(() -> activity.albumList.size() == 2, 5000));
        return activity;
    }

    static void tap(android.widget.GridView grid, int position) {
        // Builds a fresh item view with no recycled view and clicks it, so the item's click
        // handling must be attached in getView.
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    static List<String> names(List<Album> albums) {
        List<String> names = new ArrayList<>();
        for (Album album : albums) names.add(album.name);
        return names;
    }

    PickImage_Activity openTrip(int max) throws Exception {
        PickImage_Activity activity = start(max);
        // Taps Trip by its index in albumList, not a fixed position, since that index changes with
        // sorting.
        tap(activity.albumGridView, names(activity.albumList).indexOf("Trip"));
        assertTrue(Screens.idleUntil(() -> PickImage_Activity.imageList.size() == 3, 5000));
        return activity;
    }

    // picks a choice in the sort dialog the Sort button opens
    static void sortBy(PickImage_Activity activity, int which) {
        activity.findViewById(R.id.btnSort).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick with position and id both set to which; choices are 0 name, 1 date, 2
        // size.
        dialog.getListView().performItemClick(null, which, which);
    }

    @Test
    public void albumsListFoldersWithPicturesAndATapShowsTheFolderNewestFirst() throws Exception {
        PickImage_Activity activity = openTrip(9);
        assertEquals(List.of("Beach", "Trip"), names(activity.albumList));
        assertEquals(trip.getAbsolutePath(), activity.albumList.get(1).path);
        // The Trip album's thumbnail is a.png.
        assertEquals(new File(trip, "a.png").getAbsolutePath(), activity.albumList.get(1).thumbnail);
        assertEquals("Trip", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.imageGridView.getVisibility());
        // Newest first by file time: b (3,000,000), c (2,000,000), a (1,000,000).
        assertEquals(List.of("b.png", "c.png", "a.png"), names(PickImage_Activity.imageList));
        activity.onBackPressed();
        // Back from an open album hides the picture grid and returns to the albums.
        assertEquals(View.GONE, activity.imageGridView.getVisibility());
    }

    @Test
    public void selectionKeepsWithinTheLimitsAndDoneReturnsThePaths() throws Exception {
        PickImage_Activity activity = openTrip(2);
        // With a maximum of 2, the third tap (a.png) is refused with the toast, leaving b and c
        // selected.
        for (int i = 0; i < 3; i++) tap(activity.imageGridView, i);
        assertEquals("Limit 2 images", ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.selectedImages.size());
        assertEquals(2, activity.selectedLayout.getChildCount());
        assertTrue(activity.countText.getText().toString().startsWith("2 selected"));
        Screens.settle(200);

        // Deleting the first chip removes b.png, leaving c.png and one selected.
        activity.selectedLayout.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertEquals(1, activity.selectedLayout.getChildCount());
        assertEquals(List.of("c.png"), names(activity.selectedImages));
        assertTrue(activity.countText.getText().toString().startsWith("1 selected"));
        activity.findViewById(R.id.btnDone).performClick();
        // One picture is below the minimum of 2, so Done shows a toast and the activity stays
        // open.
        assertEquals("Select at least 2 images", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Position 2 is a.png; the result keeps the selection order, c then a.
        tap(activity.imageGridView, 2);
        activity.findViewById(R.id.btnDone).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(List.of(new File(trip, "c.png").getAbsolutePath(), new File(trip, "a.png").getAbsolutePath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(PickImage_Activity.KEY_DATA_RESULT));
    }

    @Test
    public void sortDialogsReorderAlbumsAndPictures() throws Exception {
        PickImage_Activity activity = start(9);
        sortBy(activity, 2); // size: most pictures first
        assertEquals(List.of("Trip", "Beach"), names(activity.albumList));
        // getFolderSize counts Trip's three pictures, the count the size sort uses.
        assertEquals(3, PickImage_Activity.getFolderSize(trip));
        sortBy(activity, 0); // name
        assertEquals(List.of("Beach", "Trip"), names(activity.albumList));
        sortBy(activity, 1); // date, newest first, in the background
        assertTrue(Screens.idleUntil(() -> !activity.progressDialog.isShowing(), 5000));
        assertEquals(List.of("Trip", "Beach"), names(activity.albumList));
        // The grid adapter shows the re-sorted list, not only albumList.
        assertEquals("Trip", ((Album) activity.albumGridView.getAdapter().getItem(0)).name);

        tap(activity.albumGridView, 0);
        assertTrue(Screens.idleUntil(() -> PickImage_Activity.imageList.size() == 3, 5000));
        // Expected picture orders for name, size and date, matching the file setup.
        List<List<String>> orders = List.of(List.of("a.png", "b.png", "c.png"), List.of("c.png", "a.png", "b.png"), List.of("b.png", "c.png", "a.png"));
        for (int which = 0; which < 3; which++) { // name, size, date
            sortBy(activity, which);
            assertTrue(Screens.idleUntil(() -> !activity.progressDialog.isShowing(), 5000));
            assertEquals("sort " + which, orders.get(which), names(PickImage_Activity.imageList));
            assertEquals(orders.get(which).get(0), ((Album) activity.imageGridView.getAdapter().getItem(0)).name);
        }
    }
}
