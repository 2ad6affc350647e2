/*
 * Starts Edit_Activity the way Home does, with the path of a 120 by 90 solid blue PNG written in
 * setUp, and drives its tools through clicks, seek bars and finger strokes. After each action
 * Screens.settle runs the main looper so panels, lists and renders catch up. The results are
 * checked through rendered or saved bitmaps, the intents the activity starts, view visibility and
 * the renderer's values. InstalliationAd.fillNextLoad, called before the activity opens, decides
 * whether the interstitial loads. The save screen Sampl_PhotoSave_Activity is also started
 * directly through openSaveScreen to test its share and home buttons.
 */
package com.editphoto.photoeditorpro.photoeffects.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.EditorUtils;
import app.editor.stickers.EditableSticker;
import app.paint.picker.BrushAdapter;
import app.crop.dialog.CropDialogFragment;
import app.testing.Screens;
import app.tools.EditMode;

/** The editor's jobs, started the way Home starts it: an intent with the picture's path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * The colour of every pixel of the test photo, and so what any pixel outside stickers and
     * strokes must show.
     */
    static final int PHOTO = Color.BLUE;
    Application app;
    File photo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh photo is written to the cache directory before every test.
        photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            solid(120, 90, PHOTO).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    Edit_Activity open() throws Exception {
        // The photo's path goes in the "SELECTED_PHOTOS" extra.
        Intent intent = new Intent(app, Edit_Activity.class).putExtra("SELECTED_PHOTOS", photo.getPath());
        Edit_Activity activity = Robolectric.buildActivity(Edit_Activity.class, intent).setup().get();
        Screens.settle(200);
        return activity;
    }

    void click(Edit_Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // 400 ms gives the panel a tool button opens time to appear.
        Screens.settle(400);
    }

    // A finger stroke across the brush layer at the given height (a fraction of it)
    static void swipe(View view, float heightFraction) {
        // All events share one down time, and their event times run from t to t + 11.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() * heightFraction;
        // The stroke starts at 5% of the width, and ten moves of 9% each reach 95%, where the
        // finger lifts; on a 120 px view that is x = 6 to x = 114.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * 0.05f, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, view.getWidth() * (0.05f + 0.09f * i), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, view.getWidth() * 0.95f, y, 0));
    }

    /**
     * Alpha is ignored, and the red, green and blue differences must sum to under 60: (0, 0, 255)
     * against (10, 10, 240) gives 35 and passes.
     */
    static void assertColor(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%08X, got #%08X", expected, actual), d < 60);
    }

    static int palette(int i) {
        // Parses entry i of EditorUtils.getColorPalette, the colours the brush list offers.
        return Color.parseColor(EditorUtils.getColorPalette().get(i));
    }

    static int centre(Bitmap bitmap) {
        // Integer division picks (60, 45) on a 120 by 90 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * A viewId of 0 clicks the whole item; any other viewId clicks that child of the item.
     */
    static void pickAdapterItem(RecyclerView list, int position, int viewId) throws Exception {
        // The position is scrolled into view and the looper run so the holder is bound before it
        // is looked up.
        list.scrollToPosition(position);
        Screens.settle(200);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        Screens.settle(100);
    }

    @Test
    public void stickerAndSizedStrokeAreSavedAsJpegAndSaveScreenOpens() throws Exception {
        // Save needs this permission; the test at saveWithoutStoragePermission shows what happens
        // without it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Edit_Activity activity = open();
        activity.addSticker(solid(100, 100, Color.GREEN));
        click(activity, R.id.toolBrush);
        pickAdapterItem(activity.colorRecyclerView, 3, R.id.color);
        // The brush size is set after the colour pick, so the stroke takes both.
        activity.brushSizeSeekBar.setProgress(50);
        swipe(activity.photoEditor.brushDrawingView, 0.2f);
        click(activity, R.id.imgSave);
        ShadowActivity shadow = shadowOf(activity);
        // Waits up to 5000 ms for the save to start its next activity.
        assertTrue(Screens.idleUntil(() -> shadow.peekNextStartedActivity() != null, 5000));

        Intent next = shadow.getNextStartedActivity();
        assertEquals(Sampl_PhotoSave_Activity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("path"));
        // The file must land in a PhotoEditor folder on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoEditor"), saved.getParentFile());
        // Eight digits, an underscore and six digits, then ".jpg".
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // The saved file has the photo's size, not the size of the view on screen.
        assertEquals(120, bitmap.getWidth());
        assertEquals(90, bitmap.getHeight());
        // Sticker in the middle, 60 px stroke across the top, photo below
        assertColor(Color.GREEN, centre(bitmap));
        assertColor(palette(3), bitmap.getPixel(60, 18));
        assertColor(palette(3), bitmap.getPixel(60, 9));
        // Near the bottom, away from the sticker and the stroke, the photo must show through.
        assertColor(PHOTO, bitmap.getPixel(60, 85));
    }

    @Test
    public void saveShowsTheLoadedInterstitialThenOpensTheSaveScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called before the activity opens, so the interstitial it loads on start gets filled.
        InterstitialAd.fillNextLoad();
        Edit_Activity activity = open();
        assertTrue(activity.adLoaded);
        click(activity, R.id.imgSave);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(Screens.idleUntil(() -> shadow.peekNextStartedActivity() != null, 5000));
        // The ad was shown (used up), and the save screen opened after it closed
        assertFalse(activity.interstitialAd.isAdLoaded());
        // The save screen gets the same path the activity stored in savedPath.
        assertEquals(activity.savedPath, shadow.getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void eraserRemovesStrokesButNotThePhoto() throws Exception {
        Edit_Activity activity = open();
        click(activity, R.id.toolBrush);
        View layer = activity.photoEditor.brushDrawingView;
        swipe(layer, 0.5f);
        // Without a colour pick the brush draws in palette colour 0.
        assertColor(palette(0), centre(activity.photoEditor.renderBitmap()));

        click(activity, R.id.erase);
        assertEquals(View.VISIBLE, activity.eraserSeekBar.getVisibility());
        // In eraser mode the eraser bar replaces the colour list.
        assertEquals(View.GONE, activity.colorRecyclerView.getVisibility());
        // One erase stroke runs over the drawn line and one over a band with no strokes; the photo
        // must stay blue under both.
        swipe(layer, 0.5f);
        swipe(layer, 0.2f);
        Bitmap result = activity.photoEditor.renderBitmap();
        assertColor(PHOTO, centre(result));
        assertColor(PHOTO, result.getPixel(60, 18));
        // The style tab (selectStyleMode) leaves the eraser for the colour brush
        click(activity, R.id.brush_style);
        swipe(layer, 0.2f);
        // After the style tab the swipe at 0.2 draws palette colour 0 again, so the brush no
        // longer erases.
        assertColor(palette(0), activity.photoEditor.renderBitmap().getPixel(60, 18));
    }

    @Test
    public void magicBrushStampsThePackPictures() throws Exception {
        Edit_Activity activity = open();
        click(activity, R.id.toolBrush);
        click(activity, R.id.brush_magic);
        pickAdapterItem(activity.magicRecyclerView, 1, R.id.magicBrush);
        // assertSame against a new loadBrushPacks call holds only if that call returns the same
        // pack objects each time.
        assertSame(BrushAdapter.loadBrushPacks(app).get(1), activity.photoEditor.brushDrawingView.currentMagicBrush);
        swipe(activity.photoEditor.brushDrawingView, 0.5f);
        // The centre shows one of the chosen pack's pictures
        int shown = centre(activity.photoEditor.renderBitmap());
        boolean fromPack = false;
        // The centre pixel must exactly match the centre pixel of at least one picture in pack 1.
        for (Bitmap stamp : BrushAdapter.loadBrushPacks(app).get(1).bitmaps) fromPack |= shown == centre(stamp);
        assertTrue(String.format("#%08X", shown), fromPack);
    }

    @Test
    public void stickerPanelAddsTheTappedPicture() throws Exception {
        Edit_Activity activity = open();
        click(activity, R.id.toolSticker);
        // The sticker tool hides the bottom toolbar and shows the sliding panel, whose pager has
        // 13 pages.
        assertEquals(View.GONE, activity.bottomToolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.slidePanel.getVisibility());
        assertEquals(13, activity.stickerViewPager.getAdapter().getCount());
        // The pager's first child is the first sticker page, a RecyclerView.
        RecyclerView page = (RecyclerView) activity.stickerViewPager.getChildAt(0);
        pickAdapterItem(page, 2, 0);

        assertEquals(1, activity.photoEditorView.getStickers().size());
        EditableSticker sticker = activity.photoEditorView.getStickers().get(0);
        // Item 2 of the first page must be the third entry of EditorUtils.getCatStickers; sameAs
        // compares size and pixels.
        Bitmap expected = EditorUtils.loadBitmapFromAssets(app, EditorUtils.getCatStickers().get(2));
        assertTrue(((BitmapDrawable) sticker.drawable).getBitmap().sameAs(expected));
    }

    @Test
    public void adjustAndFilterBarsReachTheRenderer() throws Exception {
        Edit_Activity activity = open();
        click(activity, R.id.toolAdjust);
        // Tapping adjust item 1 makes it the selected index.
        pickAdapterItem((RecyclerView) activity.findViewById(R.id.rvAdjust), 1, 0);
        assertEquals(1, activity.adjustAdapter.selectedIndex);
        // For adjustment 1, progress 100 gives an intensity of 3 and progress 25 gives 0.55.
        activity.adjustSeekBar.setProgress(100);
        assertEquals(3f, activity.photoEditor.glSurfaceView.indexIntensities.get(1), 1e-4);
        activity.adjustSeekBar.setProgress(25);
        assertEquals(0.55f, activity.photoEditor.glSurfaceView.indexIntensities.get(1), 1e-4);

        // Back closes the adjust panel, so the filter tool opens from the bottom toolbar.
        activity.onBackPressed();
        Screens.settle(300);
        click(activity, R.id.toolFilter);
        activity.filterIntensitySeekBar.setProgress(40);
        // Filter progress 40 gives an intensity of 0.4.
        assertEquals(0.4f, activity.photoEditor.glSurfaceView.filterIntensity, 1e-4);
    }

    @Test
    public void saveWithoutStoragePermissionAsksAndSavesNothing() throws Exception {
        Edit_Activity activity = open();
        click(activity, R.id.imgSave);
        // Without the grant, save asks for the storage permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The only screen started is the permission request
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // listFiles returns null when the folder does not exist, which also counts as nothing
        // saved.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PhotoEditor").listFiles();
        assertTrue(saved == null || saved.length == 0);
    }

    @Test
    public void backLeavesTheOpenPanelBeforeTheEditor() throws Exception {
        Edit_Activity activity = open();
        click(activity, R.id.toolBrush);
        assertEquals(View.VISIBLE, activity.brushLayout.getVisibility());
        // The first close only leaves the brush panel: the mode returns to NONE, drawing stops and
        // the activity stays open.
        click(activity, R.id.imgClose);
        assertEquals(View.GONE, activity.brushLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomToolbar.getVisibility());
        assertEquals(EditMode.NONE, activity.currentMode);
        assertFalse(activity.photoEditor.brushDrawingView.brushDrawMode);
        assertFalse(activity.isFinishing());
        // With no panel open, the second close finishes the activity.
        click(activity, R.id.imgClose);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropOpensOnThePhotoWithItsStrokes() throws Exception {
        Edit_Activity activity = open();
        click(activity, R.id.toolBrush);
        // Colour 3 is picked and the panel left; reopening the brush resets it to colour 0.
        pickAdapterItem(activity.colorRecyclerView, 3, R.id.color);
        activity.onBackPressed();
        click(activity, R.id.toolBrush); // the draw tab selects the first colour again, and the brush takes it
        swipe(activity.photoEditor.brushDrawingView, 0.5f);
        activity.onBackPressed();
        click(activity, R.id.toolCrop);
        // The crop dialog is added after the click, so the test waits up to 5000 ms for it.
        assertTrue(Screens.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("CropDialogFragment") != null, 5000));
        CropDialogFragment crop = (CropDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CropDialogFragment");
        // The crop dialog's source bitmap must show the stroke drawn over the photo.
        assertColor(palette(0), centre(crop.sourceBitmap));
        // Alpha 0 at the brush layer's centre means the stroke is no longer on that layer.
        assertEquals(0, Color.alpha(centre(activity.photoEditor.brushDrawingView.layer)));
        assertEquals(EditMode.CROP, activity.currentMode);
    }

    Sampl_PhotoSave_Activity openSaveScreen() throws Exception {
        // The save screen is given the test photo's path in the "path" extra.
        Intent intent = new Intent(app, Sampl_PhotoSave_Activity.class).putExtra("path", photo.getPath());
        Sampl_PhotoSave_Activity activity = Robolectric.buildActivity(Sampl_PhotoSave_Activity.class, intent).setup().get();
        Screens.settle(100);
        return activity;
    }

    @Test
    public void saveScreenSharesThroughChooserAfterTheInterstitial() throws Exception {
        InterstitialAd.fillNextLoad();
        Sampl_PhotoSave_Activity activity = openSaveScreen();
        assertTrue(activity.adLoaded);
        activity.findViewById(R.id.share).performClick();
        // Right after the share click nothing has started yet; the chooser starts once the looper
        // has run.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        Screens.settle(100);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose stream is a content URI from the app's
        // file provider authority.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.editphoto.photoeditorpro.photoeffects.provider", uri.getAuthority());
    }

    @Test
    public void saveScreenHomeReturnsToHome() throws Exception {
        Sampl_PhotoSave_Activity activity = openSaveScreen();
        // Without fillNextLoad the interstitial fails to load, and adFailed is set.
        assertTrue(activity.adFailed);
        activity.findViewById(R.id.home).performClick();
        // Home starts Home_Activity and the save screen finishes.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Home_Activity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
