/*
 * Runs the real editor activity on a 400 x 400 grey photo and works its sticker canvas through
 * touches sent into the window, as a finger would. Tests add stickers through the activity or the
 * text callbacks, then check the sticker's mapped geometry, the alpha bar, and pixels rendered
 * from the view or decoded from the saved file. The shared clock in time advances with every
 * touch, so gestures that depend on timing, such as a double tap, can be kept apart on purpose.
 */
package app.editor.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;
import com.editphoto.photoeditorpro.photoeffects.editor.pe_PhotoEditorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.EditorUtils;
import app.editor.features.text.TextEditorDialogFragment;
import app.editor.listeners.EditStickerClickListener;
import app.editor.listeners.TextStickerCallback;
import app.testing.Screens;
import app.tools.EditMode;
import cyretor.picker.Sticker;

/** The canvas of the editor: stickers drawn over the photo, touched, dragged, zoomed, faded, and the text editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCanvasTest {
    /**
     * The fields are rebuilt by setUp before each test.
     */
    Edit_Activity activity;
    pe_PhotoEditorView view;
    SeekBar alphaBar;
    /**
     * Event times advance from here by 20 ms per touch, so consecutive taps fall close enough
     * together to count as a double tap.
     */
    long time = SystemClock.uptimeMillis();
    /**
     * The canvas centre, where a newly added sticker is placed.
     */
    float cx, cy;

    @Before
    public void setUp() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            solid(400, 400, Color.GRAY).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Edit_Activity.class)
                .putExtra(Edit_Activity.KEY_SELECTED_PHOTOS, photo.getPath());
        // The idle that follows lets the photo load and the canvas get its size before the centre
        // is read.
        activity = Robolectric.buildActivity(Edit_Activity.class, intent).setup().get();
        idle();
        view = activity.photoEditorView;
        alphaBar = activity.stickerAlphaSeekBar;
        cx = view.getWidth() / 2f;
        cy = view.getHeight() / 2f;
    }

    static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A touch at (x, y) of the canvas, sent through the window as the user's finger would
    void touch(int action, float x, float y) {
        // Events must carry increasing times, since the canvas tells taps and double taps apart by
        // the gaps between them.
        time += 20;
        int[] at = new int[2];
        // Canvas coordinates are shifted by the view's position in the window, because the event
        // enters at the decor view.
        view.getLocationInWindow(at);
        MotionEvent e = MotionEvent.obtain(time, time, action, at[0] + x, at[1] + y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Draws the canvas with its stickers into a bitmap of the view's size for pixel checks.
     */
    Bitmap render() {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    // A picture sticker, added the way the sticker panel adds one
    EditableSticker addBlueSticker() {
        activity.addSticker(solid(100, 100, Color.BLUE));
        return view.getStickers().get(view.getStickers().size() - 1);
    }

    @Test
    public void touchSelectsDragMovesAlphaBarFadesAndEmptySpaceDeselects() {
        EditableSticker sticker = addBlueSticker();
        // A new sticker starts centred on the canvas.
        assertEquals(new PointF(cx, cy), sticker.getMappedCenterPoint());
        assertEquals(Color.BLUE, render().getPixel((int) cx, (int) cy));

        touch(MotionEvent.ACTION_DOWN, cx, cy);
        assertSame(sticker, view.getCurrentSticker());
        assertEquals(View.VISIBLE, alphaBar.getVisibility());
        assertEquals(255, alphaBar.getProgress());
        touch(MotionEvent.ACTION_MOVE, cx + 60, cy + 30);
        touch(MotionEvent.ACTION_UP, cx + 60, cy + 30);
        assertEquals(new PointF(cx + 60, cy + 30), sticker.getMappedCenterPoint());
        Bitmap drawn = render();
        // After the move the 100 px sticker covers x from cx + 10 to cx + 110, so cx + 90 is blue.
        assertEquals(Color.BLUE, drawn.getPixel((int) cx + 90, (int) cy));
        // cx - 40 lay inside the sticker before the move, so grey there shows the sticker moved
        // rather than being drawn twice.
        assertEquals(Color.GRAY, drawn.getPixel((int) cx - 40, (int) cy - 40));

        // Progress 128 is about half alpha. Blue blended over grey (136 per channel) gives red
        // near 68 and blue near 196, which both conditions below accept.
        alphaBar.setProgress(128);
        assertTrue(view.isDirty());
        int pixel = render().getPixel((int) cx + 60, (int) cy + 30);
        assertTrue(Color.blue(pixel) > Color.red(pixel) + 50 && Color.red(pixel) > 40);

        // A tap on empty space clears the selection and hides the bar.
        tap(5, 5);
        assertNull(view.getCurrentSticker());
        assertEquals(View.GONE, alphaBar.getVisibility());
        // Once nothing is selected, moving the bar must not change the sticker that was
        // deselected.
        alphaBar.setProgress(10);
        assertEquals(128, sticker.getAlpha());
    }

    /**
     * Dragging a corner scales by the ratio of distances from the centre and turns by the change
     * in angle, while the centre stays put.
     */
    @Test
    public void cornerHandleScalesAndRotates() {
        EditableSticker sticker = addBlueSticker();
        // bottom-right corner of the 100 px sticker, dragged to twice its distance from the centre, turned by -45 degrees
        touch(MotionEvent.ACTION_DOWN, cx + 50, cy + 50);
        // 141.42 is twice the corner's starting distance of 50 times the square root of two, on
        // the horizontal line through the centre: scale 2, turned by -45 degrees.
        touch(MotionEvent.ACTION_MOVE, cx + 141.42f, cy);
        touch(MotionEvent.ACTION_UP, cx + 141.42f, cy);
        float[] c = sticker.getMappedCorners();
        // The top edge doubles from 100 to 200 px.
        assertEquals(200, Math.hypot(c[2] - c[0], c[3] - c[1]), 0.5);
        // The corner that was dragged ends exactly where the finger stopped.
        assertEquals(cx + 141.42f, c[6], 0.5);
        assertEquals(cy, c[7], 0.5);
        assertEquals(cx, sticker.getMappedCenterPoint().x, 0.01);
    }

    /**
     * The list is measured and laid out by hand, wide enough that holders for the first items
     * exist; without that, findViewHolderForAdapterPosition returns null.
     */
    RecyclerView.ViewHolder item(TextEditorDialogFragment editor, int listId, int position) {
        RecyclerView list = editor.getDialog().findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 100);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void textEditorAddsTextStickerWithChosenFontAndColour() throws Exception {
        new EditStickerClickListener(activity).onClick(null);
        idle();
        TextEditorDialogFragment editor = activity.textEditorDialogFragment;
        editor.editText.setText("Hello");
        assertEquals("Hello", editor.previewText.getText().toString());
        // The font at position 1 is "1.ttf".
        item(editor, R.id.fonts, 1).itemView.performClick();
        assertEquals("1.ttf", editor.sticker.fontName);
        int colour = Color.parseColor(EditorUtils.getColorPalette().get(3));
        item(editor, R.id.colors, 3).itemView.findViewById(R.id.color).performClick();
        assertEquals(colour, editor.previewText.getCurrentTextColor());
        editor.getDialog().findViewById(R.id.done).performClick();
        idle();

        assertEquals(1, view.getStickers().size());
        BitmapSticker text = (BitmapSticker) view.getStickers().get(0);
        assertEquals("Hello", text.stickerText.text);
        PointF c = text.getMappedCenterPoint();
        Bitmap drawn = render();
        int inColour = 0;
        // Scans a 10 px band across the sticker's width through its centre for pixels in the exact
        // chosen colour; more than 10 shows the text was drawn.
        for (int x = (int) c.x - text.getWidth() / 2; x < c.x + text.getWidth() / 2; x++) {
            for (int y = (int) c.y - 5; y < c.y + 5; y++) {
                if (drawn.getPixel(x, y) == colour) inColour++;
            }
        }
        assertTrue("text pixels drawn: " + inColour, inColour > 10);

        // touched, then saved: still in its colour, not in the touch mark's red
        tap(c.x, c.y);
        // With the permission granted, saving proceeds without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.imgSave).performClick();
        // A successful save starts the next activity with the saved file's path in the "path"
        // extra.
        assertTrue(Screens.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
        int[] near = new int[2];
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                int p = saved.getPixel(x, y);
                // near[0] counts pixels close to the text colour; near[1] counts strongly red
                // pixels, and there must be none, so the touch mark is not saved.
                near[0] += Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour)) + Math.abs(Color.blue(p) - Color.blue(colour)) < 60 ? 1 : 0;
                near[1] += Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60 ? 1 : 0;
            }
        }
        assertTrue("text pixels saved: " + near[0] + ", red: " + near[1], near[0] > 10 && near[1] == 0);
    }

    /**
     * Cancelling the text tool before any text exists adds no sticker and restores the tool bar.
     */
    @Test
    public void cancelWithNoStickerLeavesTheTextTool() {
        activity.findViewById(R.id.toolText).performClick();
        idle();
        assertEquals(EditMode.TEXT, activity.currentMode);
        activity.textEditorDialogFragment.getDialog().findViewById(R.id.cancel).performClick();
        idle();
        assertTrue(view.getStickers().isEmpty());
        assertEquals(EditMode.NONE, activity.currentMode);
        assertEquals(View.VISIBLE, activity.bottomToolbar.getVisibility());
    }

    /**
     * The first tap on a text sticker selects it and the second opens the editor on its text while
     * hiding it. Cancel shows it again; done with new text replaces it in place.
     */
    @Test
    public void doubleTapEditsTextStickerAndCancelShowsItAgain() {
        Sticker model = new Sticker();
        model.text = "Old";
        model.textColor = Color.WHITE;
        new TextStickerCallback(activity).onTextAdded(model);
        idle();
        BitmapSticker old = (BitmapSticker) view.getStickers().get(0);
        PointF c = old.getMappedCenterPoint();

        tap(c.x, c.y);
        // A selected text sticker is drawn in red.
        assertEquals(Color.RED, old.color);
        tap(c.x, c.y);
        idle();
        assertFalse(old.visible);
        assertEquals(View.GONE, alphaBar.getVisibility());
        TextEditorDialogFragment editor = activity.textEditorDialogFragment;
        assertEquals("Old", editor.editText.getText().toString());
        editor.getDialog().findViewById(R.id.cancel).performClick();
        idle();
        assertTrue(old.visible);

        // The 1000 ms gap stops the next tap from pairing with the earlier ones, so the two taps
        // that follow form a fresh double tap.
        time += 1000;
        tap(c.x, c.y);
        tap(c.x, c.y);
        idle();
        editor = activity.textEditorDialogFragment;
        editor.editText.setText("New");
        editor.getDialog().findViewById(R.id.done).performClick();
        idle();
        // Editing replaces the old sticker rather than adding a second one.
        assertEquals(1, view.getStickers().size());
        assertEquals("New", ((BitmapSticker) view.getStickers().get(0)).stickerText.text);
    }
}
