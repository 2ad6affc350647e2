/*
 * Lists aspect-ratio choices for the crop dialog. Each row shows an icon and a label; tapping an
 * icon records it as selected, tells the RatioSelectionListener, and rebinds every row so only the
 * selected one shows its highlighted icon. The no-argument constructor puts a 10:10 free entry
 * first, and the boolean constructor lists only fixed ratios. In both, position 0 starts selected.
 */
package app.crop.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.editphoto.photoeditorpro.photoeffects.R;

import java.util.Arrays;
import java.util.List;

public class RatioAdapter extends RecyclerView.Adapter {
    /**
     * Fixed-size list from Arrays.asList; adding or removing entries throws, so the set is fixed
     * in the constructors.
     */
    public List<RatioItem> ratios;
    public RatioSelectionListener listener;
    /**
     * Defaults to 0, so the first entry is highlighted before any tap, and the constructors set
     * selectedRatio to match.
     */
    public int selectedIndex;
    public RatioItem selectedRatio;

    public interface RatioSelectionListener {
        void onRatioSelected(app.geometry.AspectRatio aspectRatio);
    }

    public class RatioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView preview;
        public TextView label;

        public RatioViewHolder(View view) {
            super(view);
            preview = (ImageView) view.findViewById(R.id.aspect_ratio_preview);
            label = view.findViewById(R.id.aspect_ratio_label);
            // Only the icon takes clicks; tapping the label does nothing.
            preview.setOnClickListener(this);
        }

        public void onClick(View v) {
            // NO_POSITION (-1) comes back, for example, after notifyDataSetChanged and before the
            // next layout; returning early avoids reading ratios at -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Tapping the entry already selected does nothing, so the listener is not told the
            // same ratio twice in a row.
            if (selectedIndex != getAdapterPosition()) {
                selectedRatio = ratios.get(getAdapterPosition());
                selectedIndex = getAdapterPosition();
                if (listener != null) {
                    listener.onRatioSelected(selectedRatio);
                }
                // A full rebind lets the old row drop its highlighted icon and the new row gain
                // it.
                notifyDataSetChanged();
            }
        }
    }


    public RatioAdapter() {
        ratios = Arrays.asList(new RatioItem[]{new RatioItem(10, 10, R.drawable.crop_free, R.drawable.crop_free_click), new RatioItem(1, 1, R.drawable.ratio_1_1, R.drawable.ratio_1_1_click), new RatioItem(4, 3, R.drawable.ratio_4_3, R.drawable.ratio_4_3_click), new RatioItem(3, 4, R.drawable.ratio_3_4, R.drawable.ratio_3_4_click), new RatioItem(5, 4, R.drawable.ratio_5_4, R.drawable.ratio_5_4_click), new RatioItem(4, 5, R.drawable.ratio_4_5, R.drawable.ratio_4_5_click), new RatioItem(3, 2, R.drawable.ratio_3_2, R.drawable.ratio_3_2_click), new RatioItem(2, 3, R.drawable.ratio_2_3, R.drawable.ratio_2_3_click), new RatioItem(9, 16, R.drawable.ratio_9_16, R.drawable.ratio_9_16_click), new RatioItem(16, 9, R.drawable.ratio_16_9, R.drawable.ratio_16_9_click)});
        selectedRatio = ratios.get(0);
    }

    public int getItemCount() {
        return ratios.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RatioViewHolder ratioHolder = (RatioViewHolder) holder;
        RatioItem ratio = ratios.get(position);
        if (position == selectedIndex) {
            ratioHolder.preview.setImageResource(ratio.selectedIconRes);
        } else {
            ratioHolder.preview.setImageResource(ratio.iconRes);
        }
        // The free entry is recognised by its icon, not by its 10:10 values, and gets a text
        // label; other entries show width:height, e.g. "4:3".
        if (ratio.iconRes == R.drawable.crop_free) {
            ratioHolder.label.setText(R.string.tool_free);
        } else {
            ratioHolder.label.setText(ratio.width + ":" + ratio.height);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RatioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_atio, parent, false));
    }

    /**
     * Same as above without the free entry, so position 0 is 1:1 and already selected; a first tap
     * on 1:1 therefore does not notify the listener.
     */
    public RatioAdapter(boolean fixedOnly) {
        ratios = Arrays.asList(new RatioItem[]{new RatioItem(1, 1, R.drawable.ratio_1_1, R.drawable.ratio_1_1_click), new RatioItem(4, 3, R.drawable.ratio_4_3, R.drawable.ratio_4_3_click), new RatioItem(3, 4, R.drawable.ratio_3_4, R.drawable.ratio_3_4_click), new RatioItem(5, 4, R.drawable.ratio_5_4, R.drawable.ratio_5_4_click), new RatioItem(4, 5, R.drawable.ratio_4_5, R.drawable.ratio_4_5_click), new RatioItem(3, 2, R.drawable.ratio_3_2, R.drawable.ratio_3_2_click), new RatioItem(2, 3, R.drawable.ratio_2_3, R.drawable.ratio_2_3_click), new RatioItem(9, 16, R.drawable.ratio_9_16, R.drawable.ratio_9_16_click), new RatioItem(16, 9, R.drawable.ratio_16_9, R.drawable.ratio_16_9_click)});
        selectedRatio = ratios.get(0);
    }
}
