/*
 * Supplies a horizontal list of background choices and tracks which one is selected. The list
 * holds a blur option, white, black, a run of gradient drawables and then solid palette colors.
 * Each row is a swatch inside a wrapper whose border marks the selection. A tap stores the new
 * position, hands the item to the SelectionListener and redraws every row, so only that row keeps
 * the highlighted border. The items are built once in the constructor and are not changed
 * afterwards.
 */
package app.instagram.crop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.EditorUtils;

import com.editphoto.photoeditorpro.photoeffects.R;

import java.util.ArrayList;
import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {
    public List<BackgroundItem> items = new ArrayList<>();
    public Context context;
    /**
     * Index of the highlighted row. It starts at 0, so the blur option is bordered before any tap,
     * even though nothing has been reported to the listener yet.
     */
    public int selectedPosition;

    public SelectionListener listener;

    public BackgroundAdapter(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
        items.add(new BackgroundItem(R.drawable.background_blur, "Blur"));
        items.add(new BackgroundItem(R.color.white, "White"));
        items.add(new BackgroundItem(R.color.black, "Black"));
        items.add(new BackgroundItem(R.drawable.gradient_1, "G1"));
        items.add(new BackgroundItem(R.drawable.gradient_2, "G2"));
        items.add(new BackgroundItem(R.drawable.gradient_3, "G3"));
        items.add(new BackgroundItem(R.drawable.gradient_4, "G4"));
        items.add(new BackgroundItem(R.drawable.gradient_5, "G5"));
        items.add(new BackgroundItem(R.drawable.gradient_11, "G11"));
        items.add(new BackgroundItem(R.drawable.gradient_10, "G10"));
        items.add(new BackgroundItem(R.drawable.gradient_6, "G6"));
        items.add(new BackgroundItem(R.drawable.gradient_7, "G7"));
        items.add(new BackgroundItem(R.drawable.gradient_13, "G13"));
        items.add(new BackgroundItem(R.drawable.gradient_14, "G14"));
        items.add(new BackgroundItem(R.drawable.gradient_16, "G16"));
        items.add(new BackgroundItem(R.drawable.gradient_17, "G17"));
        items.add(new BackgroundItem(R.drawable.gradient_18, "G18"));

        // Each palette string goes through Color.parseColor, so an entry it cannot parse throws
        // here and aborts construction.
        List<String> colorValues = EditorUtils.getColorPalette();
        // The last two palette entries are skipped. With 10 entries the loop adds indexes 0 to 7,
        // and with fewer than 3 entries it adds none. Color items get an empty label and isColor
        // set to true.
        for (int i = 0; i < colorValues.size() - 2; i++)
            items.add(new BackgroundItem(Color.parseColor(colorValues.get(i)), "", true));
    }


    @NonNull
    @Override
    public BackgroundHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BackgroundHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.squaiew_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundHolder backgroundHolder, int i) {
        BackgroundItem item = items.get(i);
        // A color item's value is painted directly. Any other item's value is treated as a
        // resource id.
        if (item.isColor)
            backgroundHolder.swatch.setBackgroundColor(item.color);
        else
            backgroundHolder.swatch.setBackgroundResource(item.color);
        // the blur item names itself; colours and gradients show themselves
        backgroundHolder.label.setText(item.color == R.drawable.background_blur ? item.label : null);

        // Every bind resets the wrapper background from selectedPosition, so a recycled holder
        // cannot keep a stale border.
        if (selectedPosition == i) {
            backgroundHolder.wrapper.setBackground(context.getResources().getDrawable(R.drawable.border_view));
        } else {
            backgroundHolder.wrapper.setBackground(context.getResources().getDrawable(R.drawable.border_transparent_view));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BackgroundHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ConstraintLayout wrapper;
        public View swatch;
        public TextView label;

        public BackgroundHolder(@NonNull View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.squareView);
            label = itemView.findViewById(R.id.squareLabel);
            wrapper = itemView.findViewById(R.id.wrapSquareView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click that arrives while the holder has no adapter position is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The position is stored before the listener runs, so a listener that reads the
            // adapter already sees the new selection.
            selectedPosition = getAdapterPosition();
            listener.onBackgroundSelected(items.get(selectedPosition));
            // redraw all items so the selection border moves
            BackgroundAdapter.this.notifyDataSetChanged();
        }
    }

    public class BackgroundItem {
        // a color value when isColor is set, otherwise a resource id
        public int color;
        public String label;
        /**
         * The two-argument constructor leaves this false; the blur, white, black and gradient
         * items all use that constructor.
         */
        public boolean isColor;

        public BackgroundItem(int color, String label) {
            this.color = color;
            this.label = label;
        }

        public BackgroundItem(int color, String label, boolean isColor) {
            this.color = color;
            this.label = label;
            this.isColor = isColor;
        }
    }

    public interface SelectionListener {
        void onBackgroundSelected(BackgroundItem item);
    }
}
