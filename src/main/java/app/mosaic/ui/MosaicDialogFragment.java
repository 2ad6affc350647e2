/*
 * Runs a full-screen dialog where the user draws strokes over a photo and then writes the result
 * back to the editor. The caller is expected to set image and host before the dialog is shown.
 * onCreateView puts image into mosaicView and builds a blurred back bitmap for backgroundView. It
 * also wires the effect list, brush-size seek bar, undo/redo, save and close. MosaicAdapter
 * replaces back and calls mosaicView.setMosaicItem when an effect is tapped. Save runs
 * SaveMosaicTask, which layers the strokes over back at the image's own size, hands the bitmap to
 * the Edit_Activity host and dismisses; onDestroy recycles both bitmaps.
 */
package app.mosaic.ui;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brush.BrushView;
import app.mosaic.ui.MosaicAdapter.MosaicItem;
import app.mosaic.ui.MosaicAdapter.MosaicSelectListener;
import app.mosaic.ui.MosaicAdapter.MosaicType;
import app.editor.imaging.BitmapHelper;
import app.tools.EditMode;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;
import com.editphoto.photoeditorpro.photoeffects.features.mosaic.MosaicView;

public class MosaicDialogFragment extends DialogFragment implements MosaicSelectListener {
    /**
     * Background bitmap shown in backgroundView and drawn beneath the strokes on save;
     * MosaicAdapter replaces it on each blur or mosaic tap, and onDestroy recycles it.
     */
    public Bitmap back;

    public ImageView backgroundView;

    /**
     * Cast to Edit_Activity in SaveMosaicTask, so it must be that activity when saving.
     */
    public EditorHost host;
    public SeekBar eraseSizeSeekBar;
    /**
     * Source photo that sets the size of the saved result; blur and mosaic backgrounds are built
     * from it, and onDestroy recycles it.
     */
    public Bitmap image;
    public RelativeLayout mLoadingView;

    public MosaicView mosaicView;

    public RecyclerView mosaicContainer;

    public SeekBar mosaicSize;

