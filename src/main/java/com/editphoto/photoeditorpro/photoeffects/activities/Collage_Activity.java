/*
 * Shows a collage screen for the picture paths passed in the intent. EditorUtils supplies the
 * layouts for that picture count, each is drawn as a small outline in a horizontal list, and the
 * first is shown. Choosing a layout cancels unfinished picture loads and starts new ones into a
 * fresh copy of it on Collage_View. The tool buttons switch between the layout list, the
 * background list and the text dialog through toolMode, which back-press also reads to close a
 * tool before asking to leave. Saving renders the view to a bitmap on the main thread and writes
 * it in a background task.
 */
package com.editphoto.photoeditorpro.photoeffects.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.features.collage.Collage_Layout;
import com.editphoto.photoeditorpro.photoeffects.features.collage.Collage_View;
import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.EditorUtils;
import app.editor.features.collage.background.BackgroundAdapter;
import app.editor.features.text.TextEditorDialogFragment;
import app.editor.listeners.CollageBitmapLoadCallback;
import app.editor.listeners.CollageDismissListener;
import app.editor.listeners.CollageExitDialogListener;
import app.editor.listeners.CollageFilterTask;
import app.editor.listeners.CollageMediaScanListener;
import app.editor.listeners.CollageStickerListener;

/**
 * Lays the pictures of KEY_DATA_RESULT out in a collage; the user picks a layout, a background and text, then saves.
 */
public class Collage_Activity extends AppCompatActivity implements BackgroundAdapter.BackgroundListener {
    /**
     * Values of toolMode; only TOOL_NONE lets back-press reach the exit dialog, and any other
     * value makes back close the open tool instead.
     */
    public static final int TOOL_NONE = 0, TOOL_LAYOUT = 1, TOOL_BACKGROUND = 2, TOOL_TEXT = 3;

