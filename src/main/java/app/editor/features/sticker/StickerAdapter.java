/*
 * Shows one page of sticker images, given as asset paths, in square cells a quarter of the screen
 * wide. Each bind loads the image from assets by its path. A tap loads the image again and hands
 * the bitmap to the listener.
 */
package app.editor.features.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ads.EditorUtils;

/**
 * The pictures of one sticker page; a tap hands the picture to the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    public final Context context;
    public final List<String> stickers;
    public final OnClickStickerListener listener;

    public interface OnClickStickerListener {
        void addSticker(Bitmap bitmap);
    }

    public StickerAdapter(Context context, List<String> stickers, int page, OnClickStickerListener listener) {
        this.context = context;
        this.stickers = stickers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Each cell is a quarter of the screen width, padded by an eighth of that: a
        // 1080-pixel-wide screen gives 270-pixel cells padded by 33.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        int padding = size / 8;
        view.setPadding(padding, padding, padding, padding);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The image is loaded anew on every bind; no bitmap is kept between binds.
        holder.image.setImageBitmap(EditorUtils.loadBitmapFromAssets(context, stickers.get(position)));
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(ImageView itemView) {
            super(itemView);
            image = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips taps on a cell that has no adapter position, such as one that is being
                    // removed.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Bitmap bitmap = EditorUtils.loadBitmapFromAssets(context, stickers.get(getAdapterPosition()));
                    // A path that yields no bitmap gives the listener nothing.
                    if (bitmap != null) {
                        listener.addSticker(bitmap);
                    }
                }
            });
        }
    }
}
