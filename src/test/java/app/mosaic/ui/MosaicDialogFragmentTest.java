/*
 * Opens the mosaic dialog on a 120 by 120 gradient and picks the 50 px mosaic style. The mosaic
 * bitmap back is checked cell by cell against the photo image. A drawn stroke is then taken
 * through undo and redo and saved, and the result must show the mosaic cell under the stroke and
 * the photo elsewhere. The second test covers undo and redo on empty stacks, the size slider, a
 * click on an unbound style holder, and closing without a save, which must leave the canvas photo
 * intact.
 */
package app.mosaic.ui;

import static app.crop.dialog.EditorTools.assertColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;
import com.editphoto.photoeditorpro.photoeffects.features.mosaic.MosaicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.crop.dialog.EditorTools;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MosaicDialogFragmentTest {

    // every pixel its own colour, so each mosaic cell shows which pixel it copied
    static Bitmap gradient() {
        // The red channel is 2x and the green channel is 2y, at most 238 for x or y = 119, so
        // every pixel has a different colour.
        Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) b.setPixel(x, y, Color.rgb(x * 2, y * 2, 128));
        return b;
    }

    @Test
    public void mosaicStrokeIsComposedIntoThePhoto() throws Exception {
        Edit_Activity activity = EditorTools.openEditor(gradient());
        MosaicDialogFragment dialog = EditorTools.openTool(activity, R.id.toolMosaic, "MosaicDialogFragment");
        RecyclerView styles = dialog.getView().findViewById(R.id.rvMosaic);
        // Style position 1 carries the "Mosaic" label.
        assertEquals("Mosaic", ((MosaicAdapter.MosaicViewHolder) styles.findViewHolderForAdapterPosition(1)).label.getText().toString());
        styles.findViewHolderForAdapterPosition(1).itemView.performClick(); // 50-px mosaic

        Bitmap image = dialog.image, back = dialog.back;
        // The mosaic bitmap is the very object shown in the background view.
        assertSame(back, ((android.graphics.drawable.BitmapDrawable) dialog.backgroundView.getDrawable()).getBitmap());
        // Each 50 px cell copies the photo pixel at its top-left corner: (49, 49) lies in the cell
        // starting at (0, 0).
        assertEquals(image.getPixel(0, 0), back.getPixel(49, 49));
        // (50, 30) lies in the second cell of the top row, which starts at (50, 0).
        assertEquals(image.getPixel(50, 0), back.getPixel(50, 30));
        // The last cell starts at (100, 100) and is only 20 px wide, ending at the edge of the 120
        // px bitmap.
        assertEquals(image.getPixel(100, 100), back.getPixel(119, 119));

        MosaicView view = dialog.mosaicView;
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        // A 20 px horizontal drag through the view's centre makes one stroke.
        EditorTools.drag(view, cx - 10, cy, cx, cy, cx + 10, cy);
        // One stroke gives one path; undo removes it and redo brings it back.
        assertEquals(1, view.paths.size());
        dialog.getView().findViewById(R.id.undo).performClick();
        assertEquals(0, view.paths.size());
        dialog.getView().findViewById(R.id.redo).performClick();
        assertEquals(1, view.paths.size());

        // The copy holds the photo's pixels as they were before the save, for the comparisons
        // below.
        Bitmap photoBefore = image.copy(Bitmap.Config.ARGB_8888, false);
        // (60, 60) lies in the cell starting at (50, 50), so the cell holds the photo's rgb(100,
        // 100, 128).
        int cell = back.getPixel(60, 60);
        dialog.getView().findViewById(R.id.imgSave).performClick();
        // Bit 16 of the dialog window's flags must be set while the save runs.
        assertTrue("close is blocked while saving", (dialog.getDialog().getWindow().getAttributes().flags & 16) != 0);
        Bitmap result = EditorTools.awaitResult(activity, dialog);

        assertEquals(120, result.getWidth());
        assertColor(cell, result.getPixel(60, 60)); // under the stroke: the mosaic cell
        assertColor(photoBefore.getPixel(10, 10), result.getPixel(10, 10)); // elsewhere: the photo
        // Under the stroke the photo had rgb(120, 120, 128), which differs from the cell's
        // rgb(100, 100, 128).
        assertTrue(result.getPixel(60, 60) != photoBefore.getPixel(60, 60));
    }

    @Test
    public void undoOnAnEmptyStackAndCloseLeaveThePhoto() throws Exception {
        Edit_Activity activity = EditorTools.openEditor(gradient());
        MosaicDialogFragment dialog = EditorTools.openTool(activity, R.id.toolMosaic, "MosaicDialogFragment");
        // Undo and redo with nothing drawn must not fail and must leave the paths and both stacks
        // empty.
        dialog.getView().findViewById(R.id.undo).performClick();
        dialog.getView().findViewById(R.id.redo).performClick();
        MosaicView view = dialog.mosaicView;
        assertTrue(view.paths.isEmpty() && view.undoStack.isEmpty() && view.redoStack.isEmpty());
        // A slider progress of 75 must give a stroke width of 100.
        dialog.mosaicSize.setProgress(75);
        assertEquals(100, view.strokePaint().getStrokeWidth(), 0);
        RecyclerView styles = dialog.getView().findViewById(R.id.rvMosaic);
        // A holder that was created but never bound has no adapter position, and clicking it must
        // not fail.
        styles.getAdapter().onCreateViewHolder(styles, 0).itemView.performClick(); // not laid out yet: no position

        dialog.getView().findViewById(R.id.imgClose).performClick();
        app.testing.Screens.settle(300);
        Bitmap photo = activity.photoEditorView.currentBitmap;
        assertTrue(!dialog.isAdded());
        // Closing without a save must leave the editor's current bitmap unrecycled and unchanged:
        // (10, 20) of the gradient is rgb(20, 40, 128).
        assertTrue("the canvas photo was recycled", !photo.isRecycled());
        assertColor(Color.rgb(20, 40, 128), photo.getPixel(10, 20));
    }
}
