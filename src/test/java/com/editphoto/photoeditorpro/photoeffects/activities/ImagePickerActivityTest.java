/*
 * Checks the single-photo picker that Home's edit button opens. setUp writes four files under
 * external storage, opens Home with storage permissions, clicks edit, and builds
 * ImagePickerActivity from the intent Home started for request 233. The grid fills asynchronously,
 * so setUp waits until the adapter has items. Tests then tap cells through a forced layout and
 * feed the picker's result back into Home. Glide is torn down after each test so its loads don't
 * reach the next one.
 */
package com.editphoto.photoeditorpro.photoeffects.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.features.picker.ImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import app.testing.Screens;

/** The photo picker Home opens with request 233: the grid of the pictures on external storage. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {
    /**
     * The only two files the picker must list; the other two files written in setUp must stay out.
     */
    File camera, screenshot;
    Home_Activity home;
    ShadowActivity.IntentForResult request;
    ImagePickerActivity activity;
    RecyclerView grid;

    /**
     * Writes a real 8x8 PNG into dir under external storage and sets its modification time. The
     * times used in setUp put camera ahead of screenshot.
     */
    static File picture(String dir, String name, long modified) throws Exception {
        File file = new File(new File(Environment.getExternalStorageDirectory(), dir), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    @Before
    public void setUp() throws Exception {
        camera = picture("DCIM/Camera", "IMG_1.jpg", 2_000_000_000_000L);
        screenshot = picture("Pictures", "shot.png", 1_000_000_000_000L);
        // Newest of all four, yet it sits in a dot folder and must not appear among the photos.
        picture(".thumbnails", "thumb.jpg", 3_000_000_000_000L);
        // Equally new, but its name ends in .txt, and it too must not appear.
        picture("Documents", "notes.txt", 3_000_000_000_000L);
        // Home's "Edit" button, permissions granted: the picker opens for request 233
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        home.findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Home starts the picker for result. Its plain entry is popped next, so Home's queue is
        // empty when the editor intent is later read.
        request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(233, request.requestCode);
        shadowOf(home).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.intent.getIntExtra("MAX_COUNT", 0));
        activity = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        grid = activity.findViewById(R.id.picker_grid);
        // Waits up to 5000 ms of looper time for the asynchronous scan to put rows in the grid.
        assertTrue(Screens.idleUntil(() -> grid.getAdapter().getItemCount() > 0, 5000));
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void tapThenDoneReturnsTheSelectedPath() {
        // Newest first: camera's later modification time puts it ahead of the screenshot.
        assertEquals(Arrays.asList(camera.getPath(), screenshot.getPath()), activity.photos);
        View done = activity.findViewById(R.id.picker_done);
        assertFalse(done.isEnabled());
        tap(1);
        tap(0); // MAX_COUNT 1: the new pick replaces the first
        assertTrue(done.isEnabled());
        // Only the replacing pick keeps its check mark.
        assertEquals(View.VISIBLE, cell(0).findViewById(R.id.picker_check).getVisibility());
        assertEquals(View.GONE, cell(1).findViewById(R.id.picker_check).getVisibility());
        done.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Arrays.asList(camera.getPath()), result.getStringArrayListExtra("SELECTED_PHOTOS"));
        // Home opens the editor on the picked photo
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(Edit_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(camera.getPath(), editor.getStringExtra("SELECTED_PHOTOS"));
    }

    @Test
    public void backReturnsCanceled() {
        tap(0);
        // Back discards the pending pick: the result is canceled with no data, and Home starts
        // nothing for it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(null, shadowOf(activity).getResultIntent());
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Measures and lays out the grid at 480x800 so a view holder exists for pos. Without that
     * layout pass, findViewHolderForAdapterPosition has no laid-out rows to return.
     */
    View cell(int pos) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.findViewHolderForAdapterPosition(pos).itemView;
    }

    void tap(int pos) {
        cell(pos).performClick();
    }
}
