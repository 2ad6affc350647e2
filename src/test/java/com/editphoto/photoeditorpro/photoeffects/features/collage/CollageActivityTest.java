/*
 * Robolectric tests, drawn with native graphics on a 360×640 dp screen, of Collage_Activity:
 * filling layouts with picked pictures, switching layouts, background colour or blur, text
 * stickers, saving, My Creations, and the back dialog. Each test writes three 200×120 PNGs in
 * solid red, green and blue with a black 50×30 block at the top left, passes some of their paths
 * to the activity, and waits until every area has a piece. Checks read pixels from view renders or
 * saved files and reduce them with pictureColor, so they allow some colour drift but catch
 * background or black showing through.
 */
package com.editphoto.photoeditorpro.photoeffects.features.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Collage_Activity;
import com.editphoto.photoeditorpro.photoeffects.activities.MyCreation_Activity;
import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import app.editor.features.collage.background.BackgroundAdapter;
import app.editor.features.text.TextEditorDialogFragment;
import app.editor.stickers.BitmapSticker;
import app.features.collage.area.CollageArea;
import app.testing.Screens;

/** Layouts filled with the pictures, background and text, save, leave. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CollageActivityTest {
    /**
     * Opaque red, green and blue; picture i is filled with COLORS[i], and pictureColor maps pixels
     * back to these.
     */
    static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
    /**
     * Absolute paths of the written pictures, in COLORS order.
     */
    ArrayList<String> paths = new ArrayList<>();

    // Solid pictures with a black block in their top-left corner.
    @Before
    public void pictures() throws Exception {
        // the platform starts the providers of the app's manifest with the app; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class, "com.editphoto.photoeditorpro.photoeffects.com.squareup.picasso");
        // dir.mkdirs() is needed before ImageIO.write, which cannot create the folder itself.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        for (int i = 0; i < COLORS.length; i++) {
            BufferedImage image = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
            // Pixels with x < 50 and y < 30 are black (0) and the rest take the picture's colour;
            // the black block lets the blur check detect smearing.
            for (int x = 0; x < 200; x++) for (int y = 0; y < 120; y++) image.setRGB(x, y, x < 50 && y < 30 ? 0 : COLORS[i]);
            File file = new File(dir, "p" + i + ".png");
            ImageIO.write(image, "png", file);
            paths.add(file.getAbsolutePath());
        }
    }

    // The picture colour the pixel shows, or 0.
    static int pictureColor(int pixel) {
        // Sums the channel distances to each colour; below 60 counts as a match. Example:
        // 0xFFF01000 against red gives 15 + 16 + 0 = 31, so red; black against red gives 255, so
        // no colour matches and 0 is returned.
        for (int c : COLORS) {
            if (Math.abs(Color.red(pixel) - Color.red(c)) + Math.abs(Color.green(pixel) - Color.green(c)) + Math.abs(Color.blue(pixel) - Color.blue(c)) < 60) return c;
        }
        return 0;
    }

    /**
     * Adding a quarter of each of four corners gives their mean; corners (0,0), (100,0),
     * (100,100), (0,100) give (50,50).
     */
    static PointF center(CollageArea area) {
        PointF c = new PointF();
        for (PointF p : area.corners()) c.offset(p.x / 4, p.y / 4);
        return c;
    }

    static Bitmap draw(View view) {
        // The bitmap takes the view's laid-out size, so it must be called after layout or the size
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean filled(Collage_Activity a) {
        // Filled when there is one piece per area and no image load is still pending; before that,
        // renders can show empty areas.
        return a.collageView.pieces.size() == a.collageLayout.getAreaCount() && a.pendingTargets.isEmpty();
    }

    Collage_Activity start(int count) throws Exception {
        // The paths go in under KEY_DATA_RESULT, the same key the picker returns its selection in,
        // taking the first count pictures.
        Intent intent = new Intent().putStringArrayListExtra(PickImage_Activity.KEY_DATA_RESULT, new ArrayList<>(paths.subList(0, count)));
        Collage_Activity a = Robolectric.buildActivity(Collage_Activity.class, intent).setup().get();
        // The first settle lets layout and the picture loads start; idleUntil then polls up to ten
        // seconds until filled is true.
        Screens.settle(1000);
        assertTrue(Screens.idleUntil(() -> filled(a), 10000));
        return a;
    }

    // The picture colours at the areas' centres; every area shows one.
    static Set<Integer> areaColors(Collage_Activity a, Bitmap bitmap) {
        // A set, so areas showing the same picture collapse; one picture over two areas yields one
        // colour.
        Set<Integer> colors = new HashSet<>();
        for (int i = 0; i < a.collageLayout.getAreaCount(); i++) {
            PointF c = center(a.collageLayout.getArea(i));
            colors.add(pictureColor(bitmap.getPixel((int) c.x, (int) c.y)));
        }
        // A 0 means some area centre showed background or the black block instead of a picture
        // colour.
        assertFalse(colors.contains(0));
        return colors;
    }

    static void clickItem(RecyclerView list, int position) throws Exception {
        // The RecyclerView only creates holders for laid-out positions, so the item is scrolled to
        // and laid out before findViewHolderForAdapterPosition, which would otherwise return null.
        list.scrollToPosition(position);
        Screens.settle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static File save(Collage_Activity a) throws Exception {
        // Saving finishes in the background; the wait passes once exactly one file is in
        // PhotoEditor and the loading view is hidden, so the folder must start empty.
        a.findViewById(R.id.collageSave).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), "PhotoEditor");
        assertTrue(Screens.idleUntil(() -> dir.listFiles() != null && dir.listFiles().length == 1 && a.loadingView.getVisibility() == View.GONE, 10000));
        return dir.listFiles()[0];
    }

    static void assertNear(int expected, int pixel) {
        // A stricter tolerance than pictureColor: the channel distances must sum below 30.
        assertTrue(Math.abs(Color.red(pixel) - Color.red(expected)) + Math.abs(Color.green(pixel) - Color.green(expected))
                + Math.abs(Color.blue(pixel) - Color.blue(expected)) < 30);
    }

    // The text tool with this text typed, then done (no text cancels).
    static void addText(Collage_Activity a, String text) throws Exception {
        // The editor dialog is looked up by TAG after a settle so its fragment transaction has
        // committed and its views exist.
        a.findViewById(R.id.toolText).performClick();
        Screens.settle(100);
        TextEditorDialogFragment editor = (TextEditorDialogFragment) a.getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.TAG);
        editor.editText.setText(text);
        editor.getView().findViewById(R.id.done).performClick();
        Screens.settle(100);
    }

    @Test
    public void layoutsShowEveryPictureCroppedToItsAreaAndTheListSwitchesLayouts() throws Exception {
        Collage_Activity a = start(3);
        Bitmap shown = draw(a.collageView);
        assertEquals(Set.of(COLORS[0], COLORS[1], COLORS[2]), areaColors(a, shown));
        // The point is padding + 3 in from area 2's bottom-right corner, inside the area but next
        // to the gap.
        CollageArea area = a.collageLayout.getArea(2); // filled to its corner, inside the gap: no white background shows
        float inset = a.collageLayout.padding + 3;
        assertTrue(pictureColor(shown.getPixel((int) (area.right() - inset), (int) (area.bottom() - inset))) != 0);

        a.findViewById(R.id.toolLayout).performClick();
        // Three pictures give twelve layouts; the last (index 11) is chosen so the switch is
        // visible.
        assertEquals(12, a.layoutList.getAdapter().getItemCount());
        clickItem(a.layoutList, 11);
        // Picking a list item copies that layout's steps into collageLayout, after which the
        // pieces reload and the wait below runs again.
        assertEquals(a.layouts.get(11).steps, a.collageLayout.steps);
        assertTrue(Screens.idleUntil(() -> filled(a), 10000));
        assertEquals(Set.of(COLORS[0], COLORS[1], COLORS[2]), areaColors(a, draw(a.collageView)));
    }

    @Test
    public void fewerPicturesThanAreasRepeatThePictures() throws Exception {
        Collage_Activity a = start(1);
        // One picture gives ten layouts; the current one has two areas, and both show the same red
        // picture.
        assertEquals(10, a.layouts.size());
        assertEquals(2, a.collageLayout.getAreaCount());
        assertEquals(Set.of(COLORS[0]), areaColors(a, draw(a.collageView)));
    }

    @Test
    public void aPictureThatCannotBeReadIsLeftOutAndAPortraitOneKeepsItsSize() throws Exception {
        // Overwrites p1 with a 120×200 portrait in green and deletes p0, so of the two paths
        // passed only the portrait can be read.
        Bitmap portrait = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888);
        portrait.eraseColor(COLORS[1]);
        try (FileOutputStream out = new FileOutputStream(paths.get(1))) {
            portrait.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new File(paths.get(0)).delete();
        Collage_Activity a = start(2);
        assertEquals(Set.of(COLORS[1]), areaColors(a, draw(a.collageView)));
        // The piece bitmap's height, the portrait's long side, equals the display width in pixels.
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, a.collageView.pieces.get(0).bitmap.getHeight());
    }

    @Test
    public void backgroundListSetsColourOrBlurredPictureAndTextBecomesASticker() throws Exception {
        Collage_Activity a = start(2);
        a.findViewById(R.id.toolBackground).performClick();
        Screens.settle(100);
        // Position 0 of the background list is the blur item, and position 1 is the first colour.
        assertEquals("Blur", ((BackgroundAdapter.ViewHolder) a.backgroundList.findViewHolderForAdapterPosition(0)).label.getText().toString());
        clickItem(a.backgroundList, 1);
        assertEquals(0xFFF44336, ((ColorDrawable) a.collageView.getBackground()).getColor());
        // the saved collage: each picture in its own area, the colour around and between them
        Bitmap saved = BitmapFactory.decodeFile(save(a).getPath());
        // Two areas with two distinct picture colours in the saved file.
        assertEquals(2, areaColors(a, saved).size());
        PointF start = a.collageLayout.getLines().get(0).start, end = a.collageLayout.getLines().get(0).end;
        // Pixel (1,1) lies in the outer padding, outside every area, so it shows the background
        // colour.
        assertNear(0xFFF44336, saved.getPixel(1, 1));
        // The midpoint of the layout's first dividing line falls in the gap between areas, which
        // also shows the background.
        assertNear(0xFFF44336, saved.getPixel((int) (start.x + end.x) / 2, (int) (start.y + end.y) / 2));

        clickItem(a.backgroundList, 0);
        // The blur is computed in the background: the loading view shows at once and hides when
        // the blurred drawable is set.
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
        assertTrue(Screens.idleUntil(() -> a.loadingView.getVisibility() == View.GONE, 10000));
        Bitmap source = a.collageView.pieces.get(0).bitmap;
        Bitmap blurred = ((BitmapDrawable) a.collageView.getBackground()).getBitmap();
        // For a 200×120 source this is (52, 15), just right of the 50×30 black block, so the
        // source pixel is an exact picture colour.
        int x = source.getWidth() / 4 + 2, y = source.getHeight() / 8; // beside the black block, which the blur smears
        assertEquals(pictureColor(source.getPixel(x, y)), source.getPixel(x, y));
        // At the same point the blurred background matches no picture colour, because the blur
        // mixes in the nearby black.
        assertEquals(0, pictureColor(blurred.getPixel(x, y)));

        // the text tool left with nothing added goes back
        addText(a, "");
        assertEquals(Collage_Activity.TOOL_NONE, a.toolMode);
        // Cancelling the text tool opens no exit dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        addText(a, "Hello");
        assertEquals(1, a.collageView.getStickers().size());
        assertEquals("Hello", ((BitmapSticker) a.collageView.getStickers().get(0)).stickerText.text);
        // the editor closed, added or cancelled: back asks to leave at once
        a.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the exit dialog and keeps the collage open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        addText(a, "");
        a.onBackPressed();
        // A new AlertDialog instance shows that the back press after the cancelled editor built a
        // fresh exit dialog rather than being taken by the editor.
        assertTrue(ShadowDialog.getLatestDialog() != exit && ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void saveWritesTheCollageWithoutHandlesScansItAndItShowsInMyCreations() throws Exception {
        Collage_Activity a = start(2);
        PointF c = center(a.collageLayout.getArea(0));
        // A down and an up at the same point 50 ms apart count as a tap on area 0's piece and
        // select it.
        a.collageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c.x, c.y, 0));
        a.collageView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, c.x, c.y, 0));
        assertSame(a.collageView.pieces.get(0), a.collageView.selectedPiece);
        Bitmap shown = draw(a.collageView);
        // One pixel inside the left padding, at the tapped centre's height, where the selection
        // outline is drawn.
        int x = (int) a.collageLayout.padding + 1;
        assertEquals(0, pictureColor(shown.getPixel(x, (int) c.y))); // the selection outline

        File saved = save(a);
        // Saving clears the selection, so the saved image is drawn without handles.
        assertNull(a.collageView.selectedPiece);
        // The file is passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        Bitmap picture = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(a.collageView.getWidth(), picture.getWidth());
        assertEquals(a.collageView.getHeight(), picture.getHeight());
        // The saved file has the view's size, so the same area centres can be compared pixel for
        // pixel.
        assertEquals(areaColors(a, shown), areaColors(a, picture));
        // In the saved file, the pixel where the outline appeared in the view shows the area's
        // picture colour instead, so the outline is not saved.
        assertEquals(pictureColor(shown.getPixel((int) c.x, (int) c.y)), pictureColor(picture.getPixel(x, (int) c.y)));

        // MyCreation_Activity opened fresh lists the saved file as its only item;
        // CreationAdapter.items is static.
        MyCreation_Activity creations = Robolectric.buildActivity(MyCreation_Activity.class).setup().get();
        assertEquals(1, creations.adapter.getItemCount());
        assertEquals(saved, MyCreation_Activity.CreationAdapter.items.get(0));
    }

    @Test
    public void backAsksFirstThenKeepsEditingOrDropsTheWork() throws Exception {
        Collage_Activity a = start(2);
        a.findViewById(R.id.toolLayout).performClick();
        a.onBackPressed(); // closes the open tool
        assertEquals(View.GONE, a.layoutList.getVisibility());

        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle(100);
        // The negative button dismisses the dialog and leaves the activity running.
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        // Gives currentBitmap a value so that the null check below shows leaving through the
        // positive button cleared it.
        a.currentBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(100);
        assertTrue(a.isFinishing());
        assertNull(a.currentBitmap);
    }
}
