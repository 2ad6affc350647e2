/*
 * Presents a full-screen black dialog that shows sourceBitmap and a horizontal list of colours
 * from ColorAdapter, with this fragment as the selection listener. Each selection draws
 * sourceBitmap through a zero-saturation colour matrix into a new bitmap of the same size. That
 * bitmap then replaces the current preview. sourceBitmap must be assigned before the view is
 * created.
 */
package cyretor.ui;

import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paint.picker.ColorAdapter;
import app.paint.picker.ColorSelectionListener;

import com.editphoto.photoeditorpro.photoeffects.R;

public class CyreTorFragment extends DialogFragment implements ColorSelectionListener {
    public ImageView previewView;
    public RecyclerView colorList;
    public Bitmap sourceBitmap;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the enter and exit animation on the dialog window, which exists by this point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog gets its content view, which DialogFragment
        // sets after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View rootView = inflater.inflate(R.layout.colplash, container, false);
        previewView = rootView.findViewById(R.id.preview);
        colorList = rootView.findViewById(R.id.rvColorBush);

        // A null sourceBitmap leaves the preview empty here, but onColorSelected would then throw
        // at getWidth.
        previewView.setImageBitmap(sourceBitmap);
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setHasFixedSize(true);
        colorList.setAdapter(new ColorAdapter(getContext(), this));
        return rootView;
    }

    // Shows a grayscale copy of the source bitmap in the preview.
    @Override
    public void onColorSelected(String color) {
        Bitmap resultBitmap = Bitmap.createBitmap(
                sourceBitmap.getWidth(),
                sourceBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 replaces each colour channel with the pixel's luminance and keeps alpha:
        // opaque red (255,0,0) becomes about (54,54,54), since the red weight is about 0.213.
        colorMatrix.setSaturation(0);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // Drawn at (0,0) unscaled onto a bitmap of identical size, so the copy covers every pixel;
        // each call allocates a fresh bitmap.
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        previewView.setImageBitmap(resultBitmap);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is only
        // sized when one exists.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
