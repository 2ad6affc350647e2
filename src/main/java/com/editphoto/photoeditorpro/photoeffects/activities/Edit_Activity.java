/*
 * Runs the single-photo editor. onCreate wires each panel's controls to listener objects, starts
 * loading an interstitial ad and shows the chosen picture, downsampled and turned upright.
 * currentMode records which panel or tool is open: opening a panel hides the tool bar, and
 * back-press undoes that per mode, baking filter and adjust values into the photo through
 * ApplyFilterTask. Full-screen tools go through OpenToolTask, which has the main thread render
 * strokes and stickers into one bitmap while a background thread waits for it, then opens a dialog
 * that hands results back through the host callbacks. Saving goes through ProcessTask, which
 * writes a file, asks for a media scan and either shows the ready interstitial or opens the save
 * screen.
 */
package com.editphoto.photoeditorpro.photoeffects.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.editor.pe_PhotoEditorView;
import com.facebook.ads.InterstitialAd;

import java.io.File;

import app.ads.EditorUtils;
import app.editor.config.AdConfig;
import app.editor.core.PhotoEditor;
import app.editor.features.adjust.AdjustAdapter;
import app.editor.features.sticker.StickerAdapter;
import app.editor.features.text.TextEditorDialogFragment;
import app.editor.imaging.BitmapHelper;
import app.editor.listeners.AdjustIntensitySeekListener;
import app.editor.listeners.BackClickListener;
import app.editor.listeners.EditBrushModeClickListener;
import app.editor.listeners.EditEraseModeClickListener;
import app.editor.listeners.EditEraserSeekListener;
import app.editor.listeners.EditMagicModeClickListener;
import app.editor.listeners.EditScreenAdListener;
import app.editor.listeners.EditSizeSeekListener;
import app.editor.listeners.EditSlideUpClickListener;
import app.editor.listeners.EditStickerClickListener;
import app.editor.listeners.EditStickerOpacitySeekListener;
import app.editor.listeners.EditStyleModeClickListener;
import app.editor.listeners.FilterIntensityListener;
import app.editor.listeners.FilterIntensitySeekListener;
import app.editor.listeners.FirstBitmapHolder;
import app.editor.listeners.MediaScanListener;
import app.editor.listeners.ProcessClickListener;
import app.editor.listeners.SecondBitmapHolder;
import app.editor.listeners.StickerEventListener;
import app.editor.listeners.StickerPagerAdapter;
import app.editor.stickers.EditableSticker;
import app.mosaic.ui.MosaicDialogFragment;
import app.paint.picker.BrushAdapter;
import app.paint.picker.BrushSelectionListener;
import app.paint.picker.ColorAdapter;
import app.paint.picker.ColorSelectionListener;
import app.tools.EditMode;
import common.helpers.ColorHelper;
import cyretor.ui.CyreTorFragment;
import photo.editor.bodywarp.BodyWarpFragment;

/**
 * The photo editor: the picture in pe_PhotoEditorView with a brush layer over it, a tool bar and the tool panels.
 */
