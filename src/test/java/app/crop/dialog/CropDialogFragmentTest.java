/*
 * Drives the crop tool of the real editor activity end to end: a two-colour picture is opened, the
 * crop dialog is reached from the tool bar, and ratio, flip, rotate and save are tapped as a user
 * would. Results are read either from the editor canvas after saving or straight from the crop
 * view. Because the picture's left half is red and its right half blue, a few sampled pixels show
 * whether it was mirrored, rotated or cut.
 */
package app.crop.dialog;

import static app.crop.dialog.EditorTools.assertColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;
import com.editphoto.photoeditorpro.photoeffects.simple_cropview.Crop_ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.testing.Screens;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropDialogFragmentTest {

    /**
     * Clicks the preview of the ratio item at a position. The holder exists only once the list is
     * laid out, which openTool waits for; the settle lets the click's effects finish.
     */
    static void tapRatio(CropDialogFragment dialog, int position) throws Exception {
        RecyclerView list = dialog.getView().findViewById(R.id.fixed_ratio_list);
        ((RatioAdapter.RatioViewHolder) list.findViewHolderForAdapterPosition(position)).preview.performClick();
        Screens.settle(100);
    }

    @Test
    public void squareMirroredCropReplacesThePhoto() throws Exception {
        // The picture is 200 x 100: red over x 0 to 99, blue over x 100 to 199.
        Edit_Activity activity = EditorTools.openEditor(EditorTools.halves(200, 100, Color.RED, Color.BLUE));
        CropDialogFragment dialog = EditorTools.openTool(activity, R.id.toolCrop, "CropDialogFragment");

        RecyclerView list = dialog.getView().findViewById(R.id.fixed_ratio_list);
        // Position 0 is the free ratio and position 1 is square.
        assertEquals("Free", ((RatioAdapter.RatioViewHolder) list.findViewHolderForAdapterPosition(0)).label.getText().toString());
        assertEquals("1:1", ((RatioAdapter.RatioViewHolder) list.findViewHolderForAdapterPosition(1)).label.getText().toString());
        tapRatio(dialog, 1); // 1:1
        dialog.getView().findViewById(R.id.h_flip).performClick();
        dialog.getView().findViewById(R.id.imgSave).performClick();
        Bitmap result = EditorTools.awaitResult(activity, dialog);

        // the centred 100 x 100 square of the mirrored picture: blue on the left, red on the right
        assertEquals(100, result.getWidth());
        assertEquals(100, result.getHeight());
        // The square spans x 50 to 149 of the flipped picture, so x 20 in the result is x 70 of
        // the flipped picture, which came from the blue right half.
        assertColor(Color.BLUE, result.getPixel(20, 50));
        assertColor(Color.RED, result.getPixel(80, 50));
    }

    @Test
    public void freeRatioAfterAFixedOneFramesTheRotatedPictureAndItsCornerDrags() throws Exception {
        Edit_Activity activity = EditorTools.openEditor(EditorTools.halves(200, 100, Color.RED, Color.BLUE));
        CropDialogFragment dialog = EditorTools.openTool(activity, R.id.toolCrop, "CropDialogFragment");
        Crop_ImageView view = dialog.cropView;

        tapRatio(dialog, 1);
        tapRatio(dialog, 0); // 10:10 = free
        assertEquals(Crop_ImageView.CropMode.FREE, view.cropMode);
        dialog.getView().findViewById(R.id.rotate).performClick();
        // The crop is read straight from the view, without saving, so the editor canvas is left
        // untouched.
        Bitmap cropped = view.getCroppedBitmap();

        // turned a quarter clockwise: 100 x 200, the left (red) half on top
        assertEquals(100, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        assertColor(Color.RED, cropped.getPixel(50, 20));
        assertColor(Color.BLUE, cropped.getPixel(50, 180));

        // the bottom-right corner dragged up to the middle leaves the red half
        float right = view.frameRect.right, bottom = view.frameRect.bottom, half = view.frameRect.height() / 2;
        // The drag starts 2 px inside the corner so the touch lands on the corner handle, passes a
        // midpoint, and ends half the frame's height higher.
        EditorTools.drag(view, right - 2, bottom - 2, right - 2, bottom - half / 2, right - 2, bottom - half);
        cropped = view.getCroppedBitmap();
        // Up to 2 px of slack allows for the 2 px inset of the touch and for rounding between view
        // and picture coordinates.
        assertTrue(Math.abs(cropped.getHeight() - 100) <= 2);
        assertColor(Color.RED, cropped.getPixel(50, cropped.getHeight() - 3));
    }
}
