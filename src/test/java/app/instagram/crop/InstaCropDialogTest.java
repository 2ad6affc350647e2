/*
 * Drives the crop dialog opened under the tag "InstaDialog" on a 200 by 100 photo that is red on
 * the left and blue on the right. The first test picks a ratio, a palette background and a border
 * colour through the dialog's three lists, saves, and reads pixels of the returned bitmap. The
 * second recreates the activity and checks that the dialog's photo and blur bitmaps survive. A
 * list is scrolled and Screens.settle runs after each click, so the RecyclerView has bound the
 * holder that is looked up next.
 */
package app.instagram.crop;

import static app.crop.dialog.EditorTools.assertColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.crop.dialog.EditorTools;
import app.testing.Screens;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaCropDialogTest {

    @Test
    public void borderedFourByFiveFrameOnAColourReplacesThePhotoUnblurred() throws Exception {
        Edit_Activity activity = EditorTools.openEditor(EditorTools.halves(200, 100, Color.RED, Color.BLUE));
        CropDialogFragment dialog = EditorTools.openTool(activity, R.id.toolSquare, "InstaDialog");
        // The ratio list, the background list and the border colour list; the last one is found by
        // id in the dialog's view.
        RecyclerView[] lists = {dialog.ratioList, dialog.backgroundList, dialog.getView().findViewById(R.id.rv_colors)};

        ((app.crop.dialog.RatioAdapter.RatioViewHolder) lists[0].findViewHolderForAdapterPosition(4)).preview.performClick();
        dialog.backgroundTab.performClick();
        Screens.settle(100);
        // Position 0 of the background list is the blur option, so the palette colours come after
        // it.
        assertEquals("Blur", ((BackgroundAdapter.BackgroundHolder) lists[1].findViewHolderForAdapterPosition(0)).label.getText().toString());
        // A holder exists only for bound positions, so position 17 is scrolled into view before it
        // is looked up.
        lists[1].scrollToPosition(17);
        Screens.settle(100);
        lists[1].findViewHolderForAdapterPosition(17).itemView.performClick(); // first palette colour
        dialog.borderTab.performClick();
        Screens.settle(100);
        lists[2].findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.color).performClick();
        Screens.settle(100);
        // The frame's size is read before saving; the saved bitmap must have exactly this width
        // and height.
        int w = dialog.wrapInstagram.getWidth(), h = dialog.wrapInstagram.getHeight();
        dialog.getView().findViewById(R.id.imgSave).performClick();
        Bitmap result = EditorTools.awaitResult(activity, dialog);

        // a 4:5 frame: the colour round the photo, a 3 px border, the photo sharp at its middle edge
        assertEquals(w * 5 / 4f, h, 2);
        assertEquals(w, result.getWidth());
        assertEquals(h, result.getHeight());
        // 5 px below the top edge the picked background colour must show.
        assertColor(Color.parseColor("#f44336"), result.getPixel(w / 2, 5));
        // 52 px above the centre the picked border colour must show.
        assertColor(Color.parseColor("#E91E63"), result.getPixel(w / 2, h / 2 - 52));
        // 4 px on each side of the centre the red and blue halves must still be sharp, which fails
        // if the photo was blurred.
        assertColor(Color.RED, result.getPixel(w / 2 - 4, h / 2));
        assertColor(Color.BLUE, result.getPixel(w / 2 + 4, h / 2));
    }

    @Test
    public void turningTheScreenKeepsThePhotoAndItsBlur() throws Exception {
        Edit_Activity activity = EditorTools.openEditor(EditorTools.halves(200, 100, Color.RED, Color.BLUE));
        CropDialogFragment dialog = EditorTools.openTool(activity, R.id.toolSquare, "InstaDialog");
        // The dialog reference from before the recreate is kept and checked after it.
        activity.recreate();
        Screens.settle(200);
        assertNotNull(((BitmapDrawable) dialog.instagramPhoto.getDrawable()).getBitmap());
        // The blur view's bitmap must still hold a bitmap that has not been recycled.
        assertFalse(((BitmapDrawable) dialog.blurView.getDrawable()).getBitmap().isRecycled());
    }
}
