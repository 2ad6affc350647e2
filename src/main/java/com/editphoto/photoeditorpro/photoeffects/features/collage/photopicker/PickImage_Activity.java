/*
 * Lets the user browse picture folders on external storage and return a chosen set of picture
 * paths to the caller. onCreate reads the limits, wires the views and starts a thread that walks
 * the storage tree with findAlbums. That thread sorts the folders with NameComparator and hands
 * them to the UI thread, where refreshAlbums binds them to the album grid. LoadImagesTask lists
 * one folder's pictures in the background and fills the static imageList, which the static
 * imageAdapter displays. selectedImages, minImages and maxImages are shared by updateSelection and
 * done, and done refuses to finish below minImages.
 */
package com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.editphoto.photoeditorpro.photoeffects.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.collage.photopicker.album.Album;
import app.collage.photopicker.album.AlbumAdapter;
import app.collage.photopicker.album.AlbumSelectListener;
import app.collage.photopicker.album.ImageGridAdapter;
import app.collage.photopicker.album.ImageSelectListener;
import app.collage.photopicker.album.ItemComparator;
import app.collage.photopicker.album.NameComparator;
import app.collage.photopicker.album.SortMenuListener;
import app.collage.photopicker.album.SortTypeListener;

/**
 * Picks KEY_LIMIT_MIN_IMAGE to KEY_LIMIT_MAX_IMAGE pictures from the folders of the external storage.
 * The result holds their paths under KEY_DATA_RESULT.
 */
