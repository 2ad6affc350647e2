package app.instagram.crop;

import static app.crop.dialog.EditorTools.assertColor;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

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
    public void borderedSquareOnBlackReplacesThePhotoUnblurred() throws Exception {
        Edit_Activity activity = EditorTools.openEditor(EditorTools.halves(200, 100, Color.RED, Color.BLUE));
        CropDialogFragment dialog = EditorTools.openTool(activity, R.id.toolSquare, "InstaDialog");

        dialog.backgroundTab.performClick();
        Screens.settle(100);
        RecyclerView backgrounds = dialog.getView().findViewById(R.id.rv_background);
        backgrounds.findViewHolderForAdapterPosition(2).itemView.performClick(); // black
        Screens.settle(100);
        dialog.borderTab.performClick();
        Screens.settle(100);
        RecyclerView colors = dialog.getView().findViewById(R.id.rv_colors);
        colors.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.color).performClick(); // first palette colour
        Screens.settle(100);
        int frameW = dialog.wrapInstagram.getWidth(), frameH = dialog.wrapInstagram.getHeight();
        dialog.getView().findViewById(R.id.imgSave).performClick();
        Bitmap result = EditorTools.awaitResult(activity, dialog);

        // a square as wide as the screen: black above and below the photo, a 3 px coloured border round it,
        // and the photo sharp at its middle edge
        assertEquals(frameW, result.getWidth());
        assertEquals(frameH, result.getHeight());
        assertEquals(frameW, frameH);
        int mid = frameW / 2;
        assertColor(Color.BLACK, result.getPixel(mid, 5));
        assertColor(Color.parseColor("#f44336"), result.getPixel(mid, mid - 52));
        assertColor(Color.RED, result.getPixel(mid - 4, mid));
        assertColor(Color.BLUE, result.getPixel(mid + 4, mid));
    }
}
