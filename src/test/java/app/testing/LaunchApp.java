package app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app's launcher activity under Robolectric, follows the activities it starts,
 * prints the one in front and saves a screenshot of it.
 * Not a test (its name doesn't match Surefire's patterns); run it with
 *   mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 * Options: -Dlaunch.activity=fully.qualified.Activity -Dlaunch.out=target/launch/screen.png
 *          -Dlaunch.settleMs=4000 (time the main looper runs before the shot)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = System.getProperty("launch.activity");
        // An empty launch.activity counts as unset, so the manifest's launcher activity is used.
        if (name != null && !name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).setClassName(app, name);
        } else if (intent == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        Activity activity = null;
        // each activity that the one in front starts comes to the front in turn (Splash -> Home)
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Starts that an activity posts with a delay, such as a splash timer, only fire while
            // the looper runs, so this must come before reading the next intent.
            Screens.settle(Long.getLong("launch.settleMs", 4000));
            // This takes the intent off the queue. Null, or an intent with no component, ends the
            // walk.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        File out = new File(System.getProperty("launch.out", "target/launch/screen.png"));
        Screens.savePng(activity.getWindow().getDecorView(), out);
        System.out.println("LaunchApp: in front " + activity.getClass().getName() + ", screenshot " + out.getAbsolutePath());
    }
}
