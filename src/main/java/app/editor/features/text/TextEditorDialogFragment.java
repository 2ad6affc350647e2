/*
 * A dialog for writing or editing a text sticker. onCreateView takes the sticker set beforehand,
 * or a new white empty one, and fills the preview from its colour, font and shadow. It copies
 * every edit of the text box into the preview and builds three horizontal pickers that report back
 * through the listener methods. Done with real text stores it in the sticker and calls
 * onTextAdded; a cancel, including done on blank text, goes through onCancel, which calls
 * onStickersCleared.
 */
package app.editor.features.text;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.editphoto.photoeditorpro.photoeffects.R;

import app.ads.EditorUtils;
import app.paint.picker.ColorAdapter;
import app.paint.picker.ColorSelectionListener;
import cyretor.picker.FontAdapter;
import cyretor.picker.ShadowAdapter;
import cyretor.picker.Sticker;

/**
 * The text editor: typed text shows in the preview with the chosen font, shadow and colour.
 * Done hands the text to the listener; cancel (or done with no text) tells it nothing was added.
 */
public class TextEditorDialogFragment extends DialogFragment
        implements FontAdapter.FontSelectionListener, ShadowAdapter.ShadowSelectionListener, ColorSelectionListener {
    public static final String TAG = "TextEditorDialogFragment";

    /**
     * sticker is read in onCreateView, so a sticker to edit must be set by then; stickerListener
     * is read only when the dialog closes.
     */
    public Sticker sticker;
    public StickerListener stickerListener;
    public TextView previewText;
    public EditText editText;

    public interface StickerListener {
        void onTextAdded(Sticker sticker);

        void onStickersCleared();
    }

    public static TextEditorDialogFragment show(AppCompatActivity activity) {
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_editor_dialog, container, false);
        if (sticker == null) {
            sticker = new Sticker();
            sticker.textColor = Color.WHITE;
            sticker.text = "";
        }
        previewText = view.findViewById(R.id.previewText);
        editText = view.findViewById(R.id.editText);
        previewText.setTextColor(sticker.textColor);
        // Font and shadow are applied only when the sticker has them, so a new sticker previews in
        // the default typeface with no shadow.
        if (sticker.fontName != null) EditorUtils.setTypefaceFromAssets(getContext(), previewText, sticker.fontName);
        if (sticker.shadowStyle != null) {
            previewText.setShadowLayer(sticker.shadowStyle.radius, sticker.shadowStyle.dx, sticker.shadowStyle.dy, sticker.shadowStyle.color);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                previewText.setText(s.toString());
            }
        });
        // The text is set after the watcher is added, so the preview also shows the starting text.
        editText.setText(sticker.text);

        FontAdapter fontAdapter = new FontAdapter(getContext(), EditorUtils.getFontFileNames());
        fontAdapter.listener = this;
        // The pickers open at the sticker's stored font and shadow positions.
        fontAdapter.selectedPosition = sticker.fontIndex;
        setList(view, R.id.fonts, fontAdapter);
        ShadowAdapter shadowAdapter = new ShadowAdapter(getContext(), Sticker.createShadowPresets());
        shadowAdapter.listener = this;
        shadowAdapter.selectedPosition = sticker.shadowIndex;
        setList(view, R.id.shadows, shadowAdapter);
        setList(view, R.id.colors, new ColorAdapter(getContext(), this));

        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Text made only of spaces or line breaks counts as empty, so the dialog is
                // cancelled and the listener hears onStickersCleared instead of getting a blank
                // sticker.
                if (text.trim().isEmpty()) {
                    getDialog().cancel();
                    return;
                }
                sticker.text = text;
                // dismiss does not trigger onCancel, so an accepted text never also reports
                // onStickersCleared.
                dismiss();
                if (stickerListener != null) stickerListener.onTextAdded(sticker);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
        return view;
    }

    public void setList(View root, int id, RecyclerView.Adapter adapter) {
        RecyclerView list = root.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    @Override
    public void onColorSelected(String color) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else. The sticker object keeps the new colour even
        // if the dialog is cancelled afterwards.
        sticker.textColor = Color.parseColor(color);
        previewText.setTextColor(sticker.textColor);
    }

    // Cancel button, back key or a tap outside: nothing is added
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Both buttons reach this through getDialog().cancel() as well, so each cancelled dialog
        // reports onStickersCleared once.
        if (stickerListener != null) stickerListener.onStickersCleared();
    }
}
