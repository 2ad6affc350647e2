/*
 * Full-screen dialog that reshapes a photo through a GPU mesh-deform filter. The boobs, hip and
 * face tools place circle-marker stickers, and a two-way degree bar bloats or wrinkles the area
 * under each marker via DeformStrokeRunnable. The waist tool uses no markers and relies on finger
 * drags, which onTouchMove turns into forward deforms. All deform work is queued onto the GL
 * thread and skipped while deformFilter is null. Tool switches and the save button run SaveTask,
 * which reads the render back, makes it the editor's image and restores the mesh, so earlier edits
 * stay; saving also returns the bitmap to the host.
 */
package photo.editor.bodywarp;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;
import com.editphoto.photoeditorpro.photoeffects.editor.pe_PhotoEditorView;
import com.editphoto.photoeditorpro.photoeffects.filters.Degree_SeekBar;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.texUtils.TextureRenderer;
import org.wysaid.view.ImageGLSurfaceView;
import app.tools.EditMode;
import photo.editor.sticker.CirclePointSticker;
import app.editor.stickers.EditableSticker;
import photo.editor.sticker.IconSticker;
import photo.editor.sticker.StickerListener;
import photo.editor.sticker.icon.ZoomIconEvent;
import app.ads.EditorUtils;
import photo.editor.view.ResultBitmapCallback;

/**
 * Fields are public because the Runnable and listener classes in this package read sourceBitmap,
 * glSurfaceView, photoEditorView and deformFilter directly. sourceBitmap must be assigned before
 * onCreateView runs, and editorHost before the save button is pressed.
 */
public class BodyWarpFragment extends androidx.fragment.app.DialogFragment {
    public ImageGLSurfaceView glSurfaceView;
    public pe_PhotoEditorView photoEditorView;
    public List<ToolItem> toolItems;

    /**
     * Previous touch position in the editor's coordinates; onTouchDown seeds it and onTouchMove
     * advances it, so each move deforms along one short segment.
     */
    public float lastX;
    public float lastY;

    public ImageView boobsImage;
    public ImageView waistImage;
    public ImageView faceImage;
    public ImageView compareImage;
    public ImageView seatImage;

    public TextView boobsLabel;
    public TextView faceLabel;
    public TextView waistLabel;
    public TextView seatLabel;

    public RelativeLayout boobsLayout;
    public RelativeLayout waistLayout;
    public RelativeLayout hipLayout;
    public RelativeLayout faceLayout;
    public RelativeLayout resetWaistLayout;

    public Degree_SeekBar degreeSeekBar;
    public SeekBar smoothSeekBar;

    public Bitmap sourceBitmap;

    /**
     * Created on the GL thread by DeformInitRunnable and used there by every queued deform; it
     * stays null until then, or if creation fails, and each user checks for null first.
     */
    public CGEDeformFilterWrapper deformFilter;

    // active body tool: 7 boobs, 4 face, 9 hip, 3 waist
    public int mode = 7;

    public ViewGroup contentView;

    public RelativeLayout loadingView;

    public LinearLayout magicLayout;

    /**
     * Waist brush radius in pixels, converted from 20 dp when the waist tool is picked; it is
     * passed to the editor view only for drawing the circle, while the drag deform itself uses a
     * fixed radius of 200.
     */
    public float waistRadius;

    /**
     * SaveTask casts this to Edit_Activity when finishing, so it must be that activity.
     */
    public ToolHost editorHost;

