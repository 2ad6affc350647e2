/*
 * Robolectric tests of BodyWarpFragment, opened from the editor on a 200×160 red and blue picture.
 * The boob tool shows a hint once, records that in shared preferences, and places two markers;
 * turning the degree wheel issues bloat steps at both markers. The waist tool turns drags into
 * forward steps, reset restores, the smooth bar sets a beautify filter string, compare hides the
 * GL view while pressed, save produces a new bitmap, and close keeps the photo. Checks read
 * deformFilter.calls, a list of recorded operations as strings.
 */
package photo.editor.bodywarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.crop.dialog.EditorTools;
import app.testing.Screens;
import photo.editor.sticker.CirclePointSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BodyWarpFragmentTest {

    static SharedPreferences prefs(Edit_Activity activity) {
        // Mode 0 is private; the hint flags first_boob and first_waise are stored under this name.
        return activity.getSharedPreferences("PHOTO_EDITOR_PRO", 0);
    }

    static void touch(android.view.View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Same down and event time, at (5,5); the event is recycled after dispatch since obtain
        // takes it from a pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, 5, 5, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void boobToolShowsItsHintOnceAndTheWheelBloatsAtBothMarkers() throws Exception {
        Edit_Activity activity = EditorTools.openEditor(EditorTools.halves(200, 160, Color.RED, Color.BLUE));
        BodyWarpFragment dialog = EditorTools.openTool(activity, R.id.toolBody, "BodyWarpFragment");
        assertNotNull(dialog.deformFilter);

        dialog.boobsLayout.performClick();
        Screens.settle(200);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.btnDone).performClick();
        // Done on the hint stores first_boob as false, which stops it showing next time.
        assertFalse(prefs(activity).getBoolean("first_boob", true));
        // The boob tool places two marker stickers, and the wheel's range becomes 30 degrees.
        assertEquals(2, dialog.photoEditorView.getStickers().size());
        assertEquals(30, dialog.degreeSeekBar.maxDegrees);

        // a hint already seen does not come back
        dialog.boobsLayout.performClick();
        Screens.settle(200);
        // No new dialog was created, so the latest is still the first hint.
        assertSame(hint, ShadowDialog.getLatestDialog());

        // 3 degrees up: 3 bloat steps at each marker
        float tick = dialog.degreeSeekBar.tickSpacing;
        float x = dialog.degreeSeekBar.getWidth() / 2f;
        // Dragging left from the centre by 3.5 tick spacings lands on 3 degrees, as asserted next.
        EditorTools.drag(dialog.degreeSeekBar, x, 10, x - tick * 3.5f, 10);
        assertEquals(3, dialog.degreeSeekBar.currentDegrees);
        CirclePointSticker marker = (CirclePointSticker) dialog.photoEditorView.getStickers().get(0);
        String bloat = "bloat " + marker.point.x + "," + marker.point.y;
        // Three bloat calls start with the first marker's coordinates, and six in total, so the
        // other marker also gets three.
        assertEquals(3, dialog.deformFilter.calls.stream().filter(c -> c.startsWith(bloat)).count());
        assertEquals(6, dialog.deformFilter.calls.stream().filter(c -> c.startsWith("bloat")).count());

        touch(dialog.compareImage, MotionEvent.ACTION_DOWN);
        // While compare is pressed, the GL view is fully transparent and the photo underneath
        // shows; releasing restores alpha 1.
        assertEquals(0f, dialog.glSurfaceView.getAlpha(), 0f);
        touch(dialog.compareImage, MotionEvent.ACTION_UP);
        assertEquals(1f, dialog.glSurfaceView.getAlpha(), 0f);

        Bitmap before = activity.photoEditorView.currentBitmap;
        dialog.getView().findViewById(R.id.imgSave).performClick();
        // Save hands a new bitmap back to the editor instead of the one it had before.
        assertNotSame(before, EditorTools.awaitResult(activity, dialog));
    }

    @Test
    public void waistDragPushesSmoothBarSetsBeautifyAndCloseKeepsThePhoto() throws Exception {
        Edit_Activity activity = EditorTools.openEditor(EditorTools.halves(200, 160, Color.RED, Color.BLUE));
        // Marks the waist hint as seen before the tool opens, so no hint dialog is expected.
        prefs(activity).edit().putBoolean("first_waise", false).apply();
        BodyWarpFragment dialog = EditorTools.openTool(activity, R.id.toolBody, "BodyWarpFragment");
        Dialog before = ShadowDialog.getLatestDialog();
        Bitmap photo = activity.photoEditorView.currentBitmap;

        dialog.waistLayout.performClick();
        Screens.settle(200);
        assertSame(before, ShadowDialog.getLatestDialog()); // hint already seen
        assertTrue(dialog.photoEditorView.getStickers().isEmpty());

        EditorTools.drag(dialog.photoEditorView, 20, 20, 40, 30, 60, 40);
        // A drag through three points gives one forward call per segment, from the previous point
        // to the current one.
        assertTrue(dialog.deformFilter.calls.contains("forward 20.0,20.0 40.0,30.0"));
        assertTrue(dialog.deformFilter.calls.contains("forward 40.0,30.0 60.0,40.0"));
        dialog.resetWaistLayout.performClick();
        // Reset adds restore as the latest call.
        assertEquals("restore", dialog.deformFilter.calls.get(dialog.deformFilter.calls.size() - 1));

        dialog.smoothSeekBar.setProgress(40);
        // Setting progress in code does not call the stop-tracking callback, so it is called
        // directly to apply the value 40.
        dialog.smoothChangeListener.onStopTrackingTouch(dialog.smoothSeekBar);
        assertEquals("@beautify face 1 40 640", dialog.glSurfaceView.filterConfig);

        dialog.getView().findViewById(R.id.imgClose).performClick();
        Screens.settle(200);
        assertFalse(dialog.isAdded());
        // Close removes the fragment and leaves the editor's bitmap as the same instance.
        assertSame(photo, activity.photoEditorView.currentBitmap); // close leaves the photo
    }
}
