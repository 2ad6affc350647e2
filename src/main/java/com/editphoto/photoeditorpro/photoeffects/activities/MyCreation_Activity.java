/*
 * Lists the files directly inside the PhotoEditor folder of external storage, newest first, in a
 * two-column grid. onCreate refills and sorts the adapter's static item list before the adapter is
 * built. The adapter reads that same static list for its count and binding. It hands itself and
 * the item position to the click listener and the menu listener.
 */
package com.editphoto.photoeditorpro.photoeffects.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.editor.listeners.GalleryItemClickListener;
import app.editor.listeners.PictureItemMenuListener;

/**
 * My Creations: the pictures saved in the PhotoEditor folder (EditorUtils.saveBitmapToFile), newest first
 */
public class MyCreation_Activity extends AppCompatActivity {

    public CreationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // The list is static and outlives this activity, so it is emptied first. Without this,
        // reopening the screen would add every file a second time.
        CreationAdapter.items.clear();
        // listFiles returns null when the folder is missing or cannot be read, which leaves the
        // grid empty.
        File[] files = new File(Environment.getExternalStorageDirectory(), "PhotoEditor").listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped; plain files are listed whatever their type.
                if (file.isFile()) CreationAdapter.items.add(file);
            }
        }
        Collections.sort(CreationAdapter.items, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are reversed to sort in descending order. A file modified at 200
                // sorts before one at 100, because compare(a=100, b=200) returns Long.compare(200,
                // 100) = 1.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        adapter = new CreationAdapter(this);
        RecyclerView list = findViewById(R.id.creation_list);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(adapter);
    }

    /**
     * Grid of the saved pictures; a tap opens one, the menu icon opens the popup (open, open with, delete, share)
     */
    public static class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.Holder> {

        /**
         * Static, so it is shared by every adapter instance. onCreate must fill it before the grid
         * is shown.
         */
        public static ArrayList<File> items = new ArrayList<>();
        public final Activity activity;

        public CreationAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_creation, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Glide loads the file in the background, cropped to fill the cell.
            Glide.with(activity).load(items.get(position)).centerCrop().into(holder.image);
            // Both listeners get this adapter and the position at bind time.
            holder.itemView.setOnClickListener(new GalleryItemClickListener(this, position));
            holder.menu.setOnClickListener(new PictureItemMenuListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final View menu;

            public Holder(View view) {
                super(view);
                image = view.findViewById(R.id.creation_image);
                menu = view.findViewById(R.id.creation_menu);
            }
        }
    }
}
