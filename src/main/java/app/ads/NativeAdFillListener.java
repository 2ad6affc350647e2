/*
 * Renders the shared native ad from EditorUtils.nativeAd into a given NativeAdLayout once that ad
 * reports it has loaded. onAdLoaded inflates the fb_native layout into the container and hides the
 * placeholder text. It then fills the advertiser, body, social and sponsored texts and the
 * call-to-action button, and registers the view with the ad for interaction. Failures and the
 * click, impression and media callbacks do nothing.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdFillListener implements NativeAdListener {
    public final Context context;
    public final NativeAdLayout adLayout;
    public final TextView placeholderText;

    public NativeAdFillListener(Context context, NativeAdLayout adLayout, TextView placeholderText) {
        this.context = context;
        this.adLayout = adLayout;
        this.placeholderText = placeholderText;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad currently held in EditorUtils.nativeAd is drawn; a callback for a different
        // ad, or one arriving after the field is cleared, leaves the views untouched.
        if (EditorUtils.nativeAd == null || EditorUtils.nativeAd != ad) {
            return;
        }

        NativeAdLayout adContainer = this.adLayout;

        // Unregister previous views
        EditorUtils.nativeAd.unregisterView();

        // Create layout inflater
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate native ad layout
        LinearLayout adViewGroup = (LinearLayout) inflater.inflate(R.layout.fb_native, adContainer, false);
        // The container is not cleared first, so every successful load appends another fb_native
        // child.
        adContainer.addView(adViewGroup);
        // The placeholder is hidden only after the ad layout is already attached.
        placeholderText.setVisibility(View.GONE);

        // Setup ad choices container
        LinearLayout adChoicesContainer = adViewGroup.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, EditorUtils.nativeAd, adContainer);
        // Clearing before adding keeps exactly one options view in the choices slot, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Setup ad components
        AdIconView adIconView = adViewGroup.findViewById(R.id.native_ad_icon);
        TextView adTitle = adViewGroup.findViewById(R.id.native_ad_title);
        MediaView adMedia = adViewGroup.findViewById(R.id.native_ad_media);
        TextView adSocialContext = adViewGroup.findViewById(R.id.native_ad_social_context);
        TextView adBody = adViewGroup.findViewById(R.id.native_ad_body);
        TextView adSponsoredLabel = adViewGroup.findViewById(R.id.native_ad_sponsored_label);
        Button adCallToAction = adViewGroup.findViewById(R.id.native_ad_call_to_action);

        // Set ad content
        adTitle.setText(EditorUtils.nativeAd.getAdvertiserName());
        adBody.setText(EditorUtils.nativeAd.getAdBodyText());
        adSocialContext.setText(EditorUtils.nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout; its text is still set
        // either way.
        adCallToAction.setVisibility(EditorUtils.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adCallToAction.setText(EditorUtils.nativeAd.getAdCallToAction());
        adSponsoredLabel.setText(EditorUtils.nativeAd.getSponsoredTranslation());

        // Register clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);

        // Only the title and call-to-action respond to clicks, while the media and icon views are
        // passed separately to be filled by the ad.
        EditorUtils.nativeAd.registerViewForInteraction(adViewGroup, adMedia, adIconView, clickableViews);
    }

    /**
     * A failed load is ignored, so the placeholder text stays visible and no ad view is added.
     */
    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override public void onAdClicked(Ad ad) {}
    @Override public void onLoggingImpression(Ad ad) {}
    @Override public void onMediaDownloaded(Ad ad) {}
}
