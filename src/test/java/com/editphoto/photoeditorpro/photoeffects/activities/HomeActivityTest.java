/*
 * Drives Home_Activity under Robolectric through its buttons, its back press and its rating
 * dialog, and checks which screen each path starts. Each test builds the activity with home(),
 * optionally granting the camera and storage permissions first. It then clicks views through tap()
 * or tapForResult(), which drain the paused main looper so posted work and dismissed ads run
 * before the started intents are read. Activity results are fed back with receiveResult so the
 * follow-up screen can be checked. The FileProvider root cache is emptied around every test
 * because each test gets a different storage folder.
 */
package com.editphoto.photoeditorpro.photoeffects.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Home's options behind Dexter and the Facebook interstitial, leaving with the exit ad, and rating. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The permissions home(true) grants. home(false) leaves the two storage ones ungranted, so the
     * collage button has to go through Dexter in the settings-dialog test.
     */
    private static final String[] ALL = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** FileProvider caches its roots statically, but each Robolectric test has its own storage folder. */
    @Before
    @After
    public void clearFileProviderRoots() throws Exception {
        // The private static sCache map is reached by reflection. Running this both before and
        // after means neither the next test here nor the next test class starts with a root cached
        // from a folder that no longer applies.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Permissions are granted on the shadow application before the activity is built, because the
     * activity may check them during setup(). idle(0) then runs whatever it posted while starting,
     * so ad state is settled before a test looks.
     */
    private Home_Activity home(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) shadowOf(app).grantPermissions(ALL);
        Home_Activity activity = Robolectric.buildActivity(Home_Activity.class).setup().get();
        idle(0);
        return activity;
    }

    /**
     * Advances the main looper clock by millis and runs every task due by then. idle(0) runs only
     * tasks already due, while idle(500) also fires the 500 ms delayed steps of the back-press
     * tests.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the next plain started intent, or null if the click started none. When a tap has to
     * ask for permissions, this is Dexter's activity instead of the target.
     */
    private static Intent tap(Home_Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A start-for-result is recorded in both queues, so the plain entry is popped first. Otherwise
     * a later tap() would read this stale intent.
     */
    private static ShadowActivity.IntentForResult tapForResult(Home_Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void takePhotoGivesTheCameraANewFileAndOpensTheEditorOnIt() throws Exception {
        Home_Activity activity = home(true);
        // The capture intent is the one started for result, with request code 1; that code also
        // routes the result handled below.
        ShadowActivity.IntentForResult camera = tapForResult(activity, R.id.btn_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri carries the app's FileProvider authority, and its last segment is the
        // name of the file the helper just created. This ties the camera's output to
        // currentPhotoPath.
        assertEquals("com.editphoto.photoeditorpro.photoeffects.provider", output.getAuthority());
        File photo = new File(activity.imageIntentHelper.currentPhotoPath);
        assertTrue(photo.exists());
        assertEquals(photo.getName(), output.getLastPathSegment());
        // the camera app writes through the uri into that very file
        try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Three bytes written through the uri end up in the file itself, which shows the provider
        // root maps onto the real folder.
        assertEquals(3, photo.length());

        // RESULT_OK for request 1 makes Home start the editor with the photo's path under
        // KEY_SELECTED_PHOTOS.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Edit_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getPath(), editor.getStringExtra(Edit_Activity.KEY_SELECTED_PHOTOS));

        // a shot cancelled: its empty file goes, and no editor opens
        camera = tapForResult(activity, R.id.btn_camera);
        // The second tap creates a different file. That is why deleting it below still leaves the
        // first photo in place.
        File empty = new File(activity.imageIntentHelper.currentPhotoPath);
        assertTrue(empty.exists());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertFalse(empty.exists());
        assertTrue(photo.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void takePhotoWithNoFileToMakeStartsNoCamera() throws Exception {
        // The folder is built under this test's own external storage root, so the blocking file
        // sits where the helper would create its Pictures folder.
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        pictures.getParentFile().mkdirs();
        new FileOutputStream(pictures).close(); // a plain file where the folder should be
        // Because the helper cannot create the photo file, no camera intent starts and
        // currentPhotoPath stays null.
        Home_Activity activity = home(true);
        assertNull(tap(activity, R.id.btn_camera));
        assertNull(activity.imageIntentHelper.currentPhotoPath);
    }

    @Test
    public void collageOpensThePickImageScreenAndItsPathsOpenTheCollage() {
        Home_Activity activity = home(true);
        ShadowActivity.IntentForResult picker = tapForResult(activity, R.id.btn_collage);
        assertEquals(PickImage_Activity.class.getName(), picker.intent.getComponent().getClassName());
        // receiveResult below reuses picker.intent, so Robolectric delivers the result under this
        // same request code 1001; the limits of 9 and 2 must reach the picker as extras.
        assertEquals(1001, picker.requestCode);
        assertEquals(9, picker.intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
        assertEquals(2, picker.intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));

        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PickImage_Activity.KEY_DATA_RESULT, paths));
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Collage_Activity.class.getName(), collage.getComponent().getClassName());
        // The picked paths reach the collage unchanged, under the same key the picker used.
        assertEquals(paths, collage.getStringArrayListExtra(PickImage_Activity.KEY_DATA_RESULT));
    }

    @Test
    public void permanentlyDeniedPermissionShowsTheSettingsDialog() {
        Home_Activity activity = home(false);
        // The whole denial runs twice on the same activity, once for each dialog button. The
        // second pass depends on the first leaving no started intents behind.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Intent dexter = tap(activity, R.id.btn_collage);
            assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
            // Dexter's own activity is built from the intent and answered directly with both
            // storage permissions denied, since Robolectric shows no real permission prompt.
            DexterActivity request = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
            String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            request.onRequestPermissionsResult(42, asked,
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            idle(0);
            while (shadowOf(activity).getNextStartedActivityForResult() != null) ; // Dexter's own request
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Need Permissions", shadowOf(dialog).getTitle().toString());
            // Positive must open this app's details settings for result 101; negative must only
            // close the dialog and start nothing.
            dialog.getButton(which).performClick();
            idle(0);
            assertFalse(dialog.isShowing());
            ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
                assertEquals("package:" + activity.getPackageName(), settings.intent.getData().toString());
                assertEquals(101, settings.requestCode);
            } else {
                assertNull(settings);
            }
        }
    }

    @Test
    public void loadedFacebookAdStandsBetweenTheTapAndTheAction() {
        // The next Facebook interstitial load succeeds, so Home has an ad ready by the end of
        // setup.
        com.facebook.ads.InterstitialAd.fillNextLoad();
        Home_Activity activity = home(true);
        assertTrue(activity.facebookInterstitial.isAdLoaded());
        // Before any idling, the click only records the button in pendingAction and shows the ad;
        // the action itself is deferred until the ad closes.
        activity.findViewById(R.id.btn_creations).performClick();
        assertEquals(R.id.btn_creations, activity.pendingAction);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(0); // the ad is dismissed
        Intent creations = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCreation_Activity.class.getName(), creations.getComponent().getClassName());
        // reloaded (no fill this time)
        assertTrue(activity.facebookAdFailed);
    }

    @Test
    public void backWithoutExitAdShowsProgressThenFinishes() {
        Home_Activity activity = home(true);
        // No exit interstitial was filled, so exitAdFailed is set and back takes the
        // progress-then-finish path rather than the rating dialog.
        assertTrue(activity.exitAdFailed);
        activity.onBackPressed();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertFalse(activity.isFinishing());
        // The progress dialog stays up until the 500 ms delayed step, which both dismisses it and
        // finishes the activity.
        idle(500);
        assertFalse(progress.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithExitAdShowsTheRatingDialogWithTheNativeAd() {
        // Fills both the exit interstitial and the native ad; the native ad gets the five texts
        // its views can show.
        InterstitialAd.fillNextLoad();
        NativeAdBase.fillNextLoad("Advertiser", "Body", "Social", "Install", "Sponsored");
        Home_Activity activity = home(true);
        assertTrue(activity.exitAdLoaded);
        activity.onBackPressed();
        // After the same 500 ms delay, a loaded exit ad brings up the rating dialog instead of
        // finishing, with its ad area visible.
        idle(500);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, rating.findViewById(R.id.ad_lay).getVisibility());
        // The native ad is filled on a later looper pass. Once it is, its title is shown and the
        // spaceforads placeholder is hidden.
        idle(0);
        assertEquals("Advertiser", ((TextView) rating.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.GONE, rating.findViewById(R.id.spaceforads).getVisibility());
        // In this exit dialog, Later finishes Home; the same button on a RatingDialog built
        // directly only dismisses, as the last test shows.
        rating.findViewById(R.id.tv_later).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the drawable resource id the star's ImageView was last set from, as recorded by the
     * drawable's shadow.
     */
    private static int shownStar(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the real bitmap so two stars can be compared pixel by pixel, which only works in
     * native graphics mode.
     */
    private static Bitmap starPicture(Dialog dialog, int id) {
        return ((BitmapDrawable) ((ImageView) dialog.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void starsRepaintAndSubmitOpensTheStoreAndRemembersTheRating() {
        Home_Activity activity = home(true);
        // Opens the exit dialog directly, with no ads filled, skipping the back press and its
        // delay.
        Home_Activity.openExitDialog(activity);
        idle(0);
        Dialog rating = ShadowDialog.getLatestDialog();
        // no fill: the placeholder stays
        assertEquals(View.VISIBLE, rating.findViewById(R.id.spaceforads).getVisibility());
        rating.findViewById(R.id.star_3).performClick();
        // The third star lights up and the fourth stays blurred. The bitmap comparison guards
        // against both resources rendering the same.
        assertEquals(R.drawable.ic_star, shownStar(rating, R.id.star_3));
        assertEquals(R.drawable.ic_star_blur, shownStar(rating, R.id.star_4));
        assertFalse(starPicture(rating, R.id.star_3).sameAs(starPicture(rating, R.id.star_4))); // chosen and not look apart
        rating.findViewById(R.id.star_5).performClick();
        assertEquals(R.drawable.ic_star, shownStar(rating, R.id.star_5));
        // With five stars chosen, submit sends a view intent for this package's store page, stores
        // is_rated_2 in PHOTO_EDITOR_PRO and closes the dialog.
        rating.findViewById(R.id.tv_submit).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                store.getDataString());
        assertTrue(activity.getSharedPreferences("PHOTO_EDITOR_PRO", 0).getBoolean("is_rated_2", false));
        assertFalse(rating.isShowing());
    }

    @Test
    public void submitWithNoStarShakesAndStaysAndLaterOnlyDismisses() {
        Home_Activity activity = home(true);
        // Built with false, the dialog keeps its ad_lay area gone.
        app.rating.RatingDialog rating = new app.rating.RatingDialog(activity, false);
        rating.show();
        assertEquals(View.GONE, rating.findViewById(R.id.ad_lay).getVisibility());
        // Submit with no star chosen only starts an animation on the rating bar. The dialog stays,
        // nothing starts and no rating is stored.
        rating.findViewById(R.id.tv_submit).performClick();
        assertNotNull(rating.findViewById(R.id.scaleRatingBar).getAnimation());
        assertTrue(rating.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.getSharedPreferences("PHOTO_EDITOR_PRO", 0).getBoolean("is_rated_2", false));
        // Later on this dialog only dismisses it, and Home keeps running.
        rating.findViewById(R.id.tv_later).performClick();
        assertFalse(rating.isShowing());
        assertFalse(activity.isFinishing());
    }
}
