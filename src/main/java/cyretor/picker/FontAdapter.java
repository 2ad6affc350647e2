package cyretor.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.EditorUtils;

import com.editphoto.photoeditorpro.photoeffects.R;

import java.util.List;
import java.util.Objects;

public class FontAdapter extends RecyclerView.d_2 {

    public List<String> fonts;
    public FontSelectionListener listener;
    public int selectedPosition = 0;
    public LayoutInflater inflater;
    public Context context;

    public FontAdapter(Context context, List<String> fonts) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public FontViewHolder d(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fopter, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void c(RecyclerView.x holder, int position) {
        FontViewHolder fontHolder = (FontViewHolder) holder;
        String font = fonts.get(position);
        EditorUtils.applyFontFromAssets(context, fontHolder.titleView, font);

        fontHolder.wrapper.setBackground(selectedPosition != position ?
                context.getResources().getDrawable(R.drawable.border_black_view) :
                context.getResources().getDrawable(R.drawable.border_view));
    }

    @Override
    public int b(int position) {
        return position;
    }

    @Override
    public int a() {
        return fonts.size();
    }

    public interface FontSelectionListener {
    }

    public class FontViewHolder extends RecyclerView.x implements View.OnClickListener {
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
            selectedPosition = e();
            if (listener != null) {
                int position = selectedPosition;
                // The listener is always the text editor dialog.
                TextEditorFragment editor = (TextEditorFragment) listener;
                String font = EditorUtils.getFontNames().get(position);
                EditorUtils.applyFontFromAssets(Objects.requireNonNull(editor.getContext()), editor.previewText,
                        EditorUtils.getFontNames().get(position));
                Sticker sticker = editor.sticker;
                sticker.fontName = font;
                sticker.fontIndex = position;
            }
            a_6.a();
        }
    }

}
