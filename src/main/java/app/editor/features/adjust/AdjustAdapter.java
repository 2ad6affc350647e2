/*
 * Lists six image adjustments as tappable text rows and keeps each one's range and current value.
 * A tap marks the row as selected, passes its AdjustItem to the listener and redraws every row so
 * only the selected one takes the accent colour. getFilterConfig joins the current intensity of
 * all six into one config string, so a change to any item's intensity shows up the next time the
 * string is built.
 */
package app.editor.features.adjust;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.editphoto.photoeditorpro.photoeffects.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The adjustments (brightness, contrast, ...). Each one is a filter of one multi-filter
 * config; the seek bar value is handed to it by index.
 */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.ViewHolder> {
    public final Context context;
    public final AdjustSelectionListener listener;
    public final List<AdjustItem> items = new ArrayList<>();
    /**
     * Index of the row shown in the accent colour. It starts at 0, so Brightness is highlighted
     * before any tap.
     */
    public int selectedIndex;

    public interface AdjustSelectionListener {
        void onAdjustSelected(AdjustItem item);
    }

    /**
     * One adjustment. config is its command prefix and ends in a space, so the number
     * getFilterConfig appends stays separate. intensity starts at originValue, which lies between
     * minValue and maxValue.
     */
    public static class AdjustItem {
        public String name;
        public String config;
        public int index;
        public float minValue, originValue, maxValue;
        public float intensity;
        // Bar position 0..1; 0.5 is the origin value
        public float progress = 0.5f;

        public AdjustItem(int index, String name, String config, float minValue, float originValue, float maxValue) {
            this.index = index;
            this.name = name;
            this.config = config;
            this.minValue = minValue;
            this.originValue = originValue;
            this.maxValue = maxValue;
            this.intensity = originValue;
        }
    }

    public AdjustAdapter(Context context, AdjustSelectionListener listener) {
        this.context = context;
        this.listener = listener;
        // Each index matches the item's list position, 0 to 5. With no changes, getFilterConfig
        // returns "@adjust brightness 0.0 @adjust contrast 1.0 @adjust saturation 1.0 @adjust
        // exposure 0.0 @adjust hue 0.0 @adjust sharpen 0.0".
        items.add(new AdjustItem(0, "Brightness", "@adjust brightness ", -1f, 0f, 1f));
        items.add(new AdjustItem(1, "Contrast", "@adjust contrast ", 0.1f, 1f, 3f));
        items.add(new AdjustItem(2, "Saturation", "@adjust saturation ", 0f, 1f, 3f));
        items.add(new AdjustItem(3, "Exposure", "@adjust exposure ", -2f, 0f, 2f));
        items.add(new AdjustItem(4, "Hue", "@adjust hue ", -2f, 0f, 2f));
        items.add(new AdjustItem(5, "Sharpen", "@adjust sharpen ", -1f, 0f, 10f));
    }

    // The multi-filter config with the current value of every adjustment
    public String getFilterConfig() {
        StringBuilder builder = new StringBuilder();
        for (AdjustItem item : items) {
            builder.append(item.config).append(item.intensity).append(' ');
        }
        // trim drops the space left after the last value.
        return builder.toString().trim();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // This is 12 dp converted to pixels; at a density of 2 it is 24.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(items.get(position).name);
        holder.name.setTextColor(ContextCompat.getColor(context,
                position == selectedIndex ? R.color.colorAccent : R.color.unselected_color));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that is being removed or is not yet laid out has no position, and
                    // indexing items with it would fail.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedIndex = getAdapterPosition();
                    listener.onAdjustSelected(items.get(selectedIndex));
                    // Rebinds every row so the old selection loses the accent colour as well.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
