/*
 * Walks external storage on a worker thread, collecting picture files with collectImages and
 * sorting them newest first. It hands their paths to the UI thread, which appends them to photos
 * and refreshes the grid. PhotoAdapter binds each path from photos to a cell, loading it with
 * Glide and showing a check when the path is in selected. Taps go through toggle, which keeps
 * selected within maxCount and keeps the Done button enabled only while something is picked.
 */
package com.editphoto.photoeditorpro.photoeffects.features.picker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.editphoto.photoeditorpro.photoeffects.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Photo picker opened by Home (request 233, extra MAX_COUNT): a grid of the pictures on external storage.
 * Done returns RESULT_OK with the picked paths under "SELECTED_PHOTOS"; back returns RESULT_CANCELED.
 */
public class ImagePickerActivity extends AppCompatActivity {

    public final ArrayList<String> photos = new ArrayList<>();
    public final ArrayList<String> selected = new ArrayList<>();
    public int maxCount;
    public RecyclerView grid;
    public Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        // Without the extra, up to 9 pictures can be picked.
        maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        grid = findViewById(R.id.picker_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new PhotoAdapter());
        doneButton = findViewById(R.id.picker_done);
        // Stays disabled until toggle adds the first pick.
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected holds picks in tap order. When the limit pushed older picks out, only
                // the newer ones are returned.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", selected));
                finish();
            }
        });
        final File root = Environment.getExternalStorageDirectory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<File> found = new ArrayList<>();
                collectImages(root, found);
                // Comparing b before a puts the later modification time first.
                Collections.sort(found, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // photos is filled here on the UI thread, the same thread the adapter
                        // reads it on.
                        for (File file : found) {
                            photos.add(file.getPath());
                        }
                        grid.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /** Adds the image files under dir (hidden folders skipped) */
    static void collectImages(File dir, ArrayList<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Locale.ENGLISH keeps the lowercasing independent of the device language, so ".JPG"
            // matches ".jpg".
            String name = file.getName().toLowerCase(Locale.ENGLISH);
            // The dot check comes before the directory check, so hidden files and hidden folders
            // are both skipped.
            if (name.startsWith(".")) continue;
            if (file.isDirectory()) collectImages(file, out);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp"))
                out.add(file);
        }
    }

    /** A tap selects or unselects; once MAX_COUNT are selected, a new pick replaces the oldest */
    void toggle(String path) {
        // remove returns true when the path was already picked, which makes the tap an unselect.
        // Example with maxCount 3: selected [a, b, c] plus a tap on d gives [b, c, d], and tapping
        // b again gives [c, d].
        if (!selected.remove(path)) {
            if (selected.size() >= maxCount) selected.remove(0);
            selected.add(path);
        }
        doneButton.setEnabled(!selected.isEmpty());
        // Redraws every cell, since a dropped oldest pick also loses its check mark.
        grid.getAdapter().notifyDataSetChanged();
    }

    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(ImagePickerActivity.this).inflate(R.layout.item_picker_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Captured as final so the click listener toggles this cell's own path.
            final String path = photos.get(position);
            Glide.with(ImagePickerActivity.this).load(new File(path)).centerCrop().into(holder.image);
            holder.check.setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final View check;

            Holder(View view) {
                super(view);
                image = view.findViewById(R.id.picker_photo);
                check = view.findViewById(R.id.picker_check);
            }
        }
    }
}