    /**
     * Paths from the picker's result extra; their count picks the candidate layouts and how many
     * loads each layout starts.
     */
    public List<String> selectedImages;
    /**
     * The list adapter lays these objects out at thumbnail size and keeps them; a tap shows a copy
     * built from one of them, not the object itself.
     */
    public List<Collage_Layout> layouts;
    /**
     * The layout on screen; onBindViewHolder compares its steps with each list entry to mark the
     * current one.
     */
    public Collage_Layout collageLayout;
    public Collage_View collageView;
    /**
     * Targets of the loads still in flight, kept so setLayout can cancel them when another layout
     * replaces the current one.
     */
    public List<Target> pendingTargets = new ArrayList<>();
    /**
     * The last rendered collage, handed to SaveCollageTask.
     */
    public Bitmap currentBitmap;
    public View loadingView;
    public RecyclerView layoutList;
    public RecyclerView backgroundList;
    public int toolMode = TOOL_NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        // The extra must be present: selectedImages.size() is read a few lines below without a
        // null check.
        selectedImages = getIntent().getStringArrayListExtra(PickImage_Activity.KEY_DATA_RESULT);
        collageView = findViewById(R.id.collageView);
        loadingView = findViewById(R.id.collageLoading);
        layoutList = findViewById(R.id.layoutList);
        backgroundList = findViewById(R.id.backgroundList);
        layoutList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The first entry is shown at the end of onCreate, so this list must not be empty for the
        // picture count.
        layouts = EditorUtils.buildCollageLayouts(selectedImages.size());
        // The adapter's constructor reads layouts, so it can only be built after the list above.
        layoutList.setAdapter(new LayoutAdapter());
        // One listener serves all five buttons; an id matching none of the four checks, here only
        // the back button, acts like the system back key.
        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.toolLayout) showTool(TOOL_LAYOUT);
                else if (id == R.id.toolBackground) showTool(TOOL_BACKGROUND);
                else if (id == R.id.toolText) showTool(TOOL_TEXT);
                else if (id == R.id.collageSave) save();
                else onBackPressed();
            }
        };
        for (int id : new int[]{R.id.toolLayout, R.id.toolBackground, R.id.toolText, R.id.collageSave, R.id.collageBack}) {
            findViewById(id).setOnClickListener(buttons);
        }
        // This shows the list's own first layout object, not a copy as a tap in the list does.
        setLayout(layouts.get(0));
    }

    // Shows the layout and loads the pictures into it.
    public void setLayout(Collage_Layout layout) {
        // Cancelling first keeps a picture from the replaced layout from being delivered into the
        // new one.
        for (Target target : pendingTargets) {
            Picasso.get().cancelRequest(target);
        }
        pendingTargets.clear();
        collageLayout = layout;
        // a gap around the pictures, where the chosen background shows
        layout.setPadding(EditorUtils.dpToPx(this, 4));
        collageView.setCollageLayout(layout);
        ArrayList<Bitmap> loaded = new ArrayList<>();
        // Every callback shares the loaded list and gets this count, the smaller of the picture
        // count and the layout's area count: 5 pictures on a layout with 4 areas gives 4.
        int expected = Math.min(selectedImages.size(), collageLayout.getAreaCount());
        // Each picture is resized to fit inside a square as wide as the screen, keeping its
        // proportions, and decoded as RGB_565 with no alpha: a 4000x3000 photo on a 1080 px wide
        // screen becomes 1080x810.
        int size = getResources().getDisplayMetrics().widthPixels;
        for (String path : selectedImages) {
            CollageBitmapLoadCallback target = new CollageBitmapLoadCallback(this, loaded, expected, path);
            pendingTargets.add(target);
            Picasso.get().load(new File(path)).resize(size, size).centerInside().config(Bitmap.Config.RGB_565).into(target);
        }
    }

    /**
     * At most one of the two lists is visible; TOOL_NONE hides both, and TOOL_TEXT hides both and
     * opens the text dialog.
     */
    public void showTool(int tool) {
        toolMode = tool;
        layoutList.setVisibility(tool == TOOL_LAYOUT ? View.VISIBLE : View.GONE);
        backgroundList.setVisibility(tool == TOOL_BACKGROUND ? View.VISIBLE : View.GONE);
        if (tool == TOOL_BACKGROUND) {
            // The background adapter gets the first piece's picture, or a blank 1x1 bitmap when no
            // piece has loaded yet, so it never receives null.
            Bitmap picture = collageView.pieces.isEmpty() ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : collageView.pieces.get(0).bitmap;
            backgroundList.setAdapter(new BackgroundAdapter(this, picture, this));
        } else if (tool == TOOL_TEXT) {
            // Clears the selected sticker before the text dialog opens; the listener set on the
            // dialog handles the text it returns.
            collageView.setHandlingSticker(null);
            TextEditorDialogFragment.show(this).stickerListener = new CollageStickerListener(this);
        }
    }

    @Override
    public void onBackgroundSelected(BackgroundAdapter.BackgroundItem item) {
        // Blur items are processed in CollageFilterTask; others get a new drawable from the item's
        // constant state, so the view does not share the adapter's drawable object.
        if (item.blur) new CollageFilterTask(this, item).execute();
        else collageView.setBackground(item.drawable.getConstantState().newDrawable());
    }

    public void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void save() {
        // Clears the sticker selection before the view is rendered at its own width; the render
        // happens here on the main thread and only the file write runs in the task.
        collageView.setHandlingSticker(null);
        currentBitmap = EditorUtils.createCollageBitmap(collageView, collageView.getWidth());
        new SaveCollageTask().execute(currentBitmap);
    }

    // Back closes the open tool; with none open it asks before leaving.
    @Override
    public void onBackPressed() {
        // With a tool open, back only closes it and stays on the screen.
        if (toolMode != TOOL_NONE) {
            showTool(TOOL_NONE);
            return;
        }
        // Discard goes to CollageExitDialogListener and cancel to CollageDismissListener.
        new AlertDialog.Builder(this).setMessage(R.string.collage_exit)
                .setPositiveButton(R.string.collage_discard, new CollageExitDialogListener(this))
                .setNegativeButton(R.string.collage_cancel, new CollageDismissListener(this)).show();
    }

    // Writes the collage picture to PhotoEditor/ and has the media scanner index it.
    public class SaveCollageTask extends AsyncTask<Bitmap, Void, File> {
        @Override
        protected void onPreExecute() {
            showLoading(true);
        }

        @Override
        protected File doInBackground(Bitmap... bitmaps) {
            // A null file means the save failed: no scan is asked for, and onPostExecute shows the
            // failure message.
            File file = EditorUtils.saveBitmapToFile(bitmaps[0]);
            if (file != null) {
                // The scan reports to its listener later; the file is returned without waiting for
                // it.
                MediaScannerConnection.scanFile(Collage_Activity.this, new String[]{file.getAbsolutePath()}, null, new CollageMediaScanListener(this));
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            showLoading(false);
            Toast.makeText(Collage_Activity.this, file != null ? getString(R.string.collage_saved, file.getAbsolutePath())
                    : getString(R.string.collage_save_failed), Toast.LENGTH_SHORT).show();
        }
    }

    // The layouts for this number of pictures, each drawn as a small outline; a tap shows it.
    public class LayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Index-aligned with layouts: thumbnails.get(i) is the outline of layouts.get(i).
         */
        public List<Bitmap> thumbnails = new ArrayList<>();

        LayoutAdapter() {
            // Outlines are 60 dp squares; each list cell is 68 dp with 8 px padding on every side.
            int size = EditorUtils.dpToPx(Collage_Activity.this, 60);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.LTGRAY);
            for (Collage_Layout layout : layouts) {
                layout.setOuterBounds(new RectF(0, 0, size, size));
                // Lays out the list's own layout objects at thumbnail size, which is why a tap
                // builds a fresh copy instead of showing them.
                layout.layout();
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                for (int i = 0; i < layout.getAreaCount(); i++) {
                    // Each area is filled light grey, the paint's default fill style, on a bitmap
                    // otherwise left transparent.
                    canvas.drawPath(layout.getArea(i).getPath(2, 0), paint);
                }
                thumbnails.add(bitmap);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            int size = EditorUtils.dpToPx(Collage_Activity.this, 68);
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            image.setPadding(8, 8, 8, 8);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the ImageView.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            image.setImageBitmap(thumbnails.get(position));
            // Equal steps mark an entry as the current layout even though the shown layout is a
            // different object built from it.
            image.setBackgroundColor(layouts.get(position).steps.equals(collageLayout.steps) ? Color.parseColor("#FFE91E63") : Color.TRANSPARENT);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind; NO_POSITION
                    // means the holder no longer has a place in the list, so the tap is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // a fresh copy of the chosen layout, so the list's own stays as drawn
                    setLayout(EditorUtils.createLayoutFromInfo(layouts.get(holder.getAdapterPosition()).getInfo()));
                    // Rebinds every cell so the highlight moves to the chosen layout.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return layouts.size();
        }
    }
}
