/*
 * Full-screen dialog that places the photo inside a frame, wrapInstagram, and lets the user change
 * the frame's shape, background and border through three tabs. The ratio tab resizes and recenters
 * the frame using getBestSize. The background tab paints the frame or reveals the blurred copy
 * behind the photo. The border tab shows a seekbar that sets the photo's margins and a color list
 * that gives the photo a padded backing color. Saving snapshots the frame's drawing cache, copies
 * it on a background thread, hands the copy to Edit_Activity and dismisses; originalBitmap and
 * blurredBitmap must be assigned before the view is created.
 */
package app.instagram.crop;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.geometry.AspectRatio;
import app.tools.EditMode;
import app.paint.picker.ColorAdapter;
import app.paint.picker.ColorSelectionListener;
import app.crop.dialog.RatioAdapter;
import app.ads.EditorUtils;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.Edit_Activity;

public class CropDialogFragment extends DialogFragment implements
        RatioAdapter.RatioSelectionListener, BackgroundAdapter.SelectionListener,
        ColorSelectionListener {
    public RecyclerView ratioList;
    public TextView ratioTab, backgroundTab, borderTab;
    public RecyclerView backgroundList;
    /**
     * Used only by casting it to Edit_Activity when saving, so it must be that activity or the
     * save throws ClassCastException.
     */
    public HostCallback host;
    public Bitmap originalBitmap;
    public Bitmap blurredBitmap;
    public ImageView instagramPhoto, blurView;
    public ConstraintLayout ratioLayout;
    public LinearLayout instagramPadding;
    public FrameLayout wrapInstagram;
    public RelativeLayout loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Window features must be requested before the dialog's content is set, so this runs
        // first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View view = inflater.inflate(R.layout.insta_layout, container, false);

        RatioAdapter ratioAdapter = new RatioAdapter(true);
        ratioAdapter.listener = this;
        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        ratioList = view.findViewById(R.id.fixed_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        ratioList.setAdapter(ratioAdapter);

        backgroundList = view.findViewById(R.id.rv_background);
        backgroundList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        backgroundList.setAdapter(new BackgroundAdapter(getContext(), this));
        // The background list starts hidden, which leaves the ratio list as the only visible panel
        // when the dialog opens.
        backgroundList.setVisibility(View.GONE);

        ratioTab = view.findViewById(R.id.ratio);
        // Each tab's listener shows its own panel and hides the other two. It gives its own label
        // the accent color and a bottom border, and resets the other two labels to black with no
        // background. This listener refers to backgroundTab and borderTab, which are assigned
        // further down but are set before any click can arrive.
        ratioTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioList.setVisibility(View.VISIBLE);
                backgroundList.setVisibility(View.GONE);
                instagramPadding.setVisibility(View.GONE);
                ratioTab.setTextColor(getResources().getColor(R.color.colorAccent));
                ratioTab.setBackground(getResources().getDrawable(R.drawable.border_bottom));
                backgroundTab.setTextColor(getResources().getColor(R.color.black));
                borderTab.setTextColor(getResources().getColor(R.color.black));
                backgroundTab.setBackgroundResource(0);
                borderTab.setBackgroundResource(0);
            }
        });
        backgroundTab = view.findViewById(R.id.background);
        backgroundTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioList.setVisibility(View.GONE);
                backgroundList.setVisibility(View.VISIBLE);
                instagramPadding.setVisibility(View.GONE);
                backgroundTab.setTextColor(getResources().getColor(R.color.colorAccent));
                backgroundTab.setBackground(getResources().getDrawable(R.drawable.border_bottom));
                ratioTab.setTextColor(getResources().getColor(R.color.black));
                borderTab.setTextColor(getResources().getColor(R.color.black));
                ratioTab.setBackgroundResource(0);
                borderTab.setBackgroundResource(0);
            }
        });

        instagramPadding = view.findViewById(R.id.instagramPadding);
        instagramPadding.setVisibility(View.GONE);
        borderTab = view.findViewById(R.id.border);
        borderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instagramPadding.setVisibility(View.VISIBLE);
                ratioList.setVisibility(View.GONE);
                backgroundList.setVisibility(View.GONE);
                borderTab.setTextColor(getResources().getColor(R.color.colorAccent));
                borderTab.setBackground(getResources().getDrawable(R.drawable.border_bottom));
                backgroundTab.setTextColor(getResources().getColor(R.color.black));
                ratioTab.setTextColor(getResources().getColor(R.color.black));
                backgroundTab.setBackgroundResource(0);
                ratioTab.setBackgroundResource(0);
            }
        });

        RecyclerView rvColors = view.findViewById(R.id.rv_colors);
        rvColors.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvColors.setHasFixedSize(true);
        // Colors picked here arrive in onColorSelected.
        rvColors.setAdapter(new ColorAdapter(getContext(), this, true));

        ((SeekBar) view.findViewById(R.id.paddingInsta))
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The progress is converted by EditorUtils.dpToPx and applied as an equal
                        // margin on all four sides of the photo. This shrinks the photo inside the
                        // frame, so more of the chosen background shows around it.
                        int padding = EditorUtils.dpToPx(getContext(), progress);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) instagramPhoto.getLayoutParams();
                        params.setMargins(padding, padding, padding, padding);
                        instagramPhoto.setLayoutParams(params);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {}
                });

        instagramPhoto = view.findViewById(R.id.instagramPhoto);
        instagramPhoto.setImageBitmap(originalBitmap);
        instagramPhoto.setAdjustViewBounds(true);

        // Only the display width is used, as the side length of the frame's starting square.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        ratioLayout = view.findViewById(R.id.ratioLayout);

        blurView = view.findViewById(R.id.blurView);
        blurView.setImageBitmap(blurredBitmap);

        // starts as a square as wide as the screen, centered in the ratio layout
        wrapInstagram = view.findViewById(R.id.wrapInstagram);
        wrapInstagram.setLayoutParams(new ConstraintLayout.LayoutParams(size.x, size.x));
        // Connecting all four sides to the parent with zero margin centers the fixed-size frame
        // inside ratioLayout.
        ConstraintSet set = new ConstraintSet();
        set.clone(ratioLayout);
        set.connect(wrapInstagram.getId(), ConstraintSet.TOP, ratioLayout.getId(), ConstraintSet.TOP, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.LEFT, ratioLayout.getId(), ConstraintSet.LEFT, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.BOTTOM, ratioLayout.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.RIGHT, ratioLayout.getId(), ConstraintSet.RIGHT, 0);
        set.applyTo(ratioLayout);

        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the cache discards any earlier snapshot. Re-enabling it makes the
                // capture reflect the current ratio, background and border.
                wrapInstagram.setDrawingCacheEnabled(false);
                wrapInstagram.setDrawingCacheEnabled(true);
                // The task copies this cached bitmap and then recycles it.
                new SaveBitmapTask().execute(wrapInstagram.getDrawingCache(false));
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the bitmap fields keep
        // their values.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window over the whole screen on a black background.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onRatioSelected(AspectRatio selectedRatio) {
        int[] size = getBestSize(selectedRatio);

        // Fresh layout params carry no constraints, so the four connections are reapplied to
        // recenter the frame at its new size.
        wrapInstagram.setLayoutParams(new ConstraintLayout.LayoutParams(size[0], size[1]));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(ratioLayout);
        constraintSet.connect(wrapInstagram.getId(), ConstraintSet.TOP, ratioLayout.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(wrapInstagram.getId(), ConstraintSet.LEFT, ratioLayout.getId(), ConstraintSet.LEFT, 0);
        constraintSet.connect(wrapInstagram.getId(), ConstraintSet.BOTTOM, ratioLayout.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(wrapInstagram.getId(), ConstraintSet.RIGHT, ratioLayout.getId(), ConstraintSet.RIGHT, 0);
        constraintSet.applyTo(ratioLayout);
    }

    public void setLoading(boolean show) {
        // the activity and the dialog ignore touches while the loading view is shown
        if (show) {
            // Both windows get the flag because the dialog and the activity beneath it have
            // separate windows.
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    // largest width and height of the given ratio that fit the screen width and the ratio layout's height
    private int[] getBestSize(AspectRatio aspectRatio) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // This is the laid-out height of ratioLayout, so the result depends on layout having
        // already run.
        int ratioParent = ratioLayout.getHeight();
        // A square ratio takes the landscape branch: with a 1080 px wide screen and a 1200 px tall
        // layout it gives {1080, 1080}.
        boolean isPortrait = aspectRatio.height > aspectRatio.width;
        if (isPortrait) {
            // The code treats ratio() as width over height. For 4:5 (0.8) with height 1200, the
            // width is 960, which is under 1080, so the result is {960, 1200}. A wider result
            // would be capped to the screen width instead.
            int width = (int) (ratioParent * aspectRatio.ratio());
            return width < size.x ? new int[]{width, ratioParent} : new int[]{size.x, (int) (size.x / aspectRatio.ratio())};
        } else {
            // For 16:9 on a 1080 px wide screen, the height is 607, which fits under 1200, so the
            // result is {1080, 607}. A taller result would be capped to the layout height and the
            // width scaled down to match.
            int height = (int) (size.x / aspectRatio.ratio());
            return height > ratioParent ? new int[]{(int) (ratioParent * aspectRatio.ratio()), ratioParent} : new int[]{size.x, height};
        }
    }

    public class SaveBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Bitmap... params) {
            // The mutable ARGB_8888 copy is needed because the cached source is recycled right
            // after. The array slot is then cleared.
            Bitmap copy = params[0].copy(Bitmap.Config.ARGB_8888, true);
            params[0].recycle();
            params[0] = null;
            return copy;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            setLoading(false);
            // The editor takes the copy as its new image, its mode is reset to EditMode.NONE and
            // its layout refreshed. Only then is the cache freed and the dialog closed.
            Edit_Activity activity = (Edit_Activity) host;
            activity.photoEditorView.setImageSource(bitmap);
            activity.currentMode = EditMode.NONE;
            activity.updateLayout();
            wrapInstagram.destroyDrawingCache();
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The blurred copy is recycled here, while the original is only dereferenced, not
        // recycled.
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
        originalBitmap = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackgroundSelected(BackgroundAdapter.BackgroundItem item) {
        // Color items paint the frame and hide the blur layer. The blur item, matched by its
        // "Blur" label, only shows blurView and leaves whatever background the frame had
        // underneath it. Every other item is applied as a background resource.
        if (item.isColor) {
            wrapInstagram.setBackgroundColor(item.color);
            blurView.setVisibility(View.GONE);
        } else {
            if (item.label.equals("Blur")) {
                blurView.setVisibility(View.VISIBLE);
            } else {
                wrapInstagram.setBackgroundResource(item.color);
                blurView.setVisibility(View.GONE);
            }
        }
        wrapInstagram.invalidate();
    }

    @Override
    public void onColorSelected(String color) {
        // Color.parseColor throws on an unparsable string before the padding is touched.
        instagramPhoto.setBackgroundColor(Color.parseColor(color));
        // a transparent color removes the frame padding
        if (!color.equals("#00000000")) {
            // Any other string gets this padding on every side, so the backing color shows as a
            // thin frame around the image. The match is an exact string comparison, so "#00FFFFFF"
            // is also transparent yet still gets the padding.
            int padding = EditorUtils.dpToPx(getContext(), 3);
            instagramPhoto.setPadding(padding, padding, padding, padding);
        } else
            instagramPhoto.setPadding(0, 0, 0, 0);
    }

    /**
     * Declares no methods; saving still requires the host to be an Edit_Activity.
     */
    public interface HostCallback {
    }
}
