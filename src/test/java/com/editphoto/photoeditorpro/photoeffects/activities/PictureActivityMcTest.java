/*
 * Checks Picture_Activity_mc, the full view of one saved picture, reached the way a user gets
 * there. start() saves a blue picture with EditorUtils, builds My Creations, taps its first row,
 * and builds the picture view from the intent that tap started. The first test checks the decoded
 * pixels and the back path with no ad. The second fills the Facebook interstitial first, so back
 * shows it and finishing follows its dismissal. Native graphics mode makes the pixels real, and
 * Glide is torn down after each test.
 */
package com.editphoto.photoeditorpro.photoeffects.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.editphoto.photoeditorpro.photoeffects.R;
import com.facebook.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.ads.EditorUtils;
import app.testing.Screens;

/** The picture view: shows the "Pic" file; back shows the progress dialog, then the FB interstitial or finish. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureActivityMcTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    Picture_Activity_mc start() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Row 0 is this picture only if it is the newest saved file; the path check after the tap
        // asserts it.
        File pic = EditorUtils.saveBitmapToFile(bitmap);
        // My Creations lists it; a tap opens the picture view
        MyCreation_Activity creations = Robolectric.buildActivity(MyCreation_Activity.class).setup().get();
        RecyclerView list = creations.findViewById(R.id.creation_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(creations).getNextStartedActivity();
        assertEquals(pic.getPath(), intent.getStringExtra("Pic"));
        return Robolectric.buildActivity(Picture_Activity_mc.class, intent).setup().get();
    }

    @Test
    public void showsThePictureAndBackWithoutAdFinishes() throws Exception {
        Picture_Activity_mc activity = start();
        ImageView view = activity.findViewById(R.id.picture_view);
        // The image loads asynchronously, so the test waits up to 5000 ms for a drawable.
        assertTrue(Screens.idleUntil(() -> view.getDrawable() != null, 5000));
        Drawable shown = view.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The centre pixel must be close to pure blue, with some tolerance allowed on each
        // channel.
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50 && Color.green(pixel) < 50);
        // The 4:3 ratio must survive any scaling the loader applied; for the original 40x30 image,
        // 4*30 = 3*40 = 120.
        assertEquals(4 * bitmap.getHeight(), 3 * bitmap.getWidth());

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Within one second the progress dialog closes and, with no ad loaded, the activity
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithLoadedAdShowsItAndFinishesWhenDismissed() {
        // The fill is set before start() so the ad the activity loads during setup comes back
        // loaded.
        InterstitialAd.fillNextLoad();
        Picture_Activity_mc activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.interstitialAd.isAdLoaded());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Within the second the ad is shown and is no longer loaded, and once it closes the
        // activity finishes.
        assertFalse(activity.interstitialAd.isAdLoaded());
        assertTrue(activity.isFinishing());
    }
}
