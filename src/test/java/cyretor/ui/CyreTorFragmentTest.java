/*
 * Opens the editor on a 200×100 picture, red on the left and blue on the right, opens the
 * CyreTorFragment tool, and checks that picking the first colour swatch turns the preview grey
 * while keeping red and blue at different brightnesses.
 */
package cyretor.ui;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CyreTorFragmentTest {

    @Test
    public void pickingAColourShowsTheGrayscalePhoto() throws Exception {
        Edit_Activity activity = EditorTools.openEditor(EditorTools.halves(200, 100, Color.RED, Color.BLUE));
        CyreTorFragment dialog = EditorTools.openTool(activity, R.id.toolSplash, "CyreTorFragment");
        Bitmap shown = ((BitmapDrawable) dialog.previewView.getDrawable()).getBitmap();
        // (20,50) is in the red half, and the preview starts as the unchanged photo.
        assertEquals(Color.RED, shown.getPixel(20, 50));

        RecyclerView colors = dialog.getView().findViewById(R.id.rvColorBush);
        colors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.color).performClick();
        Bitmap gray = ((BitmapDrawable) dialog.previewView.getDrawable()).getBitmap();

        assertEquals(200, gray.getWidth());
        // x = 20 is in the red half and x = 180 in the blue half; equal red, green and blue
        // channels mean the pixel is grey.
        for (int x : new int[]{20, 180}) {
            int p = gray.getPixel(x, 50);
            assertEquals(Color.red(p), Color.green(p));
            assertEquals(Color.green(p), Color.blue(p));
        }
        // red and blue keep their different brightness
        assertEquals(54, Color.red(gray.getPixel(20, 50)), 6);
        assertEquals(18, Color.red(gray.getPixel(180, 50)), 6);
    }
}
