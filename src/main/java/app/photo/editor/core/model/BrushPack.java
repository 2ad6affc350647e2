/*
 * Holds a brush's icon resource and its stamp resources. It turns the stamps into bitmaps once,
 * either in the constructor or on the first decodeBitmaps call.
 */
package app.photo.editor.core.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A magic brush: an icon plus the pictures stamped along the stroke.
 */
public class BrushPack {
    public int iconRes;
    public ArrayList<Integer> brushRes;
    public List<Bitmap> bitmaps = new ArrayList<>();

    public BrushPack(int iconRes, ArrayList<Integer> brushRes, boolean decode, Context context) {
        this.iconRes = iconRes;
        this.brushRes = brushRes;
        // The context is used only here, so without decoding a null context is accepted until
        // decodeBitmaps is called.
        if (decode) {
            decodeBitmaps(context);
        }
    }

    // Decodes the stamp pictures of this pack
    public List<Bitmap> decodeBitmaps(Context context) {
        // Decodes only while the list is empty, so later calls return the cached bitmaps.
        // Resources that fail to decode are skipped, which can leave the list shorter than
        // brushRes.
        if (bitmaps.isEmpty()) {
            for (Integer res : brushRes) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
        }
        return bitmaps;
    }
}
