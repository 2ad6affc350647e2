/*
 * Offers collage backgrounds as square tiles. Position 0 is the blur choice built from the given
 * bitmap, followed by one tile per colour from EditorUtils.getColorPalette and then the fourteen
 * GRADIENTS drawables. Binding draws each tile and marks the selected one with inner padding. A
 * tap stores its position, rebinds the list and passes the tapped BackgroundItem to the listener.
 */
package app.editor.features.collage.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.editphoto.photoeditorpro.photoeffects.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.EditorUtils;

/**
 * The collage backgrounds: first the blurred picture, then colours and gradients.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {
    /**
     * These are added in this order after the colour tiles, so each entry's position is its index
     * plus one plus the palette size.
     */
    static final int[] GRADIENTS = {R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3, R.drawable.gradient_4,
            R.drawable.gradient_5, R.drawable.gradient_6, R.drawable.gradient_7, R.drawable.gradient_10, R.drawable.gradient_11,
            R.drawable.gradient_13, R.drawable.gradient_14, R.drawable.gradient_16, R.drawable.gradient_17, R.drawable.gradient_18};

    // One background: the drawable to show behind the collage; for the blur item, the picture to blur.
    public static class BackgroundItem {
        public Drawable drawable;
        public boolean blur;

        public BackgroundItem(Drawable drawable, boolean blur) {
            this.drawable = drawable;
            this.blur = blur;
        }
    }

    public interface BackgroundListener {
        void onBackgroundSelected(BackgroundItem item);
    }

    public List<BackgroundItem> items = new ArrayList<>();
    public BackgroundListener listener;
    /**
     * Starts with no tile selected, so no tile is padded until the first tap.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public int itemSize;

    public BackgroundAdapter(Context context, Bitmap blurSource, BackgroundListener listener) {
        this.listener = listener;
        itemSize = EditorUtils.dpToPx(context, 56);
        // This item is always at position 0 with blur set. Its drawable wraps the source bitmap,
        // so the listener receives the picture to blur.
        items.add(new BackgroundItem(new BitmapDrawable(context.getResources(), blurSource), true));
        for (String color : EditorUtils.getColorPalette()) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, and
            // that would stop the adapter from being built.
            items.add(new BackgroundItem(new ColorDrawable(Color.parseColor(color)), false));
        }
        for (int id : GRADIENTS) {
            items.add(new BackgroundItem(ContextCompat.getDrawable(context, id), false));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView label;

        public ViewHolder(FrameLayout item, ImageView image, TextView label) {
            super(item);
            this.image = image;
            this.label = label;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout item = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemSize, itemSize);
        // These margins are raw pixels, not dp.
        params.setMargins(4, 4, 4, 4);
        item.setLayoutParams(params);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // the blur item's word, over its picture
        TextView label = new TextView(parent.getContext());
        label.setTextColor(Color.WHITE);
        label.setShadowLayer(3, 0, 0, Color.BLACK);
        item.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new ViewHolder(item, image, label);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BackgroundItem item = items.get(position);
        // The blur tile shows a fixed icon rather than the picture. Every other tile gets a new
        // drawable from the item's constant state, so separate views do not share one Drawable
        // object and its bounds.
        if (item.blur) holder.image.setImageResource(R.drawable.background_blur);
        else holder.image.setImageDrawable(item.drawable.getConstantState().newDrawable());
        // Setting null clears the word on recycled views that showed the blur tile before.
        holder.label.setText(item.blur ? holder.label.getContext().getString(R.string.tool_blur) : null);
        // 8 pixels of padding shrinks the selected tile's image inside its frame; every other tile
        // gets 0.
        int pad = position == selectedPosition ? 8 : 0;
        holder.image.setPadding(pad, pad, pad, pad);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time, while the item was captured at
                // bind time.
                selectedPosition = holder.getAdapterPosition();
                // Rebinds all tiles so the padding moves from the old selection to the new one.
                notifyDataSetChanged();
                listener.onBackgroundSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