public class PickImage_Activity extends AppCompatActivity implements AlbumSelectListener, ImageSelectListener {
    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";
    /**
     * Names are lowercased before matching, so upper-case extensions such as ".JPG" also count.
     */
    static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".webp", ".bmp"};

    /**
     * Static so that LoadImagesTask, a static nested class, can fill it. onCreate replaces it with
     * a new list each time the activity is created.
     */
    public static ArrayList<Album> imageList = new ArrayList<>();
    /**
     * Must be assigned before any LoadImagesTask finishes, because onPostExecute calls
     * notifyDataSetChanged on it.
     */
    public static ImageGridAdapter imageAdapter;
    public ArrayList<Album> albumList = new ArrayList<>();
    public ArrayList<Album> selectedImages = new ArrayList<>();
    public int maxImages;
    public int minImages;
    /**
     * Index of the checked entry in the sort dialog. The same value is the initial choice whether
     * the album list or the image list is offered.
     */
    public int sortMode;
    public GridView albumGridView;
    public GridView imageGridView;
    public LinearLayout selectedLayout;
    public HorizontalScrollView selectedScrollView;
    public TextView countText;
    public ProgressDialog progressDialog;
    public AlertDialog sortDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image);
        setSupportActionBar(findViewById(R.id.pickToolbar));
        getSupportActionBar().setTitle(R.string.collage_albums);
        // Without extras from the caller, the limits are at most 9 and at least 2 pictures.
        maxImages = getIntent().getIntExtra(KEY_LIMIT_MAX_IMAGE, 9);
        minImages = getIntent().getIntExtra(KEY_LIMIT_MIN_IMAGE, 2);
        imageList = new ArrayList<>();
        albumGridView = findViewById(R.id.albumGrid);
        imageGridView = findViewById(R.id.imageGrid);
        selectedLayout = findViewById(R.id.selectedLayout);
        selectedScrollView = findViewById(R.id.selectedScroll);
        countText = findViewById(R.id.txtTotalImage);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only btnDone and btnSort share this listener, so any other id is taken as the
                // sort button.
                if (v.getId() == R.id.btnDone) done();
                else showSortDialog();
            }
        };
        findViewById(R.id.btnDone).setOnClickListener(buttons);
        findViewById(R.id.btnSort).setOnClickListener(buttons);
        // Shows the counter at once, with zero selected.
        updateSelection();
        // The recursive storage walk can be slow, so it runs off the UI thread. albumList is only
        // touched on the UI thread, inside runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Album> found = new ArrayList<>();
                findAlbums(Environment.getExternalStorageDirectory(), found);
                Collections.sort(found, new NameComparator(null));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        albumList.addAll(found);
                        refreshAlbums();
                    }
                });
            }
        }).start();
    }

    public static boolean isImage(File file) {
        String name = file.getName().toLowerCase();
        for (String type : IMAGE_TYPES) {
            if (file.isFile() && name.endsWith(type)) return true;
        }
        return false;
    }

    // Adds every folder under dir that holds pictures: (folder name, its first picture, folder path).
    static void findAlbums(File dir, ArrayList<Album> albums) {
        File[] files = dir.listFiles();
        if (files == null) return;
        // Sorting by path makes the folder's cover the alphabetically first picture in it.
        Arrays.sort(files);
        File first = null;
        for (File file : files) {
            // Folders starting with a dot are skipped, but dot-named picture files still count.
            // Subfolders are added before their parent, so the list is in depth-first post-order
            // until the caller sorts it.
            if (file.isDirectory() && !file.getName().startsWith(".")) findAlbums(file, albums);
            else if (first == null && isImage(file)) first = file;
        }
        // A folder whose only pictures lie in subfolders is not added itself.
        if (first != null) albums.add(new Album(dir.getName(), first.getAbsolutePath(), dir.getAbsolutePath()));
    }

    // The number of pictures in the folder.
    public static long getFolderSize(File dir) {
        long count = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only direct children count. Pictures in subfolders are not included, and an
                // unreadable folder gives 0.
                if (isImage(file)) count++;
            }
        }
        return count;
    }

    public void refreshAlbums() {
        // A fresh adapter is built on each call, and its listener routes album taps back to this
        // activity.
        AlbumAdapter adapter = new AlbumAdapter(this, R.layout.piclist_row_album, albumList);
        adapter.listener = this;
        albumGridView.setAdapter(adapter);
    }

    public void updateSelection() {
        // The format string receives three numbers in this order: the selected count, the minimum
        // and the maximum.
        countText.setText(getString(R.string.collage_selected, selectedImages.size(), minImages, maxImages));
    }

    void showSortDialog() {
        // Whether the image grid is visible tells if a folder is open. That decides both the
        // option list and the listener that handles the choice.
        boolean images = imageGridView.getVisibility() == View.VISIBLE;
        sortDialog = new AlertDialog.Builder(this).setTitle(R.string.collage_sort_by)
                .setSingleChoiceItems(images ? R.array.collage_image_sorts : R.array.collage_album_sorts, sortMode,
                        images ? new SortTypeListener(this) : new SortMenuListener(this)).create();
        sortDialog.show();
    }

    void done() {
        // Below the minimum, a toast names the minimum and the activity stays open.
        if (selectedImages.size() < minImages) {
            Toast.makeText(this, getString(R.string.collage_min_images, minImages), Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        // Paths keep the order in which albums were added to selectedImages.
        for (Album album : selectedImages) {
            paths.add(album.path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_DATA_RESULT, paths));
        finish();
    }

    // Back from a folder's pictures shows the folders again.
    @Override
    public void onBackPressed() {
        // With a folder open, back only hides the picture grid and restores the title, and
        // selectedImages is kept. Otherwise the activity closes without setResult, so the caller
        // gets RESULT_CANCELED.
        if (imageGridView.getVisibility() == View.VISIBLE) {
            imageGridView.setVisibility(View.GONE);
            getSupportActionBar().setTitle(R.string.collage_albums);
        } else {
            super.onBackPressed();
        }
    }

    // Fills imageList with the pictures of one folder, newest first.
    public static class LoadImagesTask extends AsyncTask<Void, Void, ArrayList<Album>> {
        public final String folderPath;

        public LoadImagesTask(String folderPath) {
            this.folderPath = folderPath;
        }

        /**
         * Sorts newest first. If album1 was modified at 2000 and album2 at 1000,
         * Long.compare(1000, 2000) is -1, so album1 comes first.
         */
        public static int compareItems(Album album1, Album album2) {
            return Long.compare(new File(album2.path).lastModified(), new File(album1.path).lastModified());
        }

        @Override
        protected ArrayList<Album> doInBackground(Void... params) {
            ArrayList<Album> images = new ArrayList<>();
            File[] files = new File(folderPath).listFiles();
            if (files != null) {
                for (File file : files) {
                    // Each picture becomes an Album whose last two arguments are both its absolute
                    // path.
                    if (isImage(file)) images.add(new Album(file.getName(), file.getAbsolutePath(), file.getAbsolutePath()));
                }
            }
            Collections.sort(images, ItemComparator.INSTANCE);
            return images;
        }

        @Override
        protected void onPostExecute(ArrayList<Album> images) {
            // Runs on the UI thread, so the shared list is replaced there before the grid redraws
            // from it.
            imageList.clear();
            imageList.addAll(images);
            imageAdapter.notifyDataSetChanged();
        }
    }
}
