/*
 * Lists shadow styles in a RecyclerView, previewing each on a row's text through setShadowLayer,
 * and frames the row at selectedPosition differently. When a listener is set, a tap copies the
 * chosen style onto the text editor dialog's preview and records it and its index on the sticker.
 * The selection is then moved and every row rebound.
 */
package cyretor.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.editor.features.text.TextEditorDialogFragment;

import com.editphoto.photoeditorpro.photoeffects.R;

import java.util.List;

public class ShadowAdapter extends RecyclerView.Adapter {

    public List<Sticker.ShadowStyle> shadowStyles;
    public ShadowSelectionListener listener;
    public int selectedPosition = 0;
    public LayoutInflater inflater;
    public Context context;

    public ShadowAdapter(Context context, List<Sticker.ShadowStyle> shadowStyles) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.shadowStyles = shadowStyles;
    }

    @Override
    public ShadowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shadapter, parent, false);
        return new ShadowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShadowViewHolder shadowHolder = (ShadowViewHolder) holder;
        Sticker.ShadowStyle shadowStyle = shadowStyles.get(position);

        // A style with radius 0 removes the shadow layer, so such a row, like the first entry of
        // Sticker.createShadowPresets, shows plain text.
        shadowHolder.textView.setShadowLayer(shadowStyle.radius, shadowStyle.dx, shadowStyle.dy, shadowStyle.color);

        shadowHolder.wrapper.setBackground(selectedPosition != position ?
                context.getResources().getDrawable(R.drawable.border_black_view) :
                context.getResources().getDrawable(R.drawable.border_view));
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a recycled holder only serves its own row.
        return position;
    }

    @Override
    public int getItemCount() {
        return shadowStyles.size();
    }

    public interface ShadowSelectionListener {
    }

    public class ShadowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;
        public ConstraintLayout wrapper;

        public ShadowViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.font_item);
            wrapper = itemView.findViewById(R.id.wrapper_font_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                int position = getAdapterPosition();
                // The listener is always the text editor dialog.
                TextEditorDialogFragment editor = (TextEditorDialogFragment) listener;
                Sticker.ShadowStyle shadowStyle = shadowStyles.get(position);
                editor.previewText.setShadowLayer(shadowStyle.radius, shadowStyle.dx, shadowStyle.dy, shadowStyle.color);
                // Redraws the preview at once so the new shadow appears without waiting for
                // another pass.
                editor.previewText.invalidate();
                Sticker sticker = editor.sticker;
                // The sticker holds the same ShadowStyle object as this list, so changing its
                // fields later also changes what this row previews.
                sticker.shadowStyle = shadowStyle;
                sticker.shadowIndex = position;
            }
            // Runs even with no listener; a NO_POSITION tap stores -1, which matches no row, so no
            // row is framed after the rebind.
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
        }
    }

}
