/*
 * Tests that the launcher entry, Splash_Activity, reaches Home_Activity once, whether the Remote
 * Config fetch fails or fills the ad ids, and whether the splash interstitial loads or not. Each
 * test seeds FirebaseRemoteConfig.serverValues and sometimes InterstitialAd.fillNextLoad, then
 * starts the splash through startAndWaitForHome and checks the returned Home intent and the
 * splash's ad fields. setUp and tearDown reset static state on both sides of every test so the
 * seeding does not leak between tests.
 */
package com.editphoto.photoeditorpro.photoeffects.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.editor.config.AdConfig;

/** Start: Splash fetches Remote Config, maybe shows the splash ad, and opens Home exactly once. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * AdConfig.fbInter and interGoogleSplash are static, so a value copied in by one test's fetch
     * would otherwise still be there in the next test.
     */
    @Before
    public void setUp() {
        AdConfig.fbInter = AdConfig.interGoogleSplash = "";
    }

    @After
    public void tearDown() {
        // serverValues is static too; with no seeded values the fetch fails, which
        // launcherReachesHomeWhenTheFetchFails depends on.
        FirebaseRemoteConfig.serverValues.clear();
    }

    /** Starts the launcher activity the way the system does, runs the looper, returns Home's intent. */
    private Intent startAndWaitForHome(Splash_Activity[] out) {
        // Restricting the query to the app's own package means the match checked below must come
        // from this app's manifest.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // found.get(0) throws if no activity of the package answers MAIN/LAUNCHER, so this also
        // checks that one does.
        assertEquals(Splash_Activity.class.getName(), found.get(0).activityInfo.name);
        // setup() drives the activity through create, start and resume, so the fetch and any ad
        // load begin here.
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class, launch).setup().get();
        // The one-element array hands the activity back to the caller alongside the returned
        // intent.
        out[0] = splash;
        // The paused main looper only runs delayed posts once its clock is advanced; two seconds
        // must cover the splash's wait before it starts Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity removes the intent from the recorded queue, so the null check
        // after the second idle means no later start happened.
        Intent home = shadowOf(splash).getNextStartedActivity();
        // Home opens exactly once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        return home;
    }

    @Test
    public void launcherReachesHomeWhenTheFetchFails() {
        // One-element array used as an out parameter for startAndWaitForHome.
        Splash_Activity[] splash = new Splash_Activity[1];
        Intent home = startAndWaitForHome(splash);
        assertEquals(Home_Activity.class.getName(), home.getComponent().getClassName());
        // isFinishing is true only after the splash has called finish, which it must do alongside
        // starting Home.
        assertTrue(splash[0].isFinishing());
        // the failed fetch loaded no splash ad
        assertNull(splash[0].interstitialAd);
        // Starting Home from the captured intent checks that the intent is enough to build it and
        // show its two main buttons.
        Home_Activity activity = Robolectric.buildActivity(Home_Activity.class, home).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_collage).getVisibility());
    }

    @Test
    public void fetchedConfigFillsAdConfigAndFailedAdGoesHome() {
        // Two server values; the asserts below show fb_inter ends up in AdConfig.fbInter and
        // intergoogle_splash becomes the splash ad's unit id.
        FirebaseRemoteConfig.serverValues.put("fb_inter", "fb-inter-id");
        FirebaseRemoteConfig.serverValues.put("intergoogle_splash", "splash-unit");
        Splash_Activity[] splash = new Splash_Activity[1];
        Intent home = startAndWaitForHome(splash);
        assertEquals(Home_Activity.class.getName(), home.getComponent().getClassName());
        assertEquals("fb-inter-id", AdConfig.fbInter);
        assertEquals("splash-unit", splash[0].interstitialAd.adUnitId);
        // Without fillNextLoad the ad load fails, and the splash still goes Home with adFailed set
        // and adLoaded clear.
        assertTrue(splash[0].adFailed);
        assertFalse(splash[0].adLoaded);
    }

    @Test
    public void loadedSplashAdIsShownAndHomeOpensWhenItCloses() {
        FirebaseRemoteConfig.serverValues.put("intergoogle_splash", "splash-unit");
        // With fillNextLoad set, the next load succeeds, as the adLoaded assertion below confirms,
        // so Home opens only after the shown ad closes.
        InterstitialAd.fillNextLoad();
        Splash_Activity[] splash = new Splash_Activity[1];
        Intent home = startAndWaitForHome(splash);
        assertEquals(Home_Activity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash[0].adLoaded);
        assertFalse(splash[0].adFailed);
        // shown, so no longer loaded
        assertFalse(splash[0].interstitialAd.isLoaded());
    }
}
