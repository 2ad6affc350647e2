/*
 * Supplies the pages of the sticker picker pager. Each of the 13 pages is a four-column grid whose
 * adapter gets one of the sticker lists from EditorUtils, chosen by page position. Pages are built
 * on demand, added to the pager container, and removed again when the pager destroys them; the
 * page view itself is the key object the pager tracks.
 */
package app.editor.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.editor.features.sticker.StickerAdapter;
import app.ads.EditorUtils;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

/**
 * Holds the editor activity, whose contexts inflate the pages and which is passed to every
 * StickerAdapter.
 */
public class StickerPagerAdapter extends PagerAdapter {

    public final Edit_Activity activity;

    public StickerPagerAdapter(Edit_Activity activity) {
        this.activity = activity;
    }

    /**
     * Removes the page view that instantiateItem returned as the key object.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        // The page is inflated without a parent and attached by hand further down, because the
        // pager expects instantiateItem to add the view to the container itself.
        View view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.sticker_items, null, false);
        RecyclerView rv = view.findViewById(R.id.rv);

        // Fixed size tells RecyclerView that adapter content changes do not change the list's own
        // size.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), 4));

        switch (position) {
            case 0:
                // Each case pairs one page position with one sticker list, and the position itself
                // is also handed to StickerAdapter.
                rv.setAdapter(new StickerAdapter(activity.getApplicationContext(), EditorUtils.getCatStickers(), position, activity));
                break;
            case 1:
                rv.setAdapter(new StickerAdapter(activity.getApplicationContext(), EditorUtils.getCheekStickers(), position, activity));
                break;
            case 2:
                rv.setAdapter(new StickerAdapter(activity.getApplicationContext(), EditorUtils.getDiademStickers(), position, activity));
                break;
            case 3:
                rv.setAdapter(new StickerAdapter(activity.getApplicationContext(), EditorUtils.getEyeStickers(), position, activity));
                break;
            case 4:
                rv.setAdapter(new StickerAdapter(activity.getApplicationContext(), EditorUtils.getGiddyStickers(), position, activity));
                break;
            case 5:
                rv.setAdapter(new StickerAdapter(activity.getApplicationContext(), EditorUtils.getGlassesStickers(), position, activity));
                break;
            case 6:
                rv.setAdapter(new StickerAdapter(activity.getApplicationContext(), EditorUtils.getTieStickers(), position, activity));
                break;
            case 7:
                rv.setAdapter(new StickerAdapter(activity.getApplicationContext(), EditorUtils.getHeardStickers(), position, activity));
                break;
            case 8:
                rv.setAdapter(new StickerAdapter(activity.getApplicationContext(), EditorUtils.getEmojiStickers(), position, activity));
                break;
            case 9:
                rv.setAdapter(new StickerAdapter(activity.getApplicationContext(), EditorUtils.getTextStickers(), position, activity));
                break;
            case 10:
                rv.setAdapter(new StickerAdapter(activity.getApplicationContext(), EditorUtils.getOtherStickers(), position, activity));
                break;
            case 11:
                rv.setAdapter(new StickerAdapter(activity.getApplicationContext(), EditorUtils.getMuscleStickers(), position, activity));
                break;
            case 12:
                rv.setAdapter(new StickerAdapter(activity.getApplicationContext(), EditorUtils.getTatooStickers(), position, activity));
                break;
        }

        parent.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by equality because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of switch cases, 0 to 12; a position without a case would
        // get a grid with no adapter.
        return 13;
    }

}
