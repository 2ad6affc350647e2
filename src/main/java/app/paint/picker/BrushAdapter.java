/*
 * Shows a row of circular icons, one per brush pack, for choosing the magic brush used by the
 * photo editor's drawing view. The packs are built once into the static brushPacks list and shared
 * by every adapter instance. Tapping an icon stores its position, passes that pack straight to the
 * editor's brushDrawingView by casting the listener to Edit_Activity, and rebinds all rows so only
 * the selected icon has a border.
 */
package app.paint.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.core.model.BrushPack;
import app.ads.EditorUtils;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BrushAdapter extends RecyclerView.Adapter {
    /**
     * Static, so the built packs outlive any one adapter and loadBrushPacks can return them
     * without rebuilding.
     */
    public static List<BrushPack> brushPacks = new ArrayList<>();
    /**
     * Border drawn around the selected icon: 2 dp converted to pixels in the constructor.
     */
    public int borderWidth = 0;
    public BrushSelectionListener listener;
    /**
     * Defaults to 0, so the first pack is outlined before any tap.
     */
    public int selectedPosition;

    public BrushAdapter(Context context, BrushSelectionListener brushSelectionListener) {
        borderWidth = EditorUtils.dpToPx(context, 2);
        listener = brushSelectionListener;
        // loadBrushPacks fills and returns the static list itself, so this assignment keeps the
        // same list and only ensures it is populated.
        brushPacks = loadBrushPacks(context);
    }


    /**
     * Adds ten packs in a fixed order, which is also the display order and the index space of
     * selectedPosition. Each pack is an icon drawable plus its list of brush drawables. The packs
     * keep the Context from the first build; later calls ignore their context argument.
     */
    public static List<BrushPack> loadBrushPacks(Context context) {
        // Built only once, then reused
        if (brushPacks != null && !brushPacks.isEmpty()) {
            return brushPacks;
        }
        ArrayList<Integer> brushes = new ArrayList<>();


        brushes.add(Integer.valueOf(R.drawable.b4));
        brushes.add(Integer.valueOf(R.drawable.b5));
        brushes.add(Integer.valueOf(R.drawable.b6));
        brushes.add(Integer.valueOf(R.drawable.b7));
        brushes.add(Integer.valueOf(R.drawable.b8));
        brushes.add(Integer.valueOf(R.drawable.b9));
        brushes.add(Integer.valueOf(R.drawable.b10));
        brushes.add(Integer.valueOf(R.drawable.b11));
        brushes.add(Integer.valueOf(R.drawable.b12));
        brushes.add(Integer.valueOf(R.drawable.b13));
        brushes.add(Integer.valueOf(R.drawable.b14));
        brushes.add(Integer.valueOf(R.drawable.b15));
        brushPacks.add(new BrushPack(R.drawable.butterfly, brushes, true, context));
        ArrayList<Integer> brushes10 = new ArrayList<>();
        brushes10.add(Integer.valueOf(R.drawable.magic21));
        brushes10.add(Integer.valueOf(R.drawable.magic22));
        brushes10.add(Integer.valueOf(R.drawable.magic23));
        brushes10.add(Integer.valueOf(R.drawable.magic24));
        brushPacks.add(new BrushPack(R.drawable.heart_1, brushes10, true, context));


        ArrayList<Integer> brushes8 = new ArrayList<>();
        brushes8.add(Integer.valueOf(R.drawable.f1));
        brushes8.add(Integer.valueOf(R.drawable.f1));
        brushPacks.add(new BrushPack(R.drawable.f1_icon, brushes8, true, context));

        ArrayList<Integer> brushes9 = new ArrayList<>();
        brushes9.add(Integer.valueOf(R.drawable.s1));
        brushes9.add(Integer.valueOf(R.drawable.s1));
        brushPacks.add(new BrushPack(R.drawable.s1_icon, brushes9, true, context));
        ArrayList<Integer> brushes1 = new ArrayList<>();
        brushes1.add(Integer.valueOf(R.drawable.b1));
        brushes1.add(Integer.valueOf(R.drawable.b2));
        brushes1.add(Integer.valueOf(R.drawable.b3));
        brushPacks.add(new BrushPack(R.drawable.b1_icon, brushes1, true, context));
        ArrayList<Integer> brushes2 = new ArrayList<>();
        brushes2.add(Integer.valueOf(R.drawable.f3));
        brushes2.add(Integer.valueOf(R.drawable.f7));
        brushes2.add(Integer.valueOf(R.drawable.f5));
        brushes2.add(Integer.valueOf(R.drawable.f6));
        brushPacks.add(new BrushPack(R.drawable.f2_icon, brushes2, true, context));
        ArrayList<Integer> brushes3 = new ArrayList<>();
        brushes3.add(Integer.valueOf(R.drawable.m1));
        brushes3.add(Integer.valueOf(R.drawable.m2));
        brushes3.add(Integer.valueOf(R.drawable.m3));
        brushes3.add(Integer.valueOf(R.drawable.m4));
        brushPacks.add(new BrushPack(R.drawable.bb2_icon, brushes3, true, context));
        ArrayList<Integer> brushes4 = new ArrayList<>();
        brushes4.add(Integer.valueOf(R.drawable.ss1));
        brushes4.add(Integer.valueOf(R.drawable.ss2));
        brushes4.add(Integer.valueOf(R.drawable.ss3));
        brushes4.add(Integer.valueOf(R.drawable.ss5));
        brushPacks.add(new BrushPack(R.drawable.f3_icon, brushes4, true, context));
        ArrayList<Integer> brushes5 = new ArrayList<>();
        brushes5.add(Integer.valueOf(R.drawable.s17));
        brushes5.add(Integer.valueOf(R.drawable.s17));
        brushPacks.add(new BrushPack(R.drawable.smile_icon1, brushes5, true, context));
        ArrayList<Integer> brushes6 = new ArrayList<>();
        brushes6.add(Integer.valueOf(R.drawable.s21));
        brushes6.add(Integer.valueOf(R.drawable.s21));
        brushPacks.add(new BrushPack(R.drawable.smile_icon2, brushes6, true, context));

        return brushPacks;
    }


    public int getItemCount() {
        // Size of the shared static list: ten once loadBrushPacks has run.
        return brushPacks.size();
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrushViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.marush_item, parent, false));
    }


    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrushViewHolder holder2 = (BrushViewHolder) holder;
        holder2.brushView.setImageResource(brushPacks.get(position).iconRes);
        // Rebinding with width 0 clears the border from a row that was selected before.
        if (selectedPosition == position) {
            holder2.brushView.setBorderWidth(borderWidth);
        } else {
            holder2.brushView.setBorderWidth(0);
        }
    }

    public class BrushViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView brushView;

        public BrushViewHolder(View itemView) {
            super(itemView);
            brushView = (CircleImageView) itemView.findViewById(R.id.magicBrush);
            brushView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The listener must be an Edit_Activity whose photoEditor is ready, because
                    // the next line casts it and sets the chosen pack on its drawing view
                    // directly.
                    selectedPosition = BrushViewHolder.this.getLayoutPosition();
                    ((Edit_Activity) listener).photoEditor.brushDrawingView.setCurrentMagicBrush(brushPacks.get(selectedPosition));
                    // A full rebind moves the border from the old row to the new one.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
