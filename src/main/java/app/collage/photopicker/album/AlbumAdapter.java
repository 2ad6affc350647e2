/*
 * Binds album entries to list rows that show a name, a path and a thumbnail, and reuses row views
 * through a holder stored as each row's tag. Tapping a row, when a listener is set, treats that
 * listener as the picker activity. It titles the action bar with the folder's last path segment
 * and puts a fresh grid adapter over the activity's shared static image list. It then shows the
 * grid and starts a LoadImagesTask for the folder path.
 */
package app.collage.photopicker.album;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;

import java.io.File;
import java.util.ArrayList;

/**
 * The context passed in must be an Activity, because getView casts it to reach the layout
 * inflater.
 */
public class AlbumAdapter extends ArrayAdapter<Album> {
    public Context context;
    public int layoutId;
    public ArrayList<Album> albums = new ArrayList<>();
    public AlbumSelectListener listener;

    public AlbumAdapter(Context context, int resource, ArrayList<Album> objects) {
        super(context, resource, objects);
        this.layoutId = resource;
        this.context = context;
        // Keeps the caller's list rather than a copy, so getView reads the same entries that
        // ArrayAdapter counts.
        this.albums = objects;
    }

    public static class AlbumViewHolder {
        public TextView nameText;
        public TextView pathText;
        public ImageView iconAlbum;
        public ImageView iconNext;
        public RelativeLayout layoutRoot;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        AlbumViewHolder holder;

        // Only a fresh row pays for inflation and the findViewById lookups; a recycled row takes
        // its holder back from the tag set below.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);
            holder = new AlbumViewHolder();
            holder.nameText = row.findViewById(R.id.name_album);
            holder.pathText = row.findViewById(R.id.path_album);
            holder.iconAlbum = row.findViewById(R.id.icon_album);
            holder.iconNext = row.findViewById(R.id.iconNext);
            holder.layoutRoot = row.findViewById(R.id.layoutRoot);
            row.setTag(holder);
        } else {
            holder = (AlbumViewHolder) row.getTag();
        }
        final Album album = albums.get(position);
        holder.nameText.setText(album.name);
        holder.pathText.setText(album.path);
        // The thumbnail is loaded as a File, and the default icon shows until Glide finishes or
        // when the file cannot be read.
        Glide.with(context).load(new File(album.thumbnail)).placeholder(R.drawable.piclist_icon_default).into(holder.iconAlbum);
        // The click listener is set again on every bind, so a recycled row always captures its
        // current position rather than the one it first showed.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any listener set here must be the PickImage_Activity, since it is cast to that
                // class; with no listener, taps do nothing.
                if (listener != null) {
                    // Open the chosen folder: title it, show the image grid and load its images
                    PickImage_Activity activity = (PickImage_Activity) listener;
                    // Here position indexes the activity's albumList, not this adapter's albums,
                    // so the two lists must hold the same order for the tapped row to open the
                    // matching folder.
                    String folderPath = activity.albumList.get(position).path;
                    activity.getSupportActionBar().setTitle(new File(folderPath).getName());
                    ImageGridAdapter adapter = new ImageGridAdapter(activity, R.layout.piclist_row_list_album, PickImage_Activity.imageList);
                    // The new adapter is also stored in the static field, so later code such as
                    // SortTask replaces or reads this same grid adapter.
                    PickImage_Activity.imageAdapter = adapter;
                    adapter.listener = activity;
                    activity.imageGridView.setAdapter(adapter);
                    activity.imageGridView.setVisibility(View.VISIBLE);
                    new PickImage_Activity.LoadImagesTask(folderPath).execute();
                }
            }
        });

        return row;
    }
}