    /**
     * onPreExecute and onPostExecute run on the main thread and touch windows and views;
     * doInBackground only reads the view size, the drawn paths and the two bitmaps.
     */
    public class SaveMosaicTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            MosaicDialogFragment.this.setLoadingVisible(true);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            MosaicView mosaic = MosaicDialogFragment.this.mosaicView;
            int width = mosaic.getWidth();
            int height = mosaic.getHeight();
            // The stroke layer is view-sized: the image is stretched to the view bounds and the
            // paths are drawn on top. Any path whose paint uses DST_OUT, as erasePaint does,
            // clears image pixels there.
            Bitmap strokeLayer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(strokeLayer);
            canvas.drawBitmap(MosaicDialogFragment.this.image, null, new RectF(0.0f, 0.0f, width, height), null);
            for (BrushView.DrawnPath drawnPath : mosaic.paths) {
                canvas.drawPath(drawnPath.path, drawnPath.paint);
            }
            // The result is image-sized: back goes first, then the stroke layer is scaled on top,
            // so the cleared areas show back. With a 1080x1440 view and a 3000x4000 image, the
            // layer is stretched to 3000x4000.
            Bitmap result = Bitmap.createBitmap(MosaicDialogFragment.this.image.getWidth(), MosaicDialogFragment.this.image.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(result);
            resultCanvas.drawBitmap(MosaicDialogFragment.this.back, null, new RectF(0.0f, 0.0f, MosaicDialogFragment.this.image.getWidth(), MosaicDialogFragment.this.image.getHeight()), null);
            resultCanvas.drawBitmap(strokeLayer, null, new RectF(0.0f, 0.0f, MosaicDialogFragment.this.image.getWidth(), MosaicDialogFragment.this.image.getHeight()), null);
            return result;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // Touch is re-enabled first; the result then replaces the editor image and the
            // editor's mode returns to NONE before the dialog closes.
            MosaicDialogFragment.this.setLoadingVisible(false);
            Edit_Activity activity = (Edit_Activity) MosaicDialogFragment.this.host;
            activity.photoEditorView.setImageSource(result);
            activity.currentMode = EditMode.NONE;
            MosaicDialogFragment.this.dismiss();
        }
    }

    /**
     * Blocks touches on both the activity and dialog windows while the loading view shows, so no
     * tap can change the paths or bitmaps during a save; passing false clears the flag on both
     * windows.
     */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.mLoadingView.setVisibility(View.VISIBLE);
            return;
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.mLoadingView.setVisibility(View.GONE);
    }

    public interface EditorHost {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives the dialog window its enter and exit animation style once the dialog exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so image, back and host stay assigned
        // without being passed in again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to come before the window's content is added, which is why it runs
        // before anything is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.mosaic_layout, container, false);
        this.mosaicView = view.findViewById(R.id.mosaicView);
        // image must already be set here; mosaicView starts on the blur item, matching the
        // adapter's initial selection at position 0.
        this.mosaicView.setImageBitmap(this.image);
        this.mosaicView.setMosaicItem(new MosaicItem(R.drawable.blue_mosoic, 0, MosaicType.BLUR));
        this.mLoadingView = view.findViewById(R.id.loadingView);
        this.mLoadingView.setVisibility(View.GONE);
        this.backgroundView = view.findViewById(R.id.backgroundView);
        // back starts as the blurred image so the background agrees with the default blur item.
        this.back = BitmapHelper.blur(this.image);
        this.backgroundView.setImageBitmap(this.back);
        this.eraseSizeSeekBar = view.findViewById(R.id.eraseSize);
        this.eraseSizeSeekBar.setVisibility(View.GONE);
        this.mosaicSize = view.findViewById(R.id.mosaicSize);
        this.mosaicContainer = view.findViewById(R.id.rvMosaic);
        this.mosaicContainer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.mosaicContainer.setHasFixedSize(true);
        // The adapter gets this fragment as its listener and casts it back to reach back,
        // backgroundView and mosaicView.
        this.mosaicContainer.setAdapter(new MosaicAdapter(getContext(), this));
        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task on each tap, since an AsyncTask instance can be executed only once.
                new SaveMosaicTask().execute();
            }
        });
        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MosaicDialogFragment.this.dismiss();
            }
        });
        this.mosaicSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rebuild the brush paints with the new brush size
                MosaicView mosaic = MosaicDialogFragment.this.mosaicView;
                // Clears the in-progress path and drawing flag before both paints are rebuilt with
                // mosaic.brushSize. erasePaint removes pixels with DST_OUT through a 15-pixel blur
                // mask, and drawPaint paints with SRC_OVER. The final setStyle calls leave both as
                // round-capped strokes.
                mosaic.currentPath = new Path();
                mosaic.isDrawing = false;
                mosaic.erasePaint.setAntiAlias(true);
                mosaic.erasePaint.setDither(true);
                mosaic.erasePaint.setStyle(Paint.Style.FILL);
                mosaic.erasePaint.setStrokeJoin(Paint.Join.ROUND);
                mosaic.erasePaint.setStrokeCap(Paint.Cap.ROUND);
                mosaic.erasePaint.setStrokeWidth(mosaic.brushSize);
                mosaic.erasePaint.setMaskFilter(new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL));
                mosaic.erasePaint.setStrokeWidth(mosaic.brushSize);
                mosaic.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                mosaic.erasePaint.setStyle(Paint.Style.STROKE);
                mosaic.drawPaint.setAntiAlias(true);
                mosaic.drawPaint.setDither(true);
                mosaic.drawPaint.setStyle(Paint.Style.FILL);
                mosaic.drawPaint.setStrokeJoin(Paint.Join.ROUND);
                mosaic.drawPaint.setStrokeCap(Paint.Cap.ROUND);
                mosaic.drawPaint.setStrokeWidth(mosaic.brushSize);
                mosaic.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                mosaic.drawPaint.setStyle(Paint.Style.STROKE);
                mosaic.drawPaint.setStrokeWidth(mosaic.brushSize);
                // Redraws the view with the rebuilt paints.
                mosaic.invalidate();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called on every change while dragging; the value passed is the bar progress plus
                // 25, so 0 gives 25 and 50 gives 75.
                MosaicDialogFragment.this.mosaicView.setBrushBitmapSize(progress + 25);
            }
        });
        view.findViewById(R.id.undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MosaicView mosaic = MosaicDialogFragment.this.mosaicView;
                // Undo moves the newest path from undoStack to redoStack and takes it out of paths
                // so it is no longer drawn; with an empty stack the tap does nothing.
                if (!mosaic.undoStack.empty()) {
                    BrushView.DrawnPath drawnPath = mosaic.undoStack.pop();
                    mosaic.redoStack.push(drawnPath);
                    mosaic.paths.remove(drawnPath);
                    mosaic.invalidate();
                }
            }
        });
        view.findViewById(R.id.redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MosaicView mosaic = MosaicDialogFragment.this.mosaicView;
                // Redo reverses an undo, putting the path back into both paths and undoStack; an
                // empty redoStack makes it a no-op.
                if (!mosaic.redoStack.empty()) {
                    BrushView.DrawnPath drawnPath = mosaic.redoStack.pop();
                    mosaic.paths.push(drawnPath);
                    mosaic.undoStack.push(drawnPath);
                    mosaic.invalidate();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, image and back are recycled and null, so both must be assigned again before
        // the fragment can be used again.
        this.image.recycle();
        this.image = null;
        this.back.recycle();
        this.back = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Stretches the dialog window to full screen on a black background; the null check
            // covers the case where the fragment is not shown as a dialog.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