public class Edit_Activity extends AppCompatActivity implements BrushSelectionListener, ColorSelectionListener,
        MosaicDialogFragment.EditorHost, app.instagram.crop.CropDialogFragment.HostCallback, BodyWarpFragment.ToolHost,
        app.crop.dialog.CropDialogFragment.CropResultListener, StickerAdapter.OnClickStickerListener,
        AdjustAdapter.AdjustSelectionListener {
    // Extra of the intent that opens the editor: the picture's path
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public pe_PhotoEditorView photoEditorView;
    public PhotoEditor photoEditor;
    /**
     * NONE means the tool bar is showing and back-press leaves the editor.
     */
    public EditMode currentMode = EditMode.NONE;
    /**
     * The panels are shown in place of bottomToolbar; slidePanel is the sticker panel.
     */
    public View canvasLayout, bottomToolbar, brushLayout, slidePanel, filterLayout, adjustLayout;
    // Brush panel
    public SeekBar brushSizeSeekBar, eraserSeekBar;
    public RecyclerView colorRecyclerView, magicRecyclerView;
    public TextView drawTab, magicTab, styleTab;
    public ImageView eraseButton;
    // Stickers, text, filter and adjust
    public SeekBar stickerAlphaSeekBar, filterIntensitySeekBar, overlayIntensitySeekBar, adjustSeekBar;
    public ViewPager stickerViewPager;
    public AdjustAdapter adjustAdapter;
    public TextEditorDialogFragment textEditorDialogFragment;
    public TextEditorDialogFragment.StickerListener textEditorListener;
    // Interstitial shown before the save screen opens; savedPath = the saved picture's path
    public InterstitialAd interstitialAd;
    public String savedPath;
    /**
     * Read in ProcessTask.onPostExecute: the ad is shown only when adLoaded is true, adFailed is
     * false and the ad itself reports that it is loaded.
     */
    public boolean adFailed;
    public boolean adLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        photoEditorView = findViewById(R.id.photoEditorView);
        // PhotoEditor gets both the picture view and the drawing view; later code reaches the
        // brush layer through photoEditor.brushDrawingView.
        photoEditor = new PhotoEditor(photoEditorView, findViewById(R.id.drawingView));
        canvasLayout = findViewById(R.id.canvasLayout);
        bottomToolbar = findViewById(R.id.bottomToolbar);
        brushLayout = findViewById(R.id.brushLayout);
        slidePanel = findViewById(R.id.stickerLayout);
        filterLayout = findViewById(R.id.filterLayout);
        adjustLayout = findViewById(R.id.adjustLayout);
        brushSizeSeekBar = findViewById(R.id.brushSize);
        eraserSeekBar = findViewById(R.id.eraseSize);
        colorRecyclerView = findViewById(R.id.rvColorBush);
        magicRecyclerView = findViewById(R.id.rvMagicBush);
        drawTab = findViewById(R.id.draw);
        magicTab = findViewById(R.id.brush_magic);
        styleTab = findViewById(R.id.brush_style);
        eraseButton = findViewById(R.id.erase);
        stickerAlphaSeekBar = findViewById(R.id.stickerAlpha);
        filterIntensitySeekBar = findViewById(R.id.filterIntensity);
        overlayIntensitySeekBar = findViewById(R.id.overlayIntensity);
        adjustSeekBar = findViewById(R.id.adjustLevel);
        stickerViewPager = findViewById(R.id.stickerViewpaper);

        // Brush panel
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecyclerView.setAdapter(new ColorAdapter(this, this));
        magicRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        magicRecyclerView.setAdapter(new BrushAdapter(this, this));
        // The starting brush colour is the palette's first entry, a colour string parsed the same
        // way as in onColorSelected.
        photoEditor.setBrushColor(Color.parseColor(EditorUtils.getColorPalette().get(0)));
        drawTab.setOnClickListener(new EditBrushModeClickListener(this));
        magicTab.setOnClickListener(new EditMagicModeClickListener(this));
        styleTab.setOnClickListener(new EditStyleModeClickListener(this));
        eraseButton.setOnClickListener(new EditEraseModeClickListener(this));
        brushSizeSeekBar.setOnSeekBarChangeListener(new EditSizeSeekListener(this));
        eraserSeekBar.setOnSeekBarChangeListener(new EditEraserSeekListener(this));

        // Stickers and text
        photoEditorView.stickerListener = new StickerEventListener(this);
        stickerAlphaSeekBar.setOnSeekBarChangeListener(new EditStickerOpacitySeekListener(this));
        stickerViewPager.setAdapter(new StickerPagerAdapter(this));

        // Filter and adjust
        filterIntensitySeekBar.setOnSeekBarChangeListener(new FilterIntensityListener(this));
        overlayIntensitySeekBar.setOnSeekBarChangeListener(new FilterIntensitySeekListener(this));
        adjustAdapter = new AdjustAdapter(this, this);
        RecyclerView adjustList = findViewById(R.id.rvAdjust);
        adjustList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adjustList.setAdapter(adjustAdapter);
        adjustSeekBar.setOnSeekBarChangeListener(new AdjustIntensitySeekListener(this));

        // Top bar and tool bar
        findViewById(R.id.imgClose).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.imgSave).setOnClickListener(new ProcessClickListener(this));
        // Both listeners are built once and reused on every tap, receiving the tapped view.
        final EditSlideUpClickListener stickerOpener = new EditSlideUpClickListener(this);
        final EditStickerClickListener textOpener = new EditStickerClickListener(this);
        View.OnClickListener tools = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The brush panel opens and then clicks its draw tab, so each opening starts in
                // the draw sub-mode.
                if (id == R.id.toolBrush) {
                    openPanel(EditMode.BRUSH, brushLayout);
                    drawTab.performClick();
                } else if (id == R.id.toolSticker) {
                    // Sticker and text set currentMode here and leave showing their panel to the
                    // listener, without hiding the tool bar as openPanel does.
                    currentMode = EditMode.STICKER;
                    stickerOpener.onClick(v);
                } else if (id == R.id.toolText) {
                    currentMode = EditMode.TEXT;
                    textOpener.onClick(v);
                } else if (id == R.id.toolFilter) {
                    openPanel(EditMode.FILTER, filterLayout);
                } else if (id == R.id.toolAdjust) {
                    openPanel(EditMode.ADJUST, adjustLayout);
                    // Pushes the adapter's current filter config into the editor, then moves the
                    // level bar to the selected adjustment's saved position.
                    photoEditor.setFilterConfig(adjustAdapter.getFilterConfig());
                    onAdjustSelected(adjustAdapter.items.get(adjustAdapter.selectedIndex));
                } else if (id == R.id.toolCrop) {
                    // Every full-screen tool first bakes the strokes and stickers into the picture
                    // in OpenToolTask.
                    new OpenToolTask(EditMode.CROP).execute();
                } else if (id == R.id.toolSquare) {
                    new OpenToolTask(EditMode.INSTA).execute();
                } else if (id == R.id.toolMosaic) {
                    new OpenToolTask(EditMode.MOSAIC).execute();
                } else if (id == R.id.toolBody) {
                    new OpenToolTask(EditMode.BEAUTY).execute();
                } else if (id == R.id.toolSplash) {
                    new OpenToolTask(EditMode.SPLASH).execute();
                }
            }
        };
        for (int id : new int[]{R.id.toolBrush, R.id.toolSticker, R.id.toolText, R.id.toolFilter, R.id.toolAdjust,
                R.id.toolCrop, R.id.toolSquare, R.id.toolMosaic, R.id.toolBody, R.id.toolSplash}) {
            findViewById(id).setOnClickListener(tools);
        }

        interstitialAd = new InterstitialAd(this, AdConfig.fbInter);
        interstitialAd.setAdListener(new EditScreenAdListener(this));
        interstitialAd.loadAd();

        // The picture Home opened the editor on
        photoEditorView.setImageSource(loadPhoto(getIntent().getStringExtra(KEY_SELECTED_PHOTOS)));
        canvasLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // The canvas is refitted only when the canvas area's width or height changes; a
                // move that keeps the size does nothing.
                if (r - l != or - ol || b - t != ob - ot) {
                    updateLayout();
                }
            }
        });
    }

    // Decodes the picture at most 2048 px wide or high, upright by its EXIF orientation
    public Bitmap loadPhoto(String path) {
        // The first decode reads only the size; inSampleSize then doubles until the longer side
        // divided by it is at most 2048: a 6000 px side tries 1 (6000), 2 (3000), then 4 (1500)
        // and stops at 4.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // If the EXIF data can't be read, the bitmap comes back unrotated.
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return EditorUtils.rotateByExifOrientation(bitmap, orientation);
        } catch (Exception e) {
            return bitmap;
        }
    }

    // Fits the canvas to the picture inside the canvas area
    public void updateLayout() {
        Bitmap bitmap = photoEditorView.currentBitmap;
        // Nothing happens without a picture or before the canvas area has been measured; the
        // layout-change listener calls again once it has a size.
        if (bitmap == null || canvasLayout.getWidth() == 0 || canvasLayout.getHeight() == 0) {
            return;
        }
        // The smaller ratio makes the whole picture fit: a 1080x1500 area and a 4000x3000 picture
        // give min(0.27, 0.5) = 0.27, so the view becomes 1080x810, centred.
        float scale = Math.min(canvasLayout.getWidth() / (float) bitmap.getWidth(), canvasLayout.getHeight() / (float) bitmap.getHeight());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoEditorView.setLayoutParams(params);
    }

    /**
     * Only hides the tool bar and shows the one panel; hiding it again is left to onBackPressed
     * for that mode.
     */
    public void openPanel(EditMode mode, View panel) {
        currentMode = mode;
        bottomToolbar.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the view in from one of its own heights below its place, over 300 ms.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    // The style tab of the brush panel: the plain colour brush (draw mode 1)
    public void selectStyleMode() {
        brushSizeSeekBar.setVisibility(View.VISIBLE);
        colorRecyclerView.setVisibility(View.VISIBLE);
        eraserSeekBar.setVisibility(View.GONE);
        magicRecyclerView.setVisibility(View.GONE);
        eraseButton.setImageResource(R.drawable.erase);
        // Only the style tab keeps the underline and the accent colour; the draw and magic tabs
        // are reset to the unselected look.
        drawTab.setBackgroundResource(0);
        ColorHelper.applyColor(this, R.color.unselected_color, drawTab);
        magicTab.setBackgroundResource(0);
        ColorHelper.applyColor(this, R.color.unselected_color, magicTab);
        styleTab.setBackgroundResource(R.drawable.border_bottom);
        ColorHelper.applyColor(this, R.color.colorAccent, styleTab);
        // The draw mode is set before drawing is switched on.
        photoEditor.brushDrawingView.setDrawMode(1);
        photoEditor.setBrushDrawingMode(true);
    }

    @Override
    public void onColorSelected(String color) {
        photoEditor.setBrushColor(Color.parseColor(color));
    }

    @Override
    public void addSticker(Bitmap bitmap) {
        // Wraps the bitmap in a drawable so the view can hold it as an editable sticker.
        photoEditorView.addSticker(new EditableSticker(new BitmapDrawable(getResources(), bitmap)));
    }

    @Override
    public void onAdjustSelected(AdjustAdapter.AdjustItem item) {
        // progress is a fraction of the bar: 0.5 on a bar with max 100 gives 50.
        adjustSeekBar.setProgress(Math.round(item.progress * adjustSeekBar.getMax()));
    }

    @Override
    public void onCropped(Bitmap bitmap) {
        // After a crop the mode returns to NONE and the canvas refits to the new picture's
        // proportions.
        photoEditorView.setImageSource(bitmap);
        currentMode = EditMode.NONE;
        updateLayout();
    }

    // Leaves the open panel or tool first, then the editor
    @Override
    public void onBackPressed() {
        // Each handled case ends in the shared reset below; NONE and the full-screen tool modes
        // fall to default and leave the editor through super.
        switch (currentMode) {
            case BRUSH:
                photoEditor.setBrushDrawingMode(false);
                brushLayout.setVisibility(View.GONE);
                break;
            case STICKER:
                slidePanel.setVisibility(View.GONE);
                break;
            case TEXT:
                photoEditorView.setHandlingSticker(null);
                break;
            case FILTER:
            case ADJUST:
                // Filter and adjust share one exit: both panels hide and their values are baked
                // into the photo.
                filterLayout.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                new ApplyFilterTask().execute();
                break;
            default:
                super.onBackPressed();
                return;
        }
        // The sticker opacity bar and every panel give way to the tool bar, and the mode returns
        // to NONE.
        stickerAlphaSeekBar.setVisibility(View.GONE);
        bottomToolbar.setVisibility(View.VISIBLE);
        currentMode = EditMode.NONE;
    }

    public static void logAdEvent() {
        Log.d("Edit_Activity", "interstitial event");
    }

    // Opens the save screen on the saved picture
    public void openSaveScreen(String path) {
        // The save screen receives the picture's path under the "path" extra.
        Intent intent = new Intent(this, Sampl_PhotoSave_Activity.class);
        intent.putExtra("path", path);
        startActivity(intent);
    }

    // The object that asked for the media scan of a saved picture
    public interface ScanClient {
    }

    /**
     * Saves the photo with its strokes and stickers as a JPEG, has it scanned and opens the save screen.
     */
    public class ProcessTask extends AsyncTask<Void, Void, File> implements ScanClient {
        /**
         * Rendered in onPreExecute on the main thread and written to a file in doInBackground.
         */
        public Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            // Clears the sticker selection before the photo is rendered with its strokes and
            // stickers.
            photoEditorView.setHandlingSticker(null);
            bitmap = photoEditor.renderBitmap();
        }

        @Override
        protected File doInBackground(Void... params) {
            File file = EditorUtils.saveBitmapToFile(bitmap);
            if (file != null) {
                // The scan uses the application context and reports to a listener built with this
                // task as its ScanClient; the file is returned without waiting for it.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScanListener(this));
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            // On failure only a toast shows and savedPath keeps its earlier value.
            if (file == null) {
                Toast.makeText(Edit_Activity.this, "Could not save the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            savedPath = file.getAbsolutePath();
            // When the ad is shown the save screen is not opened here; savedPath keeps the path
            // for later.
            if (adLoaded && !adFailed && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                openSaveScreen(savedPath);
            }
        }
    }

    // Waits in the background for the bitmap delivered to bitmaps[0]
    public static Bitmap await(Bitmap[] bitmaps) {
        // Polls every 20 ms until another thread fills the slot; an interrupt returns null. It
        // must not run on the thread that delivers the bitmap, or it would wait forever.
        while (bitmaps[0] == null) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return bitmaps[0];
    }

    /**
     * Bakes the filter and adjustments into the photo when their tool is left.
     */
    public class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            // A one-slot array shared with the holder; await returns the bitmap once that slot is
            // filled.
            Bitmap[] bitmaps = {null};
            photoEditor.saveFilterBitmap(new FirstBitmapHolder(this, bitmaps));
            return await(bitmaps);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The values are in the photo now: the adjustments start again from their origin
            for (AdjustAdapter.AdjustItem item : adjustAdapter.items) {
                item.intensity = item.originValue;
                item.progress = 0.5f;
            }
            photoEditor.setFilterConfig("");
            // The baked bitmap becomes the picture.
            photoEditorView.setImageSource(bitmap);
        }
    }

    /**
     * Bakes the strokes and stickers into the photo, then opens a full-screen tool on it.
     */
    public class OpenToolTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * The tool to open once the baked bitmap is ready.
         */
        public final EditMode mode;

        public OpenToolTask(EditMode mode) {
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            // Clears the sticker selection on the main thread before the render is posted.
            photoEditorView.setHandlingSticker(null);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            final Bitmap[] bitmaps = {null};
            final SecondBitmapHolder holder = new SecondBitmapHolder(this, bitmaps);
            // renderBitmap runs on the view's UI thread through post while this background thread
            // blocks in await until the holder receives its result.
            photoEditorView.post(new Runnable() {
                @Override
                public void run() {
                    holder.onBitmapReady(photoEditor.renderBitmap());
                }
            });
            return await(bitmaps);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The strokes and stickers are now part of the picture, so both layers are emptied to
            // keep them from being drawn twice.
            photoEditorView.getStickers().clear();
            photoEditor.brushDrawingView.clearAll();
            photoEditorView.setImageSource(bitmap);
            // The mode is set to the tool before its dialog opens; for SPLASH, openTool sets it
            // back to NONE.
            currentMode = mode;
            openTool(mode, bitmap);
        }
    }

    // Opens a full-screen tool dialog on the bitmap; it writes its result back into the canvas
    public void openTool(EditMode mode, Bitmap bitmap) {
        // CROP and BEAUTY get the bitmap as it is, INSTA also gets a blurred version, MOSAIC gets
        // a mutable copy, and any other mode, SPLASH here, opens CyreTorFragment without a result
        // callback.
        switch (mode) {
            case CROP:
                app.crop.dialog.CropDialogFragment crop = new app.crop.dialog.CropDialogFragment();
                crop.sourceBitmap = bitmap;
                crop.resultListener = this;
                crop.show(getSupportFragmentManager(), "CropDialogFragment");
                break;
            case INSTA:
                app.instagram.crop.CropDialogFragment square = new app.instagram.crop.CropDialogFragment();
                square.host = this;
                square.originalBitmap = bitmap;
                square.blurredBitmap = BitmapHelper.blur(bitmap);
                square.show(getSupportFragmentManager(), "InstaDialog");
                break;
            case MOSAIC:
                MosaicDialogFragment mosaic = new MosaicDialogFragment();
                mosaic.host = this;
                // The mosaic tool recycles its picture when it closes: it gets a copy
                mosaic.image = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                mosaic.show(getSupportFragmentManager(), "MosaicDialogFragment");
                break;
            case BEAUTY:
                BodyWarpFragment body = new BodyWarpFragment();
                body.sourceBitmap = bitmap;
                body.editorHost = this;
                body.show(getSupportFragmentManager(), "BodyWarpFragment");
                break;
            default:
                CyreTorFragment splash = new CyreTorFragment();
                splash.sourceBitmap = bitmap;
                splash.show(getSupportFragmentManager(), "CyreTorFragment");
                // The mode goes straight back to NONE, so a later back-press takes the default
                // case.
                currentMode = EditMode.NONE;
                break;
        }
    }
}