    /**
     * Shared click handler for the four tool buttons and the waist reset. Each tool case shows its
     * instruction dialog until the user has dismissed it once, starts a SaveTask to bake the
     * current warp, resets the degree bar to zero and replaces the editor's stickers with that
     * tool's markers.
     */
    public View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.wrapHip:
                    // The flag defaults to true, so the hint appears on every hip selection until
                    // HipHintListener stores false under this same key.
                    if (getContext().getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).getBoolean("first_hip", true)) {
                        final View view = LayoutInflater.from(getContext()).inflate(R.layout.hiptruction, contentView, false);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(view);
                        final AlertDialog dialog = builder.create();
                        view.findViewById(R.id.btnDone).setOnClickListener(new HipHintListener(BodyWarpFragment.this, dialog));
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    }
                    // Started before the stickers are swapped, so the warp made with the previous
                    // tool ends up in the image before the mesh is restored.
                    saveImage();
                    degreeSeekBar.setVisibility(View.VISIBLE);
                    // The range is set before setCurrentDegrees(0) below; hip and boobs allow up
                    // to 30 steps either way, the face only 15.
                    degreeSeekBar.setRange(-30, 30);
                    resetWaistLayout.setVisibility(View.GONE);
                    photoEditorView.setDrawCirclePoint(false);
                    // The hip tool highlights the seat entry, index 2 in toolItems.
                    highlightTool(2);
                    degreeSeekBar.setCurrentDegrees(0);
                    mode = 9;
                    // Clearing first means DeformStrokeRunnable sees only this tool's markers, and
                    // it casts every sticker to CirclePointSticker.
                    photoEditorView.getStickers().clear();
                    photoEditorView.addSticker(new CirclePointSticker(getContext(), 2, getResources().getDrawable(R.drawable.hip_1)));
                    return;
                case R.id.wrapBoobs:
                    if (getContext().getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).getBoolean("first_boob", true)) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.boobstruction, contentView, false);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(view);
                        final AlertDialog dialog = builder.create();
                        view.findViewById(R.id.btnDone).setOnClickListener(new BoobHintListener(BodyWarpFragment.this, dialog));
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    }
                    saveImage();
                    degreeSeekBar.setVisibility(View.VISIBLE);
                    degreeSeekBar.setRange(-30, 30);
                    resetWaistLayout.setVisibility(View.GONE);
                    photoEditorView.setDrawCirclePoint(false);
                    highlightTool(0);
                    magicLayout.setVisibility(View.GONE);
                    mode = 7;
                    degreeSeekBar.setCurrentDegrees(0);
                    photoEditorView.getStickers().clear();
                    // With two markers, one degree change applies the same number of steps around
                    // each of them.
                    photoEditorView.addSticker(new CirclePointSticker(getContext(), 0, getResources().getDrawable(R.drawable.circle)));
                    photoEditorView.addSticker(new CirclePointSticker(getContext(), 1, getResources().getDrawable(R.drawable.circle)));
                    return;
                case R.id.wrapFace:

                    if (getContext().getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).getBoolean("first_face", true)) {
                        final View view = LayoutInflater.from(getContext()).inflate(R.layout.chintruction, contentView, false);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(view);
                        final AlertDialog dialog = builder.create();
                        view.findViewById(R.id.btnDone).setOnClickListener(new FaceHintListener(BodyWarpFragment.this, dialog));
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    }
                    saveImage();
                    degreeSeekBar.setVisibility(View.VISIBLE);
                    // Narrower range than the other marker tools, so at most 15 bloat or wrinkle
                    // steps per marker.
                    degreeSeekBar.setRange(-15, 15);
                    resetWaistLayout.setVisibility(View.GONE);
                    photoEditorView.setDrawCirclePoint(false);
                    highlightTool(3);
                    mode = 4;
                    magicLayout.setVisibility(View.GONE);
                    degreeSeekBar.setCurrentDegrees(0);
                    photoEditorView.getStickers().clear();
                    photoEditorView.addSticker(new CirclePointSticker(getContext(), 4, getResources().getDrawable(R.drawable.chin)));

                    return;
                case R.id.wrapWaist:
                    if (getContext().getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).getBoolean("first_waise", true)) {
                        final View view = LayoutInflater.from(getContext()).inflate(R.layout.waisstruction, contentView, false);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(view);
                        final AlertDialog dialog = builder.create();
                        view.findViewById(R.id.btnDone).setOnClickListener(new WaistHintListener(BodyWarpFragment.this, dialog));
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    }
                    saveImage();
                    highlightTool(1);
                    magicLayout.setVisibility(View.GONE);
                    // Waist mode uses no markers: the degree bar is hidden, the reset button
                    // shown, and deformation comes from drags handled in onTouchMove.
                    photoEditorView.setHandlingSticker(null);
                    photoEditorView.setDrawCirclePoint(true);
                    resetWaistLayout.setVisibility(View.VISIBLE);
                    degreeSeekBar.setVisibility(View.GONE);
                    mode = 3;
                    degreeSeekBar.setCurrentDegrees(0);
                    // The converted radius is truncated to int for the editor's circle.
                    waistRadius = EditorUtils.dpToPx(getContext(), 20);
                    photoEditorView.setCircleRadius((int) waistRadius);
                    photoEditorView.getStickers().clear();
                    return;
                case R.id.resetWaist:
                    // restore() returns the mesh to undeformed and requestRender redraws it, both
                    // on the GL side; nothing happens if the filter was never created.
                    glSurfaceView.flush(true, new Runnable() {
                        @Override
                        public void run() {
                            if (deformFilter != null) {
                                deformFilter.restore();
                                glSurfaceView.requestRender();
                            }
                        }
                    });
                    return;
                default:
                    return;
            }
        }
    };

    public BodyWarpFragment() {
    }

    public SeekBar.OnSeekBarChangeListener smoothChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (smoothSeekBar.getProgress() == 0) {
                glSurfaceView.setFilterWithConfig("");
            } else {
                glSurfaceView.setFilterWithConfig(MessageFormat.format("@beautify face 1 {0} 640", smoothSeekBar.getProgress() + ""));
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance is not recreated on configuration changes, so sourceBitmap,
        // deformFilter and the other fields keep their values.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so this comes before the
        // view is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.bealayout, container, false);

        degreeSeekBar = view.findViewById(R.id.intensityTwoDirection);
        // Starting range only; each tool selection sets its own range before showing the bar.
        degreeSeekBar.setRange(-20, 20);
        photoEditorView = view.findViewById(R.id.photoEditorView);
        glSurfaceView = photoEditorView.getGLSurfaceView();
        loadingView = view.findViewById(R.id.loadingView);
        boobsImage = view.findViewById(R.id.boobs);
        boobsLayout = view.findViewById(R.id.wrapBoobs);
        boobsLayout.setOnClickListener(toolClickListener);
        boobsLabel = view.findViewById(R.id.tvBoobs);
        waistImage = view.findViewById(R.id.waist);
        waistLayout = view.findViewById(R.id.wrapWaist);
        waistLayout.setOnClickListener(toolClickListener);
        waistLabel = view.findViewById(R.id.tvWaist);
        resetWaistLayout = view.findViewById(R.id.resetWaist);
        resetWaistLayout.setOnClickListener(toolClickListener);
        seatImage = view.findViewById(R.id.seat);
        hipLayout = view.findViewById(R.id.wrapHip);
        hipLayout.setOnClickListener(toolClickListener);
        seatLabel = view.findViewById(R.id.tvSeat);
        faceImage = view.findViewById(R.id.face);
        faceLayout = view.findViewById(R.id.wrapFace);
        faceLayout.setOnClickListener(toolClickListener);
        faceLabel = view.findViewById(R.id.tvFace);
        magicLayout = view.findViewById(R.id.magicLayout);

        // Used only as the parent when inflating the instruction layouts, with attachToRoot false.
        contentView = view.findViewById(android.R.id.content);
        compareImage = view.findViewById(R.id.compare);

        smoothSeekBar = view.findViewById(R.id.intensitySmooth);
        smoothSeekBar.setOnSeekBarChangeListener(smoothChangeListener);

        // The order here fixes the indices highlightTool takes: 0 boobs, 1 waist, 2 seat (hip
        // tool), 3 face.
        toolItems = new ArrayList<>();
        toolItems.add(new ToolItem(boobsImage, boobsLabel, R.drawable.boobs, R.drawable.boobs_selected));
        toolItems.add(new ToolItem(waistImage, waistLabel, R.drawable.waist, R.drawable.waist_selected));
        toolItems.add(new ToolItem(seatImage, seatLabel, R.drawable.seat, R.drawable.seat_selected));
        toolItems.add(new ToolItem(faceImage, faceLabel, R.drawable.beauty_face, R.drawable.beauty_face_selected));

        degreeSeekBar.setScrollingListener(new Degree_SeekBar.ScrollingListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScroll(int degrees) {
                // Each scroll value is queued as an absolute step count; DeformStrokeRunnable
                // restores the mesh first, so scrolling to 5 and then back to 3 leaves 3 steps,
                // not 8. The calling thread then sleeps 40 ms before requesting a render.
                glSurfaceView.queueEvent(new DeformStrokeRunnable(BodyWarpFragment.this, degrees, 0, 0));
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                glSurfaceView.requestRender();
            }

            @Override
            public void onScrollEnd() {
            }
        });


        // Both icons are zoom handles using ZoomIconEvent; a marker's size matters because
        // DeformStrokeRunnable uses half of it as the deform radius.
        IconSticker sticker1 = new IconSticker(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_sticker_ic_scale_black_18dp), 3, "ZOOM");
        sticker1.iconEvent = new ZoomIconEvent();

        IconSticker sticker2 = new IconSticker(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_sticker_ic_scale_black_18dp), 2, "ZOOM");
        sticker2.iconEvent = new ZoomIconEvent();

        photoEditorView.setIcons(Arrays.asList(sticker1, sticker2));
        photoEditorView.setBackgroundColor(Color.BLACK);
        photoEditorView.locked = false;
        photoEditorView.invalidate();
        photoEditorView.constrained = true;
        photoEditorView.postInvalidate();
        photoEditorView.stickerListener = new StickerListener.StickerListenerAdapter() {

            @Override
            public void onStickerTouched(EditableSticker sticker) {
            }

            @Override
            public void onTextStickerEdit(EditableSticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(EditableSticker sticker) {
            }

            @Override
            public void onStickerDeselected() {
            }

            // Seeds the stroke start so the first onTouchMove deforms from the press point.
            @Override
            public void onTouchDown(float xInParent, float yInParent) {
                lastX = xInParent;
                lastY = yInParent;
            }

            @Override
            public void onTouchUp(float xInParent, float yInParent) {
            }

            @Override
            public void onTouchMove(final float xInParent, final float yInParent) {
                // The viewport size is read on the UI thread and passed to forwardDeform as the
                // canvas size.
                final TextureRenderer.Viewport viewport = glSurfaceView.getRenderViewport();
                final float width = viewport.width;
                final float height = viewport.height;

                // The start point is copied into finals before lastX and lastY advance below,
                // because the runnable runs later on the GL thread and must see this segment's
                // start, not a later one.
                final float startX = lastX;
                final float startY = lastY;

                glSurfaceView.lazyFlush(true, new Runnable() {
                    @Override
                    public void run() {
                        if (deformFilter != null) {
                            // Each segment pushes the mesh from the start to the end point with
                            // radius 200 and intensity 0.02.
                            deformFilter.forwardDeform(startX, startY, xInParent, yInParent, width, height, 200f, 0.02f);
                        }
                    }
                });

                lastX = xInParent;
                lastY = yInParent;
            }

            @Override
            public void onStickerFlipped(EditableSticker sticker) {
            }

            @Override
            public void onStickerAdded(EditableSticker sticker) {
            }

            @Override
            public void onStickerHidden(EditableSticker sticker) {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onStickerSelected(EditableSticker sticker) {
            }

            @Override
            public void onStickerDragFinished(EditableSticker sticker) {
            }

        };

        // Press and hold to compare: alpha 0 hides the GL render, so the view beneath it, whose
        // imageView holds sourceBitmap, shows the unedited photo; release or cancel restores alpha
        // 1. Returning true on DOWN keeps the later events coming to this listener.
        compareImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        photoEditorView.getGLSurfaceView().setAlpha(0.0f);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        photoEditorView.getGLSurfaceView().setAlpha(1.0f);
                        return false;
                }
                return true;
            }
        });

        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true makes the task also hand the result to the host activity and
                // dismiss the dialog.
                new SaveTask(true).execute();
            }
        });

        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Loading has to wait for the GL surface. If the image handler already exists, the bitmap
        // is set and the filter created at once below; otherwise this callback does both when the
        // surface is created.
        ImageGLSurfaceView.OnSurfaceCreatedCallback surfaceCallback = new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                // With no bitmap nothing is loaded, deformFilter stays null and every deform is
                // skipped.
                if (sourceBitmap == null) {
                    return;
                }
                glSurfaceView.setImageBitmap(sourceBitmap);
                glSurfaceView.queueEvent(new DeformInitRunnable(BodyWarpFragment.this));
            }
        };
        photoEditorView.imageView.setImageBitmap(sourceBitmap);
        if (photoEditorView.glSurfaceView.getImageHandler() != null) {
            photoEditorView.glSurfaceView.setImageBitmap(sourceBitmap);
            photoEditorView.glSurfaceView.queueEvent(new DeformInitRunnable(this));
        } else {
            photoEditorView.glSurfaceView.setSurfaceCreatedCallback(surfaceCallback);
        }
        photoEditorView.currentBitmap = sourceBitmap;

        photoEditorView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout, when the render viewport has its size; the
                // editor view is then sized to that viewport and centred.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(glSurfaceView.getRenderViewport().width, glSurfaceView.getRenderViewport().height);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                photoEditorView.setLayoutParams(layoutParams);
            }
        });

        degreeSeekBar.setVisibility(View.GONE);
        resetWaistLayout.setVisibility(View.GONE);
        magicLayout.setVisibility(View.GONE);

        // The overlay starts hidden; SaveTask shows it while the result is read back.
        loadingView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The native filter is released before the GL view; the null check covers a filter that
        // was never created.
        if (deformFilter != null) {
            deformFilter.release(true);
            deformFilter = null;
        }

        glSurfaceView.release();
        glSurfaceView.onPause();
    }

    /**
     * The selected item gets its selected drawable and accent text, all others their normal
     * drawable and black text; an index outside 0..3 leaves every item unselected.
     */
    public final void highlightTool(int index) {
        for (int i = 0; i < toolItems.size(); ++i) {
            if (i == index) {
                ToolItem item = toolItems.get(i);
                item.icon.setImageResource(item.drawableOn);
                item.label.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                ToolItem item = toolItems.get(i);
                item.icon.setImageResource(item.drawableOff);
                item.label.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to full screen with a black background on every start.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /**
     * SaveTask casts the host to Edit_Activity, so any other implementation fails there with a
     * ClassCastException.
     */
    public interface ToolHost {
    }

    /**
     * Pairs a tool's icon and label with its normal and selected drawables for highlightTool.
     */
    public class ToolItem {
        public int drawableOff;
        public int drawableOn;
        public ImageView icon;
        public TextView label;

        public ToolItem(ImageView icon, TextView label, int offResId, int onResId) {
            drawableOff = offResId;
            drawableOn = onResId;
            this.icon = icon;
            this.label = label;
        }
    }

    /**
     * Reads the GL result back on a worker thread, then on the UI thread makes it the editor's
     * image and restores the deform mesh; when finishAfterSave is true it also passes the bitmap
     * to the host and dismisses the dialog.
     */
    public class SaveTask extends AsyncTask<Void, Object, Bitmap> {
        public boolean finishAfterSave;

        public SaveTask() {
        }

        @Override
        public void onPreExecute() {
            // Touches stay blocked and the overlay stays shown for the whole save; onPostExecute
            // clears the flag again.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // A one-element array lets SaveResultCallback store the bitmap from another thread
            // where this loop can see it.
            final Bitmap[] out = {null};
            pe_PhotoEditorView editorView = photoEditorView;
            SaveResultCallback callback = new SaveResultCallback(this, out);
            // The result is requested only while the GL view is visible; the loop below ends once
            // out[0] is non-null, checking every 100 ms.
            if (editorView.glSurfaceView.getVisibility() == View.VISIBLE) {
                editorView.glSurfaceView.getResultBitmap(new ResultBitmapCallback(editorView, callback));
            }

            // wait until the GL thread delivers the result bitmap
            while (true) {
                if (out[0] == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }

            return out[0];
        }

        @Override
        public void onPostExecute(final Bitmap bitmap) {
            // The baked bitmap becomes the editor's source before the mesh is restored, so the
            // warp is kept in the image.
            photoEditorView.setImageSource(bitmap);
            loadingView.setVisibility(View.GONE);
            try {
                // Any exception from clearing the flag is swallowed, so the mesh restore and the
                // finishing steps below still run.
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {

            }
            glSurfaceView.flush(true, new Runnable() {
                @Override
                public void run() {
                    if (deformFilter != null) { deformFilter.restore(); glSurfaceView.requestRender(); }

                }
            });
            // Only the save button sets this; tool switches keep the dialog open.
            if (finishAfterSave) {
                ((Edit_Activity) editorHost).photoEditorView.setImageSource(bitmap);
                ((Edit_Activity) editorHost).currentMode = EditMode.NONE;
                dismiss();
            }
        }

        public SaveTask(boolean finishAfterSave) {
            this.finishAfterSave = finishAfterSave;
        }
    }

    /**
     * Starts a non-finishing SaveTask; all four tool selections call this.
     */
    public final void saveImage() {
        new SaveTask().execute();
    }

    /**
     * Closes the hip hint and stores false under the same key the tool handler reads, so the hint
     * is not shown again; apply() writes in the background.
     */
    public static void dismissHipHint(BodyWarpFragment fragment, AlertDialog dialog) {
        dialog.dismiss();
        SharedPreferences.Editor editor = fragment.getContext().getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_hip", false);
        editor.apply();
    }

    /**
     * The key "first_waise" must match the waist case's read exactly, or the hint will keep
     * appearing.
     */
    public static void dismissWaistHint(BodyWarpFragment fragment, AlertDialog dialog) {
        dialog.dismiss();
        SharedPreferences.Editor editor = fragment.getContext().getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_waise", false);
        editor.apply();
    }

    /**
     * Same as the hip helper, for the "first_face" key read by the face case.
     */
    public static void dismissFaceHint(BodyWarpFragment fragment, AlertDialog dialog) {
        dialog.dismiss();

        SharedPreferences.Editor editor = fragment.getContext().getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_face", false);
        editor.apply();
    }
}
