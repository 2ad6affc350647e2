/*
 * Tests the My Creations list, reached by tapping Home's creations button with storage permissions
 * granted. setUp saves one picture through EditorUtils, writes a second, older JPEG beside it, and
 * builds MyCreation_Activity from Home's started intent. Assertions read the static
 * CreationAdapter.items, so order and deletions are checked on that shared list as well as on
 * screen. Row menus are driven through openMenu, which calls the popup's item listener directly,
 * and shownRows lets the list redraw before counting.
 */
package com.editphoto.photoeditorpro.photoeffects.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.editphoto.photoeditorpro.photoeffects.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.ads.EditorUtils;

/** My Creations: the pictures EditorUtils saved, the tap, and the picture menu (open, open with, delete, share). */
@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    File newer, older;
    MyCreation_Activity activity;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static, but each test has its own storage folder
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // A solid red 40x30 bitmap, so both files hold decodable image data.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        newer = EditorUtils.saveBitmapToFile(bitmap);
        // Placed in the same folder EditorUtils used, so the activity lists both files.
        older = new File(newer.getParentFile(), "20200101_101010.jpg");
        try (FileOutputStream out = new FileOutputStream(older)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // One minute older than the saved picture, which should put it second in the list.
        older.setLastModified(newer.lastModified() - 60_000);
        // Home's "My Creations" button, permissions granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        home.findViewById(R.id.btn_creations).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCreation_Activity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(MyCreation_Activity.class, intent).setup().get();
        list = activity.findViewById(R.id.creation_list);
        // Lets the list load and lay out its rows before tests look up view holders.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void listsSavedPicturesNewestFirstAndTapOpensThePicture() {
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first, by the modification times set in setUp.
        assertEquals(newer, MyCreation_Activity.CreationAdapter.items.get(0));
        assertEquals(older, MyCreation_Activity.CreationAdapter.items.get(1));
        // Tapping row 1 opens the picture view with the older file's path under Pic.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Picture_Activity_mc.class.getName(), next.getComponent().getClassName());
        assertEquals(older.getPath(), next.getStringExtra("Pic"));
    }

    @Test
    public void deleteAfterConfirmationRemovesFileAndRow() {
        AlertDialog dialog = openMenu(0, R.id.action_delete);
        // The confirmation dialog is titled with the file's name.
        assertEquals(newer.getName(), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertEquals(1, shownRows());
        assertEquals(older, MyCreation_Activity.CreationAdapter.items.get(0));
        // A confirmed delete removes the file, its row and its entry in items, shows a toast, and
        // broadcasts a media scan for the deleted file's uri.
        assertEquals("Picture Delete Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(newer).equals(i.getData())));
    }

    @Test
    public void deleteCancelledKeepsThePicture() {
        AlertDialog dialog = openMenu(0, R.id.action_delete);
        // The negative button leaves both the file and the two rows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(newer.exists());
        assertEquals(2, shownRows());
    }

    @Test
    public void openWithAndShareHandOutTheFileProviderUri() throws Exception {
        // Row 1 is the older picture. Open with hands out a content uri, with the read grant as
        // its only flag.
        openMenu(1, R.id.action_open_with);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
        Uri uri = view.getData();
        // the other app reads the picture through the uri
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(older.toPath()), in.readAllBytes());
        }

        // Share wraps an ACTION_SEND in a chooser and carries the same uri as open with.
        openMenu(1, R.id.add_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Open stays inside the app and starts the same picture view a row tap does.
        openMenu(1, R.id.action_open);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Picture_Activity_mc.class.getName(), open.getComponent().getClassName());
        assertEquals(older.getPath(), open.getStringExtra("Pic"));
    }

    /** The rows on screen once the next frame is drawn */
    int shownRows() {
        // getChildCount counts laid-out rows, not adapter items, so the looper has to run the
        // redraw first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildCount();
    }

    /** Taps the menu icon of row pos and picks the item; returns the dialog it opened, if any */
    AlertDialog openMenu(int pos, int itemId) {
        list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.creation_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Invokes the menu's click listener directly rather than clicking an item in a shown
        // popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
        // Delete opens an alert dialog. For other items this returns whatever alert dialog was
        // shown last, and their callers ignore it.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }
}
