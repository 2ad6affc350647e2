package app.crop.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.testing.Screens;

/** Opens the editor on a picture the way Home does, and its full-screen tools the way its tool bar does. */
public final class EditorTools {
    private EditorTools() { }

    /** A w x h picture whose left half is `left` and right half `right`. */
    public static Bitmap halves(int w, int h, int left, int right) {
        // The whole picture is filled with `right` first, then `left` is painted over x 0..w/2.
        // For w = 200 that is x 0..100.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(right);
        Paint p = new Paint();
        p.setColor(left);
        c.drawRect(0, 0, w / 2f, h, p);
        return b;
    }

    /**
     * The photo is written as PNG, which is lossless, so exact colours reach the editor. Each call
     * overwrites the same cache file "photo.png".
     */
    public static Edit_Activity openEditor(Bitmap photo) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Edit_Activity.class)
                .putExtra(Edit_Activity.KEY_SELECTED_PHOTOS, file.getPath());
        // visible() attaches the window so views get a size. The settle runs posted work before
        // any tool is tapped.
        Edit_Activity activity = Robolectric.buildActivity(Edit_Activity.class, intent).setup().visible().get();
        Screens.settle(200);
        return activity;
    }

    /** Taps a tool of the tool bar and waits until its dialog is laid out. */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T openTool(Edit_Activity activity, int toolId, String tag) throws Exception {
        activity.findViewById(toolId).performClick();
        // The fragment is null until its transaction commits, and width 0 means it is not laid out
        // yet. Either way its lists have no view holders. The wait's result is not checked, so a
        // tag that never appears returns null.
        Screens.idleUntil(() -> {
            DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && f.getView().getWidth() > 0;
        }, 10000);
        Screens.settle(200);
        // Unchecked: a wrong T only fails with ClassCastException where the caller assigns the
        // result.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for the dialog's result to reach the canvas (the tool is left). */
    public static Bitmap awaitResult(Edit_Activity activity, DialogFragment dialog) throws Exception {
        // Both conditions must hold: the editor is back in NONE mode and the dialog is removed.
        // Only then is the canvas bitmap read. It gives up after 10 s.
        if (!Screens.idleUntil(() -> activity.currentMode == app.tools.EditMode.NONE && !dialog.isAdded(), 10000)) {
            throw new AssertionError("the tool did not hand back its result");
        }
        return activity.photoEditorView.currentBitmap;
    }

    /** A finger drag along the points (x0, y0, x1, y1, ...): down at the first, moves to the others, up at the last. */
    public static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        // The loop runs once past the last pair to send UP, and j clamps so UP reuses the last
        // point. For 6 values: DOWN p0, MOVE p1, MOVE p2, UP p2, at 0, 20, 40 and 60 ms. At least
        // one pair is needed.
        for (int i = 0; i <= xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int j = Math.min(i, xy.length - 2);
            MotionEvent e = MotionEvent.obtain(t, t + i * 10L, action, xy[j], xy[j + 1], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    public static void assertColor(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        // The tolerance is the sum of the absolute RGB differences, at most 12 (for example 4 per
        // channel). Alpha is ignored.
        if (d > 12) throw new AssertionError(String.format("expected #%08X but was #%08X", expected, actual));
    }
}
