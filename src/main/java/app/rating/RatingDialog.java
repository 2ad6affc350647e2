/*
 * Five-star rating dialog. Tapping a star sets rating and redraws the row through updateStars.
 * Submit with a rating above zero opens the Play Store page for this package and saves is_rated_2
 * in the PHOTO_EDITOR_PRO preferences; with none it shakes the stars. Later either finishes the
 * host activity or just dismisses, depending on finishOnLater, which also decides whether an ad
 * area is shown and filled through EditorUtils.loadNativeAd.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.facebook.ads.NativeAdLayout;

import app.ads.EditorUtils;

public class RatingDialog extends Dialog implements View.OnClickListener {
    public TextView laterButton;
    public FrameLayout adPlaceholder;

    public final Activity activity;
    public TextView submitButton;
    public int rating;
    public RelativeLayout adContainer;
    public NativeAdLayout nativeAdLayout;
    /**
     * When true, the ad area is shown and loaded, and the later button finishes the whole activity
     * instead of only closing the dialog.
     */
    public boolean finishOnLater;
    public ViewGroup starsLayout;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    /**
     * Stars in display order, so index i is lit exactly when i < rating.
     */
    public ImageView[] starViews;

    public RatingDialog(Activity activity, boolean finish) {
        super(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);

        // Zero means no star chosen yet; submit rejects it.
        this.rating = 0;
        this.starViews = new ImageView[5];
        this.activity = activity;
        this.finishOnLater = finish;

        setContentView(R.layout.dialog_smrate);
        submitButton = findViewById(R.id.tv_submit);
        laterButton = findViewById(R.id.tv_later);

        //ad
        adContainer = findViewById(R.id.ad_lay);
        nativeAdLayout = findViewById(R.id.nativeAd11);
        adPlaceholder = findViewById(R.id.fl_adplaceholder11);

        // The native ad is requested only in finish mode; otherwise the ad area is collapsed with
        // GONE.
        if (finishOnLater) {
            adContainer.setVisibility(View.VISIBLE);

            TextView spaceforads = findViewById(R.id.spaceforads);
            EditorUtils.loadNativeAd(activity, nativeAdLayout, spaceforads);

        } else
            adContainer.setVisibility(View.GONE);

        starsLayout = findViewById(R.id.scaleRatingBar);

        submitButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        this.starViews[0] = this.star1;
        this.starViews[1] = this.star2;
        this.starViews[2] = this.star3;
        this.starViews[3] = this.star4;
        this.starViews[4] = this.star5;

        this.rating = 0;
    }

    /**
     * Lights the first rating stars and dims the rest; for rating 3, stars 0 to 2 get ic_star and
     * stars 3 and 4 get ic_star_blur.
     */
    public final void updateStars() {

        for (int ii = 0; ii < this.starViews.length; ++ii) {
            if (ii < this.rating)
                this.starViews[ii].setImageResource(R.drawable.ic_star);
            else
                this.starViews[ii].setImageResource(R.drawable.ic_star_blur);
        }

        // Set the submit button label
        submitButton.setText(R.string.rating_dialog_submit);
    }

    @Override
    public void onClick(View view) {
        // Each star sets rating to its own position rather than toggling, so tapping star 2 after
        // star 5 lowers the rating to 2.
        switch (view.getId()) {
            case R.id.star_1:
                this.rating = 1;
                updateStars();
                break;

            case R.id.star_2:
                this.rating = 2;
                updateStars();
                break;

            case R.id.star_3:
                this.rating = 3;
                updateStars();
                break;

            case R.id.star_4:
                this.rating = 4;
                updateStars();
                break;

            case R.id.star_5:
                this.rating = 5;
                updateStars();
                break;

            case R.id.tv_submit:

                // Any rating from 1 to 5 is handled the same way; the chosen number is not passed
                // on.
                if (this.rating > 0) {
                    activity.startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    // The rated flag is written with apply, which saves in the background, and the
                    // dialog is dismissed without waiting for it.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).edit();
                    // remember that the user has rated
                    editor.putBoolean("is_rated_2", true);
                    editor.apply();
                    dismiss();

                } else
                    this.starsLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
                break;

            case R.id.tv_later:
                // In finish mode the host activity is ended, which also takes this dialog away
                // with it.
                if (finishOnLater)
                    activity.finish();
                else
                    dismiss();
                break;
        }
    }
}
