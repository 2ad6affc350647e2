/*
 * Shows font names in a RecyclerView, each row drawn in its own font from assets, and frames the
 * row at selectedPosition differently. A tap stores the row index in that shared field. If a
 * listener is set, the tap also pushes the font into the text editor dialog's preview and sticker.
 * Every row is then rebound so only the new selection is framed.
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

import app.ads.EditorUtils;

import com.editphoto.photoeditorpro.photoeffects.R;

import java.util.List;
import java.util.Objects;

public class FontAdapter extends RecyclerView.Adapter {

    public List<String> fonts;
    public FontSelectionListener listener;
    /**
     * Index of the framed row; it starts at 0, so the first font is framed before any tap.
     */
    public int selectedPosition = 0;
    public LayoutInflater inflater;
    public Context context;

    public FontAdapter(Context context, List<String> fonts) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fopter, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder fontHolder = (FontViewHolder) holder;
        String font = fonts.get(position);
        EditorUtils.setTypefaceFromAssets(context, fontHolder.titleView, font);

        fontHolder.wrapper.setBackground(selectedPosition != position ?
                context.getResources().getDrawable(R.drawable.border_black_view) :
                context.getResources().getDrawable(R.drawable.border_view));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // row.
        return position;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public interface FontSelectionListener {
    }

    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ConstraintLayout wrapper;

        public FontViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.font_item);
            wrapper = itemView.findViewById(R.id.wrapper_font_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A holder that is being removed or waiting on a data change reports NO_POSITION (-1),
            // which would index outside the lists.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = getAdapterPosition();
            if (listener != null) {
                int position = selectedPosition;
                // The listener is always the text editor dialog.
                TextEditorDialogFragment editor = (TextEditorDialogFragment) listener;
                // The index is looked up in EditorUtils.getFontFileNames(), not in fonts, so the
                // two lists must share one order for the preview to match the tapped row.
                String font = EditorUtils.getFontFileNames().get(position);
                EditorUtils.setTypefaceFromAssets(Objects.requireNonNull(editor.getContext()), editor.previewText, font);
                Sticker sticker = editor.sticker;
                sticker.fontName = font;
                sticker.fontIndex = position;
            }
            notifyDataSetChanged();
        }
    }

}
