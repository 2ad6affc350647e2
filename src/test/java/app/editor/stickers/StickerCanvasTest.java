package app.editor.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.editor.features.text.TextEditorDialogFragment;
import app.tools.EditMode;
import app.editor.listeners.EditStickerClickListener;
import app.editor.listeners.EditStickerOpacitySeekListener;
import app.editor.listeners.StickerEventListener;
import app.editor.listeners.TextStickerCallback;
import cyretor.picker.Sticker;

/** The canvas of the editor: stickers drawn over the photo, touched, dragged, zoomed, faded, and the text editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCanvasTest {
    Edit_Activity activity;
    pe_PhotoEditorView view;
    SeekBar alphaBar;
    long time = SystemClock.uptimeMillis();
    float cx, cy;

    @Before
    public void setUp() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            solid(400, 400, Color.GRAY).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Edit_Activity.class)
                .putExtra(Edit_Activity.KEY_SELECTED_PHOTOS, photo.getPath());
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

    void touch(int action, float x, float y) {
        time += 20;
        MotionEvent e = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    Bitmap render() {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    EditableSticker addBlueSticker() {
        EditableSticker sticker = new EditableSticker(new BitmapDrawable(activity.getResources(), solid(100, 100, Color.BLUE)));
        view.addSticker(sticker);
        return sticker;
    }

    @Test
    public void touchSelectsDragMovesAndEmptySpaceDeselects() {
        EditableSticker sticker = addBlueSticker();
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
        assertEquals(Color.BLUE, drawn.getPixel((int) cx + 90, (int) cy));
        assertEquals(Color.GRAY, drawn.getPixel((int) cx - 40, (int) cy - 40));

        tap(5, 5);
        assertNull(view.getCurrentSticker());
        assertEquals(View.GONE, alphaBar.getVisibility());
    }

    @Test
    public void alphaBarSetsOpacityOfSelectedSticker() {
        EditableSticker sticker = addBlueSticker();
        tap(cx, cy);
        alphaBar.setProgress(128);
        assertEquals(128, sticker.getAlpha());
        int pixel = render().getPixel((int) cx, (int) cy);
        assertTrue(Color.blue(pixel) > Color.red(pixel) + 50);
        assertTrue(Color.red(pixel) > 40);

        tap(5, 5);
        alphaBar.setProgress(10);
        assertEquals(128, sticker.getAlpha());
    }

    @Test
    public void cornerHandleScalesAndRotates() {
        EditableSticker sticker = addBlueSticker();
        // bottom-right corner of the 100 px sticker, dragged to twice its distance from the centre, turned by -45 degrees
        touch(MotionEvent.ACTION_DOWN, cx + 50, cy + 50);
        touch(MotionEvent.ACTION_MOVE, cx + 141.42f, cy);
        touch(MotionEvent.ACTION_UP, cx + 141.42f, cy);
        float[] c = sticker.getMappedCorners();
        assertEquals(200, Math.hypot(c[2] - c[0], c[3] - c[1]), 0.5);
        assertEquals(cx + 141.42f, c[6], 0.5);
        assertEquals(cy, c[7], 0.5);
        assertEquals(cx, sticker.getMappedCenterPoint().x, 0.01);
    }

    @Test
    public void textEditorAddsTextStickerWithChosenFont() {
        new EditStickerClickListener(activity).onClick(null);
        idle();
        TextEditorDialogFragment editor = activity.textEditorDialogFragment;
        editor.editText.setText("Hello");
        assertEquals("Hello", editor.previewText.getText().toString());
        RecyclerView fonts = editor.getDialog().findViewById(R.id.fonts);
        fonts.measure(0, 0);
        fonts.layout(0, 0, 1000, 100);
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1.ttf", editor.sticker.fontName);
        assertNotNull(editor.previewText.getTypeface());
        editor.getDialog().findViewById(R.id.done).performClick();
        idle();

        assertEquals(1, view.getStickers().size());
        BitmapSticker text = (BitmapSticker) view.getStickers().get(0);
        assertEquals("Hello", text.stickerText.text);
        PointF c = text.getMappedCenterPoint();
        Bitmap drawn = render();
        int white = 0;
        for (int x = (int) c.x - text.getWidth() / 2; x < c.x + text.getWidth() / 2; x++) {
            if (drawn.getPixel(x, (int) c.y) == Color.WHITE) white++;
        }
        assertTrue("text pixels drawn: " + white, white > 3);
    }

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
        assertEquals(Color.RED, old.color);
        tap(c.x, c.y);
        idle();
        assertFalse(old.visible);
        TextEditorDialogFragment editor = activity.textEditorDialogFragment;
        assertEquals("Old", editor.editText.getText().toString());
        editor.getDialog().findViewById(R.id.cancel).performClick();
        idle();
        assertTrue(old.visible);

        time += 1000;
        tap(c.x, c.y);
        tap(c.x, c.y);
        idle();
        editor = activity.textEditorDialogFragment;
        editor.editText.setText("New");
        editor.getDialog().findViewById(R.id.done).performClick();
        idle();
        assertEquals(1, view.getStickers().size());
        assertEquals("New", ((BitmapSticker) view.getStickers().get(0)).stickerText.text);
    }
}
