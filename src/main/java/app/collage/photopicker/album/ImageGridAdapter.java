/*
 * Shows images in a grid of square cells, each a quarter of the screen width, and loads each
 * thumbnail path with Glide. Tapping a cell, when a listener is set, treats the listener as the
 * picker activity and appends the image to its selected list if the maxImages cap allows. It then
 * adds a thumbnail with a delete button to the selected strip, fades it in and scrolls the strip
 * to its end. Once the cap is reached, a toast reports the limit instead. RemoveImageListener
 * later undoes an addition, and ScrollToEndRunnable does the scrolling.
 */
package app.collage.photopicker.album;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;

import java.util.ArrayList;

public class ImageGridAdapter extends ArrayAdapter<Album> {
    public Context context;
    public int layoutId;
    public ArrayList<Album> images = new ArrayList<>();
    /**
     * Computed once in the constructor; it is the width and height in pixels of every grid cell.
     */
    public int itemSize = 0;
    public ImageSelectListener listener;

    public static class ImageViewHolder {
        public ImageView imageView;
        public ImageView clickView;
        public RelativeLayout layoutRoot;
    }

    public ImageGridAdapter(Context context, int resource, ArrayList<Album> objects) {
        super(context, resource, objects);
        this.layoutId = resource;
        this.context = context;
        this.images = objects;
        // The context must be an Activity, because its window supplies the display metrics.
        Activity activity = (Activity) context;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Integer division of the screen width; for example, 1080 pixels gives 270-pixel cells,
        // four to a row.
        this.itemSize = displaymetrics.widthPixels / 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ImageViewHolder holder;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);
            holder = new ImageViewHolder();
            holder.imageView = row.findViewById(R.id.imageItem);
            holder.clickView = row.findViewById(R.id.click);
            holder.layoutRoot = row.findViewById(R.id.layoutRoot);
            // The sizes are set only when a row is inflated; recycled rows keep them, because
            // every row is the same size.
            holder.layoutRoot.getLayoutParams().height = itemSize;
            holder.imageView.getLayoutParams().width = itemSize;
            holder.imageView.getLayoutParams().height = itemSize;
            holder.clickView.getLayoutParams().width = itemSize;
            holder.clickView.getLayoutParams().height = itemSize;
            row.setTag(holder);
        } else {
            holder = (ImageViewHolder) row.getTag();
        }
        final Album album = images.get(position);
        // Unlike AlbumAdapter, the thumbnail is passed to Glide as a path string.
        Glide.with(context).load(album.thumbnail).placeholder(R.drawable.piclist_icon_default).into(holder.imageView);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    PickImage_Activity activity = (PickImage_Activity) listener;
                    // The cap is checked before adding. With maxImages 9 and 9 already selected,
                    // the tap only shows the toast, so the list never grows past the cap.
                    if (activity.selectedImages.size() < activity.maxImages) {
                        // The same Album object can be added again by tapping the same cell twice,
                        // and each addition gets its own strip thumbnail.
                        activity.selectedImages.add(album);
                        activity.updateSelection();
                        // Add a thumbnail with a delete button to the selected strip
                        View selectedView = View.inflate(activity, R.layout.piclist_item_selected, null);
                        ImageView selectedImage = selectedView.findViewById(R.id.imageItem);
                        ImageView deleteButton = selectedView.findViewById(R.id.btnDelete);
                        selectedImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with((Activity) activity).load(album.thumbnail).placeholder(R.drawable.piclist_icon_default).into(selectedImage);
                        // The listener keeps both this strip view and this album, so one delete
                        // removes exactly the pair added here.
                        deleteButton.setOnClickListener(new RemoveImageListener(activity, selectedView, album));
                        activity.selectedLayout.addView(selectedView);
                        selectedView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.abc_fade_in));
                        // Created inside a click callback on the main thread, so the handler posts
                        // to the main looper, where the view work must run.
                        Handler handler = new Handler();
                        // The worker thread only posts the scroll back through the handler, so the
                        // scroll runs as a later main-thread message, not inside this click.
                        new Thread(new ScrollToEndRunnable(activity, handler)).start();
                    } else {
                        Toast.makeText(activity, "Limit " + activity.maxImages + " images", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return row;
    }
}
