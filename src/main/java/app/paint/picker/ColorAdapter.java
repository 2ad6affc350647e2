/*
 * Shows a row of circular colour swatches built from the editor's palette of hex strings. Tapping
 * a swatch stores its position, sends its string to the ColorSelectionListener and rebinds every
 * row. The three-argument constructor puts a fully transparent entry first, drawn with the none
 * drawable when idle and with a pink ring when selected.
 */
package app.paint.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.EditorUtils;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.github.pavlospt.CircleView;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter {
    public List<String> colors;
    public Context context;
    public ColorSelectionListener listener;
    /**
     * Defaults to 0, so the first swatch, which is the transparent one when present, starts
     * highlighted.
     */
    public int selectedPosition;

    public ColorAdapter(Context context, ColorSelectionListener colorSelectionListener) {
        this.colors = EditorUtils.getColorPalette();
        this.context = context;
        this.listener = colorSelectionListener;
    }


    public ColorAdapter(Context context, ColorSelectionListener colorSelectionListener, boolean withTransparent) {
        this.colors = EditorUtils.getColorPalette();
        this.context = context;
        this.listener = colorSelectionListener;
        // Leading transparent entry
        this.colors.add(0, "#00000000");
    }


    public int getItemCount() {
        return this.colors.size();
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coltem, parent, false));
    }


    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder holder2 = (ColorViewHolder) holder;
        // Fill and stroke first take the entry's own colour; the cases below then set the
        // background and, for a selected transparent entry, the stroke.
        holder2.swatch.setFillColor(Color.parseColor(this.colors.get(position)));
        holder2.swatch.setStrokeColor(Color.parseColor(this.colors.get(position)));
        if (this.selectedPosition == position) {
            // A selected normal swatch gets a white background, while the transparent swatch,
            // whose own stroke has zero alpha and cannot be seen, keeps a clear background and
            // gets a #FF4081 ring instead.
            if (this.colors.get(position).equals("#00000000")) {
                holder2.swatch.setBackgroundColor(Color.parseColor("#00000000"));
                holder2.swatch.setStrokeColor(Color.parseColor("#FF4081"));
            } else {
                holder2.swatch.setBackgroundColor(Color.WHITE);
            }
        } else if (this.colors.get(position).equals("#00000000")) {
            holder2.swatch.setBackground(this.context.getResources().getDrawable(R.drawable.none));
            holder2.swatch.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            holder2.swatch.setBackgroundColor(Color.parseColor(this.colors.get(position)));
        }
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CircleView swatch;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.swatch = itemView.findViewById(R.id.color);
            this.swatch.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // The listener must be set, as it is called with no null check; it receives
                    // the hex string, e.g. "#00000000" for the transparent entry, before the
                    // rebind.
                    ColorAdapter.this.selectedPosition = ColorViewHolder.this.getLayoutPosition();
                    ColorAdapter.this.listener.onColorSelected(ColorAdapter.this.colors.get(ColorAdapter.this.selectedPosition));
                    ColorAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
