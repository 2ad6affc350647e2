/*
 * Shows a full-screen dialog for cropping the bitmap in sourceBitmap and returns the result
 * through resultListener. onCreateView builds the controls: a horizontal ratio list whose
 * RatioAdapter calls back into onRatioSelected, plus rotate, flip, save and close buttons that act
 * on cropView. Saving runs SaveCropTask, which blocks touches through setLoading, crops off the UI
 * thread, then hands the bitmap to the listener and dismisses. Callers must set sourceBitmap
 * before the view is created and resultListener before save is tapped.
 */
package app.crop.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.simple_cropview.Crop_ImageView;

public class CropDialogFragment extends DialogFragment implements RatioAdapter.RatioSelectionListener {
    /**
     * Overlay shown while a crop is being saved; it is assigned in onCreateView, so setLoading
     * must not run before then.
     */
    public RelativeLayout loadingView;
    /**
     * Receives the cropped bitmap in SaveCropTask.onPostExecute and is called there without a null
     * check.
     */
    public CropResultListener resultListener;
    /**
     * Image to crop, handed to cropView in onViewCreated, so it must be assigned before the
     * dialog's view is created.
     */
    public Bitmap sourceBitmap;
    public interface CropResultListener {
        void onCropped(Bitmap bitmap);
    }

    /**
     * Assigned in onCreateView and again in onViewCreated; the button handlers, onRatioSelected
     * and SaveCropTask all act on it.
     */
    public Crop_ImageView cropView;

    /**
     * FLAG_NOT_TOUCHABLE goes on both the activity window and the dialog window, because the
     * dialog sits over the activity and either could otherwise take taps while the crop runs.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by RatioAdapter only when a different entry is tapped. Other pairs become fixed
     * ratios, e.g. the 16:9 entry gives setCustomRatio(16, 9), and the square entry is 1:1, kept
     * apart from the 10:10 free entry.
     */
    @Override
    public void onRatioSelected(app.geometry.AspectRatio ratio) {
        // A 10:10 entry stands for free cropping
        if (ratio.width == 10 && ratio.height == 10) {
            cropView.setCropMode(Crop_ImageView.CropMode.FREE);
        } else {
            cropView.setCustomRatio(ratio.width, ratio.height);
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker, so touch
     * blocking spans exactly the cropping work.
     */
    public class SaveCropTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void[] params) {
            return cropView.getCroppedBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Touch is restored before the result is handed over, and dismiss comes last.
            setLoading(false);
            resultListener.onCropped(bitmap);
            dismiss();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window already exists here, since DialogFragment creates the dialog before
        // this callback.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so sourceBitmap and resultListener,
        // which are plain fields, survive rotation.
        setRetainInstance(true);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content view is set, which DialogFragment
        // does after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View v = inflater.inflate(R.layout.cropyout, container, false);
        // The adapter starts with its free entry at position 0 selected, matching the FREE mode
        // set on cropView below.
        RatioAdapter ratioAdapter = new RatioAdapter();
        ratioAdapter.listener = this;
        RecyclerView ratiosList = v.findViewById(R.id.fixed_ratio_list);
        ratiosList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ratiosList.setAdapter(ratioAdapter);
        cropView = v.findViewById(R.id.crop_view);
        cropView.setCropMode(Crop_ImageView.CropMode.FREE);
        v.findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropView.rotateImage(Crop_ImageView.RotateMode.ROTATE_90D);
            }
        });
        v.findViewById(R.id.h_flip).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Mirror the image horizontally
                cropView.flipScaleX *= -1;
                cropView.updateMatrix();
                cropView.invalidate();
            }
        });
        v.findViewById(R.id.v_flip).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Mirror the image vertically
                cropView.flipScaleY *= -1;
                cropView.updateMatrix();
                cropView.invalidate();
            }
        });
        v.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A new task is made per tap, since an AsyncTask instance can be executed only
                // once.
                new SaveCropTask().execute();
            }
        });
        loadingView = v.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        v.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is not shown as a dialog, hence the check.
        if (dialog != null) {
            // Stretches the window over the whole screen and paints it black behind the crop view.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cropView = view.findViewById(R.id.crop_view);
        // sourceBitmap is read only here, once per view creation, so this code does not push later
        // changes to an open dialog.
        cropView.setImageBitmap(sourceBitmap);
    }
}
