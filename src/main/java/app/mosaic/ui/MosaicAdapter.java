/*
 * Shows six effect thumbnails and, on a tap, applies the chosen effect to the MosaicDialogFragment
 * that owns the adapter. The constructor fills the fixed item list. onBindViewHolder loads each
 * preview with Glide, sets its label and draws an accent border around the item at
 * selectedPosition. A tap in MosaicViewHolder records the new selection and, for blur or mosaic
 * items, rebuilds the dialog's background bitmap. It then hands the item to the dialog's
 * mosaicView and rebinds every row so the border follows the selection.
 */
package app.mosaic.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.imaging.BitmapHelper;
import app.ads.EditorUtils;

import com.bumptech.glide.Glide;
import com.editphoto.photoeditorpro.photoeffects.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MosaicAdapter extends RecyclerView.Adapter<MosaicAdapter.MosaicViewHolder> {
    /**
     * Border thickness in pixels, 5 dp converted once in the constructor and used for both
     * selected and unselected thumbnails.
     */
    public int borderWidth;
    public MosaicSelectListener listener;
    public Context context;
    public List<MosaicItem> items = new ArrayList<>();
    /**
     * Index of the bordered item; it starts at 0, the blur item, which matches the blur effect the
     * dialog applies when it opens.
     */
    public int selectedPosition;

    public MosaicAdapter(Context context, MosaicSelectListener mosaicSelectListener) {
        this.context = context;
        this.listener = mosaicSelectListener;
        this.borderWidth = EditorUtils.dpToPx(context, 5);
        // The order here fixes the positions that selectedPosition and the click handler refer to.
        // Blur and mosaic items have no overlay (0); each pattern item pairs a preview drawable
        // with an overlay drawable.
        this.items.add(new MosaicItem(R.drawable.blue_mosoic, 0, MosaicType.BLUR));
        this.items.add(new MosaicItem(R.drawable.mosaic_2, 0, MosaicType.MOSAIC));
        this.items.add(new MosaicItem(R.drawable.mosaic_3, R.drawable.mosaic_33, MosaicType.SHADER));
        this.items.add(new MosaicItem(R.drawable.mosaic_4, R.drawable.mosaic_44, MosaicType.SHADER));
        this.items.add(new MosaicItem(R.drawable.mosaic_5, R.drawable.mosaic_55, MosaicType.SHADER));
        this.items.add(new MosaicItem(R.drawable.mosaic_6, R.drawable.mosaic_66, MosaicType.SHADER));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(MosaicViewHolder mosaicViewHolder, int i) {
        Glide.with(this.context).load(this.items.get(i).resId).into(mosaicViewHolder.image);
        // the blur and mosaic items name their effect; a pattern item shows its pattern
        if (this.items.get(i).type == MosaicType.BLUR) {
            mosaicViewHolder.label.setText(R.string.tool_blur);
        } else if (this.items.get(i).type == MosaicType.MOSAIC) {
            mosaicViewHolder.label.setText(R.string.editor_mosaic);
        } else {
            mosaicViewHolder.label.setText(null);
        }
        // Every rebind sets the border, because recycled holders keep the previous item's border;
        // the unselected case keeps the same width and uses colour 0, which is fully transparent.
        if (this.selectedPosition == i) {
            mosaicViewHolder.image.setBorderColor(this.context.getResources().getColor(R.color.colorAccent));
            mosaicViewHolder.image.setBorderWidth(this.borderWidth);
            return;
        }
        mosaicViewHolder.image.setBorderColor(0);
        mosaicViewHolder.image.setBorderWidth(this.borderWidth);
    }

    @Override
    public MosaicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MosaicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sash_view, viewGroup, false));
    }

    public enum MosaicType {
        BLUR,
        MOSAIC,
        SHADER
    }

    /**
     * Holds one thumbnail and its label; the whole row view is the click target.
     */
    public class MosaicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedImageView image;
        public TextView label;

        public MosaicViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.splash);
            this.label = view.findViewById(R.id.splash_label);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 (NO_POSITION) while the adapter is being updated, so
            // the range check below skips the effect in that case.
            MosaicAdapter.this.selectedPosition = getAdapterPosition();
            if (MosaicAdapter.this.selectedPosition >= 0 && MosaicAdapter.this.selectedPosition < MosaicAdapter.this.items.size()) {
                MosaicItem mosaicItem = MosaicAdapter.this.items.get(MosaicAdapter.this.selectedPosition);
                // The listener is the mosaic dialog hosting this adapter
                MosaicDialogFragment fragment = (MosaicDialogFragment) MosaicAdapter.this.listener;
                // The cast above needs listener to be a MosaicDialogFragment, as it is when that
                // dialog builds the adapter. Blur and mosaic items rebuild fragment.back from the
                // dialog's source image; pattern (SHADER) items leave the background as it is.
                MosaicType mosaicType = mosaicItem.type;
                if (mosaicType == MosaicType.BLUR) {
                    // Writing fragment.back matters beyond the preview: the save task draws back
                    // beneath the brush layer.
                    fragment.back = BitmapHelper.blur(fragment.image);
                    fragment.backgroundView.setImageBitmap(fragment.back);
                } else if (mosaicType == MosaicType.MOSAIC) {
                    Bitmap bm = fragment.image;
                    int w = bm.getWidth();
                    int h = bm.getHeight();
                    Bitmap bmResult = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmResult);
                    // Pixelates in 50-pixel cells, each filled with the colour of its top-left
                    // source pixel. For a 120x70 image, columns = ceil(2.4) = 3 and rows =
                    // ceil(1.4) = 2; the last cell covers x 100..120 and y 50..70 after clipping,
                    // sampled at (100, 50).
                    int rectSize = 50;
                    int columns = (int) Math.ceil((float) w / rectSize);
                    int rows = (int) Math.ceil((float) h / rectSize);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < columns; col++) {
                            // col*50 is always below w because col < ceil(w/50), so getPixel stays
                            // in range; the same holds for rows and h.
                            int color = bm.getPixel(col * rectSize, row * rectSize);
                            int rectLeft = col * rectSize;
                            int rectTop = row * rectSize;
                            int rectRight = rectLeft + rectSize;
                            if (rectRight > w) {
                                rectRight = w;
                            }
                            int rectBottom = rectTop + rectSize;
                            if (rectBottom > h) {
                                rectBottom = h;
                            }
                            Rect rect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
                            paint.setColor(color);
                            canvas.drawRect(rect, paint);
                        }
                    }
                    canvas.save();
                    fragment.back = bmResult;
                    fragment.backgroundView.setImageBitmap(fragment.back);
                }
                // Runs for all three types, so a pattern item takes effect only through
                // mosaicView.
                fragment.mosaicView.setMosaicItem(mosaicItem);
            }
            // Redraw the items so the selection border moves
            MosaicAdapter.this.notifyDataSetChanged();
        }
    }

    public interface MosaicSelectListener {
    }

    /**
     * resId is the thumbnail shown in the list; overlayResId is 0 for items that have no overlay.
     */
    public static class MosaicItem {
        public int overlayResId;
        public int resId;
        public MosaicType type;

        public MosaicItem(int resId, int overlayResId, MosaicType mosaicType) {
            this.resId = resId;
            this.type = mosaicType;
            this.overlayResId = overlayResId;
        }
    }
}
