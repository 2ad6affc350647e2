/*
 * Exercises the static helpers of EditorUtils under Robolectric with native graphics, so bitmaps
 * are really encoded, rotated and read back pixel by pixel. Each test builds its input either in
 * memory or in the emulated app (external storage, shared preferences, granted permissions,
 * package features), calls the helpers, and checks the platform state they leave behind. The
 * SafeParcel tests write one whole object with the writer helpers and then walk it with the reader
 * helpers, so the two sides are checked against each other. Where a helper caches its answer in a
 * static field, the test clears that field before each check.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.features.picker.util.PickerConstants;

/** EditorUtils' helpers: bitmaps and files, assets, preferences, permissions, SafeParcel coding and the rest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorUtilsTest {

    /**
     * The Robolectric application serves as the Context for asset loading, preferences, permission
     * grants and the package manager shadow in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savesJpegNamedByTimeAndReturnsNullWhenFolderCannotBeMade() throws Exception {
        // The file name only has second resolution, so the lower bound is cut down to whole
        // seconds. For example, 1700000000456 ms becomes 1700000000000; otherwise a name stamped
        // in the same second would parse to a time before the bound.
        long before = System.currentTimeMillis() / 1000 * 1000;
        // An 8 x 6 bitmap keeps the encoded file tiny; the helper chooses both the folder and the
        // name.
        File file = EditorUtils.saveBitmapToFile(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "PhotoEditor");
        assertEquals(dir.getAbsolutePath(), file.getParentFile().getAbsolutePath());
        // The name is expected to be exactly the timestamp pattern plus ".jpg"; parse throws if
        // anything else is left after the extension is stripped.
        long stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).parse(file.getName().replace(".jpg", "")).getTime();
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(2, in.read(head));
        }
        // Every JPEG stream starts with the start-of-image marker FF D8, so the first two bytes
        // prove the bitmap was compressed as JPEG and not as PNG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        assertTrue(EditorUtils.isFileExisting(file.getPath()));
        assertFalse(EditorUtils.isFileExisting(file.getPath() + ".gone"));
        // A blank path and a null path must both be answered with false rather than throwing.
        assertFalse(EditorUtils.isFileExisting(" "));
        assertFalse(EditorUtils.isFileExisting(null));

        // a plain file where the folder should be: nothing can be written there
        for (File f : dir.listFiles()) f.delete();
        // delete only removes an empty directory, which is why the saved files are removed first;
        // a plain file with the same name then makes the folder impossible to create.
        assertTrue(dir.delete() && dir.createNewFile());
        // With the folder blocked, the save must fail quietly and return null instead of throwing.
        assertNull(EditorUtils.saveBitmapToFile(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Each row reads: EXIF orientation, expected width, expected height, then the x and y where
     * the red marker must land. For example, orientation 6 turns the 3 x 2 picture a quarter
     * clockwise into 2 x 3, and the top-left pixel moves to (1, 0).
     */
    @Test
    public void rotatesByEachExifOrientationAndKeepsOtherValues() {
        // orientation -> width, height and where the top-left marker pixel of a 3x2 image ends up
        int[][] cases = {{2, 3, 2, 2, 0}, {3, 3, 2, 2, 1}, {4, 3, 2, 0, 1}, {5, 2, 3, 0, 0},
                {6, 2, 3, 1, 0}, {7, 2, 3, 1, 2}, {8, 2, 3, 0, 2}};
        for (int[] c : cases) {
            Bitmap source = markedBitmap();
            // A fresh marked bitmap is needed for each case because the helper recycles its input
            // whenever it returns a new bitmap.
            Bitmap out = EditorUtils.rotateByExifOrientation(source, c[0]);
            String at = "orientation " + c[0];
            assertEquals(at, c[1], out.getWidth());
            assertEquals(at, c[2], out.getHeight());
            for (int x = 0; x < out.getWidth(); x++) {
                for (int y = 0; y < out.getHeight(); y++) {
                    boolean marker = x == c[3] && y == c[4];
                    assertEquals(at + " at " + x + "," + y, marker ? Color.RED : Color.WHITE, out.getPixel(x, y));
                }
            }
            // Each transforming orientation must recycle the source, so a caller must not touch
            // the old bitmap after the call.
            assertTrue(at, source.isRecycled());
        }
        Bitmap source = markedBitmap();
        // Orientation 1 needs no change: the same instance comes back and, unlike the other cases,
        // it is left usable.
        assertSame(source, EditorUtils.rotateByExifOrientation(source, 1));
        assertFalse(source.isRecycled());
    }

    /**
     * A 3 x 2 white picture with a single red pixel at (0, 0); its asymmetric size and marker tell
     * every flip and rotation apart.
     */
    private static Bitmap markedBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.RED);
        return bitmap;
    }

    /**
     * Every path listed by the sticker getters is loaded from the APK assets, so a renamed or
     * missing asset fails with its path as the message.
     */
    @Test
    public void everyStickerAndFontNamedExistsInTheAssets() {
        List<List<String>> lists = Arrays.asList(EditorUtils.getCatStickers(), EditorUtils.getCheekStickers(),
                EditorUtils.getDiademStickers(), EditorUtils.getEyeStickers(), EditorUtils.getGiddyStickers(),
                EditorUtils.getGlassesStickers(), EditorUtils.getTieStickers(), EditorUtils.getHeardStickers(),
                EditorUtils.getEmojiStickers(), EditorUtils.getTextStickers(), EditorUtils.getOtherStickers(),
                EditorUtils.getMuscleStickers(), EditorUtils.getTatooStickers());
        int count = 0;
        for (List<String> list : lists) {
            for (String path : list) {
                assertNotNull(path, EditorUtils.loadBitmapFromAssets(app, path));
                count++;
            }
        }
        // The total pins the catalogue size, so adding or removing a sticker means updating this
        // number.
        assertEquals(511, count);
        // A path with no asset behind it yields null rather than an exception.
        assertNull(EditorUtils.loadBitmapFromAssets(app, "sticker/cat/none.webp"));

        assertEquals(15, EditorUtils.getFontFileNames().size());
        // A font that could not be loaded would leave the view on the default typeface; the font
        // name is used as the failure message.
        for (String font : EditorUtils.getFontFileNames()) {
            TextView view = new TextView(app);
            EditorUtils.setTypefaceFromAssets(app, view, font);
            assertNotSame(font, Typeface.DEFAULT, view.getTypeface());
        }
        // parseColor throws IllegalArgumentException on any malformed entry, so this loop checks
        // that every palette string is a valid colour.
        for (String colour : EditorUtils.getColorPalette()) Color.parseColor(colour);
    }

    /**
     * The helpers read and write the private preference file "PHOTO_EDITOR_PRO". The test first
     * checks the defaults on a clean file, then writes the raw keys itself and reads them back
     * through the helpers.
     */
    @Test
    public void preferencesLiveInPhotoEditorPro() {
        // Defaults on an empty file: both first-use flags are true, the purchase flag is false and
        // the notch height is -1.
        assertTrue(EditorUtils.isFirstShapeBlur(app));
        assertTrue(EditorUtils.isFirstShapeSplash(app));
        assertFalse(EditorUtils.isPurchased(app));
        assertEquals(-1, EditorUtils.getNotchHeight(app));
        // A null context is answered with false instead of throwing.
        assertFalse(EditorUtils.isFirstShapeBlur(null));
        assertFalse(EditorUtils.isFirstShapeSplash(null));

        // commit writes synchronously, so the helpers called next already see the new values.
        app.getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).edit().putBoolean("first_shape_blur", false)
                .putBoolean("first_shape_splash", false).putBoolean("is_purchased", true).putInt("height_of_notch", 42).commit();
        EditorUtils.saveKeyboardHeight(app, 300);
        assertFalse(EditorUtils.isFirstShapeBlur(app));
        assertFalse(EditorUtils.isFirstShapeSplash(app));
        assertTrue(EditorUtils.isPurchased(app));
        assertEquals(42, EditorUtils.getNotchHeight(app));
        // saveKeyboardHeight has no matching getter here, so the stored key is read directly.
        assertEquals(300, app.getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).getInt("height_of_keyboard", 0));
    }

    /**
     * Before any grant, each helper returns false and issues a request; once the permissions are
     * granted, each returns true and issues nothing. A fragment's request goes through its host
     * activity, which is why the host's shadow is inspected throughout.
     */
    @Test
    public void permissionHelpersRequestOnlyWhatIsMissing() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Storage permission is missing, so the helper reports false and asks for it.
        assertFalse(EditorUtils.requestStoragePermission(host));
        // The activity helper uses request code 3 with the save-photo permission set.
        assertEquals(3, shadowOf(host).getLastRequestedPermission().requestCode);
        assertArrayEquals(PickerConstants.PERMISSIONS_SAVE_PHOTO, shadowOf(host).getLastRequestedPermission().requestedPermissions);
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once; an unattached fragment cannot request
        // permissions.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        assertFalse(EditorUtils.requestCameraPermission(fragment));
        assertArrayEquals(PickerConstants.PERMISSIONS_CAMERA, shadowOf(host).getLastRequestedPermission().requestedPermissions);
        assertFalse(EditorUtils.requestStorageFromFragment(fragment));
        assertArrayEquals(PickerConstants.PERMISSIONS_SAVE_PHOTO, shadowOf(host).getLastRequestedPermission().requestedPermissions);

        // CAMERA and WRITE_EXTERNAL_STORAGE cover the permission sets asked for above.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The last request is captured before the granted calls, so any new request would replace
        // it and fail the identity check below.
        Object last = shadowOf(host).getLastRequestedPermission();
        assertTrue(EditorUtils.requestStoragePermission(host));
        assertTrue(EditorUtils.requestCameraPermission(fragment));
        assertTrue(EditorUtils.requestStorageFromFragment(fragment));
        // The same request object is still the last one, which shows none of the three granted
        // calls asked again.
        assertSame(last, shadowOf(host).getLastRequestedPermission());
    }

    /**
     * The dialog from showPermissionDialog is driven through both of its buttons.
     */
    @Test
    public void permissionDialogOpensTheAppSettingsOrCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditorUtils.showPermissionDialog(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog posts its dismissal to the main looper after a button click, so the looper
        // is drained before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        EditorUtils.showPermissionDialog(activity);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A second dialog is shown because the first one was dismissed by the negative button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The positive button opens the system's app-details screen for this package, using a
        // "package:" URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }

    /**
     * The object is written field by field between a begin header and writeBlockSize, which goes
     * back to the begin header and fills in the object's length. It is then read back in a loop
     * that dispatches on each field id, the way a SafeParcel creator reads.
     */
    @Test
    public void safeParcelFieldsRoundTripInsideAnObject() {
        Parcel parcel = Parcel.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // The returned position marks where the object header sits, so writeBlockSize can fill in
        // its size later.
        int start = EditorUtils.beginObjectHeader(parcel);
        EditorUtils.writeIntField(parcel, 1, 7);
        EditorUtils.writeBoolean(parcel, 2, true);
        EditorUtils.writeFloat(parcel, 3, 1.5F);
        EditorUtils.writeLong(parcel, 4, 1L << 40);
        // With writeNull false a non-null value is written as usual; the flag only matters for
        // null values (fields 12 and 13).
        EditorUtils.writeString(parcel, 5, "text", false);
        EditorUtils.writeBundle(parcel, 6, bundle, false);
        EditorUtils.writeByteArray(parcel, 7, new byte[]{1, 2, 3}, false);
        EditorUtils.writeStringArray(parcel, 8, new String[]{"a", "b"}, false);
        EditorUtils.writeStringList(parcel, 9, Arrays.asList("c", "d"), false);
        EditorUtils.writeParcelableField(parcel, 10, new Rect(1, 2, 3, 4), 0, false);
        // A null element inside a typed array survives the round trip as null.
        EditorUtils.writeParcelableArray(parcel, 11, new Rect[]{new Rect(0, 0, 5, 5), null}, 0, false);
        // A null string with writeNull true still writes field 12, which reads back as null.
        EditorUtils.writeString(parcel, 12, null, true);
        // A null string with writeNull false writes nothing, which is why 13 never appears among
        // the ids read back.
        EditorUtils.writeString(parcel, 13, null, false);
        // 70000 does not fit in the 16 high bits of a header int, so this header has to carry its
        // size outside the packed form; only the header is written, with no payload.
        EditorUtils.writeHeader(parcel, 14, 70000);
        // Must be called after the last field: it patches the object size at the position returned
        // by beginObjectHeader.
        EditorUtils.writeBlockSize(parcel, start);
        parcel.setDataPosition(0);

        // Reads and checks the object header and returns the position where the object ends; here
        // the object fills the whole parcel.
        int end = EditorUtils.validateObjectHeader(parcel);
        assertEquals(parcel.dataSize(), end);
        List<Integer> seen = new ArrayList<>();
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header; the rest of the header describes the
            // field's size.
            int field = header & 0xffff;
            seen.add(field);
            switch (field) {
                case 1: assertEquals(7, EditorUtils.readInt(parcel, header)); break;
                case 2: assertTrue(EditorUtils.readBoolean(parcel, header)); break;
                case 3: assertEquals(1.5F, EditorUtils.readFloat(parcel, header), 0F); break;
                case 4: assertEquals(1L << 40, EditorUtils.readLong(parcel, header)); break;
                case 5: assertEquals("text", EditorUtils.readString(parcel, header)); break;
                case 6: assertEquals("v", EditorUtils.readBundle(parcel, header).getString("k")); break;
                case 7: assertArrayEquals(new byte[]{1, 2, 3}, EditorUtils.readByteArray(parcel, header)); break;
                case 8: assertArrayEquals(new String[]{"a", "b"}, EditorUtils.readStringArray(parcel, header)); break;
                case 9: assertEquals(Arrays.asList("c", "d"), EditorUtils.readStringList(parcel, header)); break;
                case 10: assertEquals(new Rect(1, 2, 3, 4), EditorUtils.readParcelable(parcel, header, Rect.CREATOR)); break;
                case 11: assertArrayEquals(new Rect[]{new Rect(0, 0, 5, 5), null}, EditorUtils.readTypedArray(parcel, header, Rect.CREATOR)); break;
                case 12: assertNull(EditorUtils.readString(parcel, header)); break;
                case 14: assertEquals(70000, EditorUtils.readSize(parcel, header)); break;
                // Any unexpected field, such as a 13 that should not exist, is skipped using its
                // header so the loop stays aligned.
                default: EditorUtils.skipField(parcel, header);
            }
        }
        // Ids must come back in write order, with 13 absent.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14), seen);
        // Passes because the loop stopped exactly at the object's end.
        EditorUtils.checkNoOverread(parcel, end);
        parcel.recycle();
    }

    /**
     * Each reader check rejects a malformed parcel with ParseException instead of returning
     * garbage.
     */
    @Test
    public void safeParcelChecksThrowParseException() {
        Parcel parcel = Parcel.obtain();
        EditorUtils.writeLong(parcel, 1, 5L);
        parcel.setDataPosition(0);
        int header = parcel.readInt();
        // Field 1 was written as a long (8 bytes), so reading it as a 4-byte int fails the size
        // check.
        assertThrows(ParseException.class, () -> EditorUtils.readInt(parcel, header));
        // a field header where an object header belongs
        parcel.setDataPosition(0);
        assertThrows(ParseException.class, () -> EditorUtils.validateObjectHeader(parcel));
        // an object claiming more bytes than the parcel holds
        parcel.setDataPosition(0);
        // The high half of the header claims 100 bytes, but only 8 bytes follow it in the parcel.
        parcel.writeInt(20293 | (100 << 16));
        parcel.setDataPosition(0);
        assertThrows(ParseException.class, () -> EditorUtils.validateObjectHeader(parcel));
        // reading past the object's end
        parcel.setDataPosition(8);
        // Position 8 lies past an object said to end at 4.
        assertThrows(ParseException.class, () -> EditorUtils.checkNoOverread(parcel, 4));
        // Counts of 3 and 4 are refused; the next call, with both counts at 4, passes.
        assertThrows(ParseException.class, () -> EditorUtils.validateWriteSize(parcel, 3, 4));
        EditorUtils.validateWriteSize(parcel, 4, 4);
        parcel.recycle();
    }

    /**
     * Each round feeds the current input to the call and then asks the strategy for the next
     * input. Rounds stop when the strategy returns null or the count runs out, and the last call's
     * result is returned.
     */
    @Test
    public void executeWithRedirectsFollowsTheStrategyUpToTheCount() {
        List<String> calls = new ArrayList<>();
        Function<String, String, RuntimeException> call = in -> {
            calls.add(in);
            return in + "!";
        };
        // The strategy returns null once the input reaches three characters, so there are three
        // calls (a, ax, axx) even though five were allowed.
        assertEquals("axx!", EditorUtils.executeWithRedirects(5, "a", call, (in, res) -> in.length() < 3 ? in + "x" : null));
        assertEquals(Arrays.asList("a", "ax", "axx"), calls);

        calls.clear();
        // The strategy never stops, so the count caps the run at three calls and the third result
        // is returned.
        assertEquals("axx!", EditorUtils.executeWithRedirects(3, "a", call, (in, res) -> in + "x"));
        assertEquals(3, calls.size());

        calls.clear();
        // A count of 0 still makes one call, and its result is returned without any redirect.
        assertEquals("a!", EditorUtils.executeWithRedirects(0, "a", call, (in, res) -> in + "x"));
        assertEquals(1, calls.size());
    }

    /**
     * The boolean picks the size limit up to which an ArraySet is returned: 128 when true, 256
     * when false; one more element than the limit switches to HashSet.
     */
    @Test
    public void compactSetsAndInterleavedStrings() {
        assertTrue(EditorUtils.newCompactSet(128, true) instanceof ArraySet);
        assertTrue(EditorUtils.newCompactSet(129, true) instanceof HashSet);
        assertTrue(EditorUtils.newCompactSet(256, false) instanceof ArraySet);
        assertTrue(EditorUtils.newCompactSet(257, false) instanceof HashSet);

        // Characters are taken alternately from the first and the second string: a, b, c, d, e.
        assertEquals("abcde", EditorUtils.interleaveStrings("ace", "bd"));
        // The second string may be as long as the first or one shorter; if it is longer, or
        // shorter by two, IllegalArgumentException is thrown.
        assertThrows(IllegalArgumentException.class, () -> EditorUtils.interleaveStrings("a", "bc"));
        assertThrows(IllegalArgumentException.class, () -> EditorUtils.interleaveStrings("abc", "a"));
    }

    /**
     * The xxhdpi qualifier sets the density factor to 3, which fixes the dp conversion below.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void smallHelpers() {
        // Only code 0 has a name here; any other code is reported with its number.
        assertEquals("SUCCESS", EditorUtils.getStatusCodeString(0));
        assertEquals("unknown status code: 1", EditorUtils.getStatusCodeString(1));
        assertTrue(EditorUtils.objectsEqual(null, null));
        assertTrue(EditorUtils.objectsEqual("a", new String("a")));
        assertFalse(EditorUtils.objectsEqual("a", null));
        // The output is named after the simple class name of the object passed in, which is String
        // for "x", followed by the added pairs in braces.
        assertEquals("String{n=1}", EditorUtils.toStringHelper("x").add("n", 1).toString());
        // 10 dp at a density of 3 gives 30 px.
        assertEquals(30, EditorUtils.dpToPx(app, 10));

        assertFalse(EditorUtils.isActivityAlive(null));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(EditorUtils.isActivityAlive(controller.get()));
        // A destroyed activity counts as not alive.
        assertFalse(EditorUtils.isActivityAlive(controller.pause().stop().destroy().get()));
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        // An activity that has called finish counts as not alive even before it is destroyed.
        assertFalse(EditorUtils.isActivityAlive(finishing));

        // Two frames give each drawable something to animate, so it reports running after start.
        AnimationDrawable one = frames(), two = frames();
        assertFalse(EditorUtils.anyRunning(one, two));
        EditorUtils.startAll(one, two);
        assertTrue(one.isRunning() && two.isRunning());
        one.stop();
        // anyRunning is true while at least one drawable runs; here two is still running after one
        // was stopped.
        assertTrue(EditorUtils.anyRunning(one, two));
        EditorUtils.stopAll(one, two);
        assertFalse(two.isRunning());
    }

    private static AnimationDrawable frames() {
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.addFrame(new ColorDrawable(Color.RED), 100);
        drawable.addFrame(new ColorDrawable(Color.BLUE), 100);
        return drawable;
    }

    /**
     * The three checks read system features from the package manager and store their answers in
     * static fields. Those fields are reset to null before each round, otherwise the second round
     * would return the cached false answers.
     */
    @Test
    public void deviceChecksReadThePackageManagerFeatures() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Clears answers that an earlier test may have cached.
        EditorUtils.isWatchDevice = null;
        EditorUtils.isCnGoogleSupported = null;
        EditorUtils.hasServicesUpdater = null;
        assertFalse(EditorUtils.isWearDevice(app));
        assertFalse(EditorUtils.isCnGoogleSupported(app));
        assertFalse(EditorUtils.hasGoogleServicesUpdater(app));

        pm.setSystemFeature("android.hardware.type.watch", true);
        pm.setSystemFeature("cn.google", true);
        pm.setSystemFeature("com.google.android.feature.services_updater", true);
        pm.setSystemFeature("cn.google.services", true);
        EditorUtils.isWatchDevice = null;
        EditorUtils.isCnGoogleSupported = null;
        EditorUtils.hasServicesUpdater = null;
        assertTrue(EditorUtils.isWearDevice(app));
        assertTrue(EditorUtils.isCnGoogleSupported(app));
        assertTrue(EditorUtils.hasGoogleServicesUpdater(app));
        // a watch without the Play Store counts only below Android O (this runs on 35)
        assertFalse(EditorUtils.isWearableWithoutPlayStore(app));
    }
}
