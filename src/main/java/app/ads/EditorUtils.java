/*
 * Gathers static helpers for the photo editor: preference access, permission requests, bitmap
 * saving, loading and rotation, collage rendering and layout building, native ad loading, fixed
 * asset-path and colour lists, and device feature checks whose answers are cached in static
 * Boolean fields. The lower part encodes Parcel fields behind a header int that holds the field id
 * in its low 16 bits and the size in its high 16 bits, or in the next int when those bits are all
 * set. Variable-length writers reserve a size slot with writeSizePlaceholder and fill it with
 * writeBlockSize after the payload. Readers take the header int the caller has already read,
 * resolve the size with readSize and jump to the block end.
 */
package app.ads;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import app.editor.config.AdConfig;
import app.features.collage.AlternateCollageLayout;
import app.features.collage.CollageLine;
import app.features.collage.DefaultCollageLayout;
import app.features.collage.area.AreaLine;
import app.features.collage.area.CollageArea;
import app.features.collage.layout.grid.FourPieceGridLayout;
import app.features.collage.layout.grid.OnePieceGridLayout;
import app.features.collage.layout.grid.SevenPieceGridLayout;
import app.features.collage.layout.grid.SixPieceGridLayout;
import app.features.collage.layout.grid.ThreePieceGridLayout;
import app.features.collage.layout.grid.TwoPieceGridLayout;
import app.features.collage.layout.template.EightPieceTemplateLayout;
import app.features.collage.layout.template.FivePieceTemplateLayout;
import app.features.collage.layout.template.FourPieceTemplateLayout;
import app.features.collage.layout.template.NinePieceTemplateLayout;
import app.features.collage.layout.template.OnePieceTemplateLayout;
import app.features.collage.layout.template.SevenPieceTemplateLayout;
import app.features.collage.layout.template.SixPieceTemplateLayout;
import app.features.collage.layout.template.ThreePieceTemplateLayout;
import app.features.collage.layout.template.TwoPieceTemplateLayout;
import app.features.picker.util.PickerConstants;
import android.graphics.drawable.Animatable;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.util.PlatformVersion;

import app.rating.DialogCancelListener;
import app.rating.PermissionSettingsListener;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.features.collage.Collage_Layout;
import com.editphoto.photoeditorpro.photoeffects.features.collage.Collage_View;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Holds no instance state; every member is static, and the mutable static fields are process-wide
 * caches or ad references shared by all callers.
 */
public class EditorUtils {

    public static LinearLayout nativeAdContainer;


    /**
     * Cached result of hasGoogleServicesUpdater; it is null until the first call computes it, and
     * after that the package manager is not queried again.
     */
    public static Boolean hasServicesUpdater;

    /**
     * Cached result of isWearDevice, computed on the first call; null means the check has not run
     * yet.
     */
    public static Boolean isWatchDevice = null;
    /**
     * Cached result of isCnGoogleSupported, following the same null-until-first-call rule;
     * isWearableWithoutPlayStore also reads it indirectly.
     */
    public static Boolean isCnGoogleSupported = null;

    /**
     * Reads the first_shape_blur flag, which stays true until something stores false under that
     * key, so a fresh install reports true; a null context reports false instead of throwing.
     */
    public static boolean isFirstShapeBlur(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE);
        return prefs.getBoolean("first_shape_blur", true);
    }

    /**
     * Follows the same rule as isFirstShapeBlur for the first_shape_splash key: true when the key
     * is unset, false for a null context.
     */
    public static boolean isFirstShapeSplash(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE);
        return prefs.getBoolean("first_shape_splash", true);
    }

    /**
     * Reads is_purchased from the shared preference file and gives false when it was never
     * written; unlike the two flag readers above, it does not check the context for null.
     */
    public static boolean isPurchased(Context context) {
        return context.getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).getBoolean("is_purchased", false);
    }

    /**
     * Returns the stored height_of_notch value, or -1 when none was stored, so callers can tell an
     * unmeasured notch from one of zero height.
     */
    public static int getNotchHeight(Context context) {
        return context.getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).getInt("height_of_notch", -1);
    }

    /**
     * Stores the height under height_of_keyboard; apply() updates the in-memory preferences at
     * once and writes to disk in the background, so a later read in the same process already sees
     * the new value.
     */
    public static void saveKeyboardHeight(Context context, int height) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PHOTO_EDITOR_PRO", Context.MODE_PRIVATE).edit();
        editor.putInt("height_of_keyboard", height);
        editor.apply();
    }

    /**
     * Shows a dialog whose positive button hands the activity to PermissionSettingsListener and
     * whose negative button uses DialogCancelListener; it only displays the prompt and does not
     * request any permission itself.
     */
    public static void showPermissionDialog(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GO SETTINGS", new PermissionSettingsListener(context));
        builder.setNegativeButton("Cancel", new DialogCancelListener());
        builder.show();
    }

    /**
     * Returns whether CAMERA is already granted. When it is not, it starts a request with code 1
     * on the fragment, so the outcome arrives later in that fragment's onRequestPermissionsResult;
     * false here means a request is pending, not that it was refused.
     */
    public static boolean requestCameraPermission(Fragment fragment) {
        boolean hasPermission = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            fragment.requestPermissions(PickerConstants.PERMISSIONS_CAMERA, 1);
        }
        return hasPermission;
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE against the application context and, if it is missing, asks
     * through ActivityCompat with request code 3, so the answer goes to the activity's
     * onRequestPermissionsResult; the return value reflects only the state before asking.
     */
    public static boolean requestStoragePermission(Activity context) {
        boolean hasPermission = ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            ActivityCompat.requestPermissions(context, PickerConstants.PERMISSIONS_SAVE_PHOTO,
                    3);
        }
        return hasPermission;
    }

    /**
     * Fragment variant of requestStoragePermission with the same permission set and code 3; the
     * result is routed to the fragment rather than to its activity.
     */
    public static boolean requestStorageFromFragment(Fragment fragment) {
        boolean hasPermission = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            fragment.requestPermissions(PickerConstants.PERMISSIONS_SAVE_PHOTO, 3);
        }
        return hasPermission;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a PhotoEditor folder at the root of external
     * storage and returns the file, or null when creating, opening or writing it throws.
     */
    public static File saveBitmapToFile(Bitmap bitmap) {
        String sdCard = Environment.getExternalStorageDirectory().toString();
        File dir = new File(sdCard + "/PhotoEditor");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names the file after the current time down to the second, so a save at 14:05:09 produces
        // a name ending in _140509.jpg; the English locale keeps the digits ASCII whatever the
        // device language.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.ENGLISH).format(new Date());
        File file = null;
        FileOutputStream fOut = null;
        try {
            file = new File(sdCard + "/PhotoEditor/" + timeStamp + ".jpg");
            file.createNewFile();
            fOut = new FileOutputStream(file);
            // compress writes the encoded bytes into the stream, and the stream is flushed before
            // the finally block closes it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure drops the File reference, so the caller gets null rather than a path
            // that may hold a partial image.
            file = null;
        } finally {
            try {
                // Closing happens in finally, so the stream is released on both the success and
                // the failure path; an error while closing is ignored and does not change the
                // return value.
                if (fOut != null) fOut.close();
            } catch (IOException e) {
            }
        }
        return file;
    }

    /**
     * Decodes an image from the app's assets by relative path and returns null when the asset
     * cannot be opened or decoding throws; BitmapFactory can also return null itself for data it
     * cannot decode.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String path) {
        try {
            InputStream stream = context.getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(stream);
            } catch (Exception e) {
                return null;
            } finally {
                // The stream is closed in finally whether decoding returned or threw, and any
                // error from close is swallowed.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Throwable e) {
            // Catching Throwable here also turns errors such as OutOfMemoryError, which the inner
            // Exception handler does not catch, into a null result after the finally block has
            // closed the stream.
            return null;
        }
    }

    // Applies the transformation described by an EXIF orientation value and recycles the source bitmap.
    public static Bitmap rotateByExifOrientation(Bitmap bitmap, int orientation) {
        // The matrix is built per EXIF value: set* replaces any earlier transform, and post*
        // applies the extra mirror after the rotation.
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1.0F, 1.0F);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180.0F);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // A vertical flip is expressed as a 180 degree turn followed by a horizontal
                // mirror; together they invert only the y axis.
                matrix.setRotate(180.0F);
                matrix.postScale(-1.0F, 1.0F);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // Transpose rotates by 90 degrees and then mirrors horizontally, reflecting the
                // image across its main diagonal, so width and height trade places in the result.
                matrix.setRotate(90.0F);
                matrix.postScale(-1.0F, 1.0F);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90.0F);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                // Transverse uses -90 degrees plus the same mirror, which reflects across the
                // other diagonal.
                matrix.setRotate(-90.0F);
                matrix.postScale(-1.0F, 1.0F);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90.0F);
                break;
            // Normal, undefined and unknown values return the input bitmap itself, neither
            // recycled nor copied, so callers must not assume a new object was made.
            default:
                return bitmap;
        }
        try {
            // createBitmap moves the transformed bounds back to the origin, so a 4000x3000 source
            // rotated by 90 degrees yields a 3000x4000 bitmap; filtering is not requested.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            // The source is recycled only once the copy exists, and a caller must stop using the
            // bitmap it passed in once a non-null result comes back.
            bitmap.recycle();
            return rotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Renders the collage view into a new ARGB_8888 bitmap of the requested width, with a height
     * that keeps the view's aspect ratio.
     */
    public static Bitmap createCollageBitmap(Collage_View view, int width) {
        // Clearing the selection, swap and highlight state first keeps editing marks out of the
        // export; draw() below paints the view synchronously, so the cleared state is what lands
        // in the bitmap even though invalidate() only schedules a later redraw.
        view.selectedPiece = null;
        view.selectedLine = null;
        view.swapPiece = null;
        view.lastSelectedPiece = null;
        view.highlightedPieces.clear();
        view.invalidate();
        // The height is the width divided by the view's width-to-height ratio, truncated: a
        // 1080x1350 view exported at width 2160 gives a ratio of 0.8 and a height of 2700. A view
        // with zero height gives an infinite ratio and a height of 0, which Bitmap.createBitmap
        // rejects with IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(width, (int) (width / ((float) view.getWidth() / view.getHeight())),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Loads the font from the fonts folder in assets on every call, with no caching, so fontName
     * is a bare file name such as the entries returned by getFontFileNames.
     */
    public static void setTypefaceFromAssets(Context context, TextView view, String fontName) {
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
    }

    /**
     * Creates a native ad for the AdConfig.nativeFb placement, keeps it in the static nativeAd
     * field and starts loading it; the layout and the placeholder text view are handed to a
     * NativeAdFillListener.
     */
    public static void loadNativeAd(Context context, NativeAdLayout nativeAdLayout, TextView placeholderText) {
        nativeAd = new NativeAd(context, AdConfig.nativeFb);
        NativeAdListener nativeAdListener = new NativeAdFillListener(context, nativeAdLayout, placeholderText);
        // The listener is attached before loadAd(), so no load callback can be missed.
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();

    }

    /**
     * Holds the ad most recently created by loadNativeAd; each call replaces it, and because the
     * field is static the reference lasts for the whole process.
     */
    public static NativeAd nativeAd;

    /**
     * Loads a native banner ad for the AdConfig.fbBannerNative placement. When it arrives, it
     * inflates fb_native_banner_two into the activity's native_banner_ad_container and binds the
     * ad's texts to it.
     */
    public static void loadNativeBannerAd(final Activity activity) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, AdConfig.fbBannerNative);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                NativeBannerAd bannerAd = nativeBannerAd;
                // Acts only when the callback refers to this banner object; the null check guards
                // the captured reference.
                if (bannerAd != null && bannerAd == ad) {
                    // unregisterView clears any earlier view binding before
                    // registerViewForInteraction binds the new one at the end.
                    bannerAd.unregisterView();
                    NativeAdLayout container = activity.findViewById(R.id.native_banner_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    // Inflating with attachToRoot false applies the container's layout params
                    // without adding the view, and addView then attaches it exactly once.
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_banner_two, container, false);
                    container.addView(adView);
                    RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(activity, bannerAd, container);
                    // The choices container is emptied before the options view goes in at index 0,
                    // so a repeated load does not stack several option views.
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);
                    TextView titleView = adView.findViewById(R.id.native_ad_title);
                    TextView socialContextView = adView.findViewById(R.id.native_ad_social_context);
                    TextView sponsoredView = adView.findViewById(R.id.native_ad_sponsored_label);
                    AdIconView iconView = adView.findViewById(R.id.native_icon_view);
                    Button callToAction = adView.findViewById(R.id.native_ad_call_to_action);
                    callToAction.setText(bannerAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift when the ad has no call to action.
                    callToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    titleView.setText(bannerAd.getAdvertiserName());
                    socialContextView.setText(bannerAd.getAdSocialContext());
                    sponsoredView.setText(bannerAd.getSponsoredTranslation());
                    // Only the title and the call-to-action button are registered as clickable;
                    // the icon view is passed separately as the ad's icon.
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(titleView);
                    clickableViews.add(callToAction);
                    bannerAd.registerViewForInteraction(adView, iconView, clickableViews);
                }
            }

            // Load errors, clicks, impressions and media downloads are not handled; after an error
            // the container is simply left as it was.
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Returns an ArraySet for small sizes and a HashSet otherwise. The cutoff is 128 when
     * overestimate is true and 256 when it is false, and the HashSet load factor is 0.75 or 1.0 to
     * match. For example, size 200 gives a HashSet with load factor 0.75 when overestimating but
     * an ArraySet with capacity 200 when not, while size 300 without overestimating gives a
     * HashSet with load factor 1.0.
     */
    public static <T> Set<T> newCompactSet(int size, boolean overestimate) {
        float ratio = overestimate ? 0.75F : 1.0F;

        int minLinearArraySize = overestimate ? 128 : 256;

        // size only sets the initial capacity, and either set can grow past it, so landing in the
        // other branch costs speed or memory, not correctness.
        if ((size <= minLinearArraySize)) {
            return new ArraySet<>(size);
        }

        return new HashSet<>(size, ratio);

    }

    // Merges two strings character by character; the first may be at most one character longer.
    public static String interleaveStrings(String first, String second) {
        // The difference must be 0 or 1: "abc" with "de" passes, while "ab" with "cde" or "abcd"
        // with "a" throws IllegalArgumentException.
        int difference = first.length() - second.length();
        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder builder = new StringBuilder(first.length() + second.length());
        // Each pass appends one character of first and, while second still has a character at that
        // index, its partner: "ace" and "bd" give "abcde", and two empty strings give an empty
        // result.
        for (int i = 0; i < first.length(); i++) {
            builder.append(first.charAt(i));
            if (second.length() > i) {
                builder.append(second.charAt(i));
            }
        }
        return builder.toString();
    }

    /**
     * Builds a new list of emoji sticker asset paths on each call, in the relative form
     * loadBitmapFromAssets takes; the list order is the order callers receive.
     */
    public static List<String> getEmojiStickers() {
        List<String> list = new ArrayList<>();
        list.add("sticker/emoji/001.webp");
        list.add("sticker/emoji/002.webp");
        list.add("sticker/emoji/003.webp");
        list.add("sticker/emoji/004.webp");
        list.add("sticker/emoji/005.webp");
        list.add("sticker/emoji/006.webp");
        list.add("sticker/emoji/007.webp");
        list.add("sticker/emoji/008.webp");
        list.add("sticker/emoji/009.webp");
        list.add("sticker/emoji/010.webp");
        list.add("sticker/emoji/011.webp");
        list.add("sticker/emoji/012.webp");
        list.add("sticker/emoji/013.webp");
        list.add("sticker/emoji/014.webp");
        list.add("sticker/emoji/015.webp");
        list.add("sticker/emoji/016.webp");
        list.add("sticker/emoji/017.webp");
        list.add("sticker/emoji/018.webp");
        list.add("sticker/emoji/019.webp");
        list.add("sticker/emoji/020.webp");
        list.add("sticker/emoji/021.webp");
        list.add("sticker/emoji/022.webp");
        list.add("sticker/emoji/023.webp");
        list.add("sticker/emoji/024.webp");
        list.add("sticker/emoji/025.webp");
        list.add("sticker/emoji/026.webp");
        list.add("sticker/emoji/027.webp");
        list.add("sticker/emoji/028.webp");
        list.add("sticker/emoji/029.webp");
        list.add("sticker/emoji/030.webp");
        list.add("sticker/emoji/031.webp");
        list.add("sticker/emoji/032.webp");
        list.add("sticker/emoji/033.webp");
        list.add("sticker/emoji/034.webp");
        list.add("sticker/emoji/035.webp");
        list.add("sticker/emoji/036.webp");
        list.add("sticker/emoji/037.webp");
        list.add("sticker/emoji/038.webp");
        list.add("sticker/emoji/039.webp");
        list.add("sticker/emoji/040.webp");
        list.add("sticker/emoji/041.webp");
        list.add("sticker/emoji/042.webp");
        list.add("sticker/emoji/043.webp");
        list.add("sticker/emoji/044.webp");
        list.add("sticker/emoji/045.webp");
        list.add("sticker/emoji/046.webp");
        list.add("sticker/emoji/047.webp");
        list.add("sticker/emoji/048.webp");
        list.add("sticker/emoji/049.webp");
        list.add("sticker/emoji/050.webp");
        list.add("sticker/emoji/051.webp");
        list.add("sticker/emoji/052.webp");
        list.add("sticker/emoji/053.webp");
        list.add("sticker/emoji/054.webp");
        list.add("sticker/emoji/055.webp");
        list.add("sticker/emoji/056.webp");
        list.add("sticker/emoji/057.webp");
        list.add("sticker/emoji/058.webp");
        list.add("sticker/emoji/059.webp");
        list.add("sticker/emoji/060.webp");
        // After 060 only selected numbers follow, in ascending order, so a list position does not
        // match the file number.
        list.add("sticker/emoji/063.webp");
        list.add("sticker/emoji/077.webp");
        list.add("sticker/emoji/084.webp");
        list.add("sticker/emoji/085.webp");
        list.add("sticker/emoji/105.webp");
        list.add("sticker/emoji/111.webp");
        list.add("sticker/emoji/112.webp");
        list.add("sticker/emoji/114.webp");
        list.add("sticker/emoji/120.webp");
        list.add("sticker/emoji/131.webp");
        list.add("sticker/emoji/134.webp");
        list.add("sticker/emoji/135.webp");
        list.add("sticker/emoji/136.webp");
        list.add("sticker/emoji/157.webp");
        list.add("sticker/emoji/168.webp");
        list.add("sticker/emoji/169.webp");
        list.add("sticker/emoji/170.webp");
        list.add("sticker/emoji/171.webp");
        list.add("sticker/emoji/172.webp");
        list.add("sticker/emoji/174.webp");
        list.add("sticker/emoji/175.webp");
        list.add("sticker/emoji/177.webp");
        list.add("sticker/emoji/179.webp");
        list.add("sticker/emoji/182.webp");
        list.add("sticker/emoji/183.webp");
        list.add("sticker/emoji/184.webp");
        list.add("sticker/emoji/188.webp");
        list.add("sticker/emoji/190.webp");
        return list;
    }

    /**
     * Cat sticker paths under sticker/cat; like the other sticker getters, it returns a fresh
     * mutable list, so a caller can change it without affecting later calls.
     */
    public static List<String> getCatStickers() {
        List<String> list = new ArrayList();
        list.add("sticker/cat/01.webp");
        list.add("sticker/cat/02.webp");
        list.add("sticker/cat/03.webp");
        list.add("sticker/cat/04.webp");
        list.add("sticker/cat/05.webp");
        list.add("sticker/cat/06.webp");
        list.add("sticker/cat/07.webp");
        list.add("sticker/cat/08.webp");
        list.add("sticker/cat/09.webp");
        list.add("sticker/cat/10.webp");
        list.add("sticker/cat/11.webp");
        list.add("sticker/cat/12.webp");
        list.add("sticker/cat/13.webp");
        list.add("sticker/cat/14.webp");
        list.add("sticker/cat/15.webp");
        list.add("sticker/cat/16.webp");
        list.add("sticker/cat/17.webp");
        list.add("sticker/cat/18.webp");
        list.add("sticker/cat/19.webp");
        list.add("sticker/cat/20.webp");
        list.add("sticker/cat/21.webp");
        list.add("sticker/cat/22.webp");
        list.add("sticker/cat/23.webp");
        list.add("sticker/cat/24.webp");
        list.add("sticker/cat/25.webp");
        list.add("sticker/cat/26.webp");
        list.add("sticker/cat/27.webp");
        list.add("sticker/cat/28.webp");
        list.add("sticker/cat/29.webp");
        list.add("sticker/cat/30.webp");
        list.add("sticker/cat/31.webp");
        list.add("sticker/cat/32.webp");
        list.add("sticker/cat/33.webp");
        list.add("sticker/cat/34.webp");
        list.add("sticker/cat/35.webp");
        list.add("sticker/cat/36.webp");
        list.add("sticker/cat/37.webp");
        list.add("sticker/cat/38.webp");
        list.add("sticker/cat/39.webp");
        list.add("sticker/cat/40.webp");
        list.add("sticker/cat/41.webp");
        // Numbers 42 to 44 are not listed.
        list.add("sticker/cat/45.webp");
        list.add("sticker/cat/46.webp");
        list.add("sticker/cat/47.webp");
        list.add("sticker/cat/48.webp");
        list.add("sticker/cat/49.webp");
        list.add("sticker/cat/50.webp");
        list.add("sticker/cat/51.webp");
        list.add("sticker/cat/52.webp");
        list.add("sticker/cat/53.webp");
        list.add("sticker/cat/54.webp");
        list.add("sticker/cat/55.webp");
        list.add("sticker/cat/56.webp");
        return list;
    }

    /**
     * Cheek sticker paths; 46 is not in the list.
     */
    public static List<String> getCheekStickers() {
        List<String> list = new ArrayList();
        list.add("sticker/cheek/01.webp");
        list.add("sticker/cheek/02.webp");
        list.add("sticker/cheek/03.webp");
        list.add("sticker/cheek/04.webp");
        list.add("sticker/cheek/05.webp");
        list.add("sticker/cheek/06.webp");
        list.add("sticker/cheek/07.webp");
        list.add("sticker/cheek/08.webp");
        list.add("sticker/cheek/09.webp");
        list.add("sticker/cheek/10.webp");
        list.add("sticker/cheek/11.webp");
        list.add("sticker/cheek/12.webp");
        list.add("sticker/cheek/13.webp");
        list.add("sticker/cheek/14.webp");
        list.add("sticker/cheek/15.webp");
        list.add("sticker/cheek/16.webp");
        list.add("sticker/cheek/17.webp");
        list.add("sticker/cheek/18.webp");
        list.add("sticker/cheek/19.webp");
        list.add("sticker/cheek/20.webp");
        list.add("sticker/cheek/21.webp");
        list.add("sticker/cheek/22.webp");
        list.add("sticker/cheek/23.webp");
        list.add("sticker/cheek/24.webp");
        list.add("sticker/cheek/25.webp");
        list.add("sticker/cheek/26.webp");
        list.add("sticker/cheek/27.webp");
        list.add("sticker/cheek/28.webp");
        list.add("sticker/cheek/29.webp");
        list.add("sticker/cheek/30.webp");
        list.add("sticker/cheek/31.webp");
        list.add("sticker/cheek/32.webp");
        list.add("sticker/cheek/33.webp");
        list.add("sticker/cheek/34.webp");
        list.add("sticker/cheek/35.webp");
        list.add("sticker/cheek/36.webp");
        list.add("sticker/cheek/37.webp");
        list.add("sticker/cheek/38.webp");
        list.add("sticker/cheek/39.webp");
        list.add("sticker/cheek/40.webp");
        list.add("sticker/cheek/41.webp");
        list.add("sticker/cheek/42.webp");
        list.add("sticker/cheek/43.webp");
        list.add("sticker/cheek/44.webp");
        list.add("sticker/cheek/45.webp");
        list.add("sticker/cheek/47.webp");
        list.add("sticker/cheek/48.webp");
        list.add("sticker/cheek/49.webp");
        list.add("sticker/cheek/50.webp");
        list.add("sticker/cheek/51.webp");
        list.add("sticker/cheek/52.webp");
        list.add("sticker/cheek/53.webp");
        list.add("sticker/cheek/54.webp");
        return list;
    }

    /**
     * Diadem sticker paths 01 to 40, with no gaps.
     */
    public static List<String> getDiademStickers() {
        List<String> list = new ArrayList();
        list.add("sticker/diadem/01.webp");
        list.add("sticker/diadem/02.webp");
        list.add("sticker/diadem/03.webp");
        list.add("sticker/diadem/04.webp");
        list.add("sticker/diadem/05.webp");
        list.add("sticker/diadem/06.webp");
        list.add("sticker/diadem/07.webp");
        list.add("sticker/diadem/08.webp");
        list.add("sticker/diadem/09.webp");
        list.add("sticker/diadem/10.webp");
        list.add("sticker/diadem/11.webp");
        list.add("sticker/diadem/12.webp");
        list.add("sticker/diadem/13.webp");
        list.add("sticker/diadem/14.webp");
        list.add("sticker/diadem/15.webp");
        list.add("sticker/diadem/16.webp");
        list.add("sticker/diadem/17.webp");
        list.add("sticker/diadem/18.webp");
        list.add("sticker/diadem/19.webp");
        list.add("sticker/diadem/20.webp");
        list.add("sticker/diadem/21.webp");
        list.add("sticker/diadem/22.webp");
        list.add("sticker/diadem/23.webp");
        list.add("sticker/diadem/24.webp");
        list.add("sticker/diadem/25.webp");
        list.add("sticker/diadem/26.webp");
        list.add("sticker/diadem/27.webp");
        list.add("sticker/diadem/28.webp");
        list.add("sticker/diadem/29.webp");
        list.add("sticker/diadem/30.webp");
        list.add("sticker/diadem/31.webp");
        list.add("sticker/diadem/32.webp");
        list.add("sticker/diadem/33.webp");
        list.add("sticker/diadem/34.webp");
        list.add("sticker/diadem/35.webp");
        list.add("sticker/diadem/36.webp");
        list.add("sticker/diadem/37.webp");
        list.add("sticker/diadem/38.webp");
        list.add("sticker/diadem/39.webp");
        list.add("sticker/diadem/40.webp");
        return list;
    }

    /**
     * Eye sticker paths; 24 is not in the list.
     */
    public static List<String> getEyeStickers() {
        List<String> list = new ArrayList();
        list.add("sticker/eye/01.webp");
        list.add("sticker/eye/02.webp");
        list.add("sticker/eye/03.webp");
        list.add("sticker/eye/04.webp");
        list.add("sticker/eye/05.webp");
        list.add("sticker/eye/06.webp");
        list.add("sticker/eye/07.webp");
        list.add("sticker/eye/08.webp");
        list.add("sticker/eye/09.webp");
        list.add("sticker/eye/10.webp");
        list.add("sticker/eye/11.webp");
        list.add("sticker/eye/12.webp");
        list.add("sticker/eye/13.webp");
        list.add("sticker/eye/14.webp");
        list.add("sticker/eye/15.webp");
        list.add("sticker/eye/16.webp");
        list.add("sticker/eye/17.webp");
        list.add("sticker/eye/18.webp");
        list.add("sticker/eye/19.webp");
        list.add("sticker/eye/20.webp");
        list.add("sticker/eye/21.webp");
        list.add("sticker/eye/22.webp");
        list.add("sticker/eye/23.webp");
        list.add("sticker/eye/25.webp");
        list.add("sticker/eye/26.webp");
        list.add("sticker/eye/27.webp");
        list.add("sticker/eye/28.webp");
        list.add("sticker/eye/29.webp");
        list.add("sticker/eye/30.webp");
        list.add("sticker/eye/31.webp");
        list.add("sticker/eye/32.webp");
        list.add("sticker/eye/33.webp");
        list.add("sticker/eye/34.webp");
        list.add("sticker/eye/35.webp");
        list.add("sticker/eye/36.webp");
        list.add("sticker/eye/37.webp");
        list.add("sticker/eye/38.webp");
        list.add("sticker/eye/39.webp");
        list.add("sticker/eye/40.webp");
        list.add("sticker/eye/41.webp");
        list.add("sticker/eye/42.webp");
        list.add("sticker/eye/43.webp");
        return list;
    }

    /**
     * Giddy sticker paths 01 to 32, followed by 36.
     */
    public static List<String> getGiddyStickers() {
        List<String> list = new ArrayList();
        list.add("sticker/giddy/01.webp");
        list.add("sticker/giddy/02.webp");
        list.add("sticker/giddy/03.webp");
        list.add("sticker/giddy/04.webp");
        list.add("sticker/giddy/05.webp");
        list.add("sticker/giddy/06.webp");
        list.add("sticker/giddy/07.webp");
        list.add("sticker/giddy/08.webp");
        list.add("sticker/giddy/09.webp");
        list.add("sticker/giddy/10.webp");
        list.add("sticker/giddy/11.webp");
        list.add("sticker/giddy/12.webp");
        list.add("sticker/giddy/13.webp");
        list.add("sticker/giddy/14.webp");
        list.add("sticker/giddy/15.webp");
        list.add("sticker/giddy/16.webp");
        list.add("sticker/giddy/17.webp");
        list.add("sticker/giddy/18.webp");
        list.add("sticker/giddy/19.webp");
        list.add("sticker/giddy/20.webp");
        list.add("sticker/giddy/21.webp");
        list.add("sticker/giddy/22.webp");
        list.add("sticker/giddy/23.webp");
        list.add("sticker/giddy/24.webp");
        list.add("sticker/giddy/25.webp");
        list.add("sticker/giddy/26.webp");
        list.add("sticker/giddy/27.webp");
        list.add("sticker/giddy/28.webp");
        list.add("sticker/giddy/29.webp");
        list.add("sticker/giddy/30.webp");
        list.add("sticker/giddy/31.webp");
        list.add("sticker/giddy/32.webp");
        list.add("sticker/giddy/36.webp");
        return list;
    }

    /**
     * Glasses sticker paths 01 to 33.
     */
    public static List<String> getGlassesStickers() {
        List<String> list = new ArrayList();
        list.add("sticker/glasses/01.webp");
        list.add("sticker/glasses/02.webp");
        list.add("sticker/glasses/03.webp");
        list.add("sticker/glasses/04.webp");
        list.add("sticker/glasses/05.webp");
        list.add("sticker/glasses/06.webp");
        list.add("sticker/glasses/07.webp");
        list.add("sticker/glasses/08.webp");
        list.add("sticker/glasses/09.webp");
        list.add("sticker/glasses/10.webp");
        list.add("sticker/glasses/11.webp");
        list.add("sticker/glasses/12.webp");
        list.add("sticker/glasses/13.webp");
        list.add("sticker/glasses/14.webp");
        list.add("sticker/glasses/15.webp");
        list.add("sticker/glasses/16.webp");
        list.add("sticker/glasses/17.webp");
        list.add("sticker/glasses/18.webp");
        list.add("sticker/glasses/19.webp");
        list.add("sticker/glasses/20.webp");
        list.add("sticker/glasses/21.webp");
        list.add("sticker/glasses/22.webp");
        list.add("sticker/glasses/23.webp");
        list.add("sticker/glasses/24.webp");
        list.add("sticker/glasses/25.webp");
        list.add("sticker/glasses/26.webp");
        list.add("sticker/glasses/27.webp");
        list.add("sticker/glasses/28.webp");
        list.add("sticker/glasses/29.webp");
        list.add("sticker/glasses/30.webp");
        list.add("sticker/glasses/31.webp");
        list.add("sticker/glasses/32.webp");
        list.add("sticker/glasses/33.webp");
        return list;
    }

    /**
     * Paths from the heard folder; the numbering skips several values, so a list position does not
     * match the file number.
     */
    public static List<String> getHeardStickers() {
        List<String> list = new ArrayList();
        list.add("sticker/heard/01.webp");
        list.add("sticker/heard/02.webp");
        list.add("sticker/heard/03.webp");
        list.add("sticker/heard/04.webp");
        list.add("sticker/heard/06.webp");
        list.add("sticker/heard/07.webp");
        list.add("sticker/heard/08.webp");
        list.add("sticker/heard/09.webp");
        list.add("sticker/heard/10.webp");
        list.add("sticker/heard/11.webp");
        list.add("sticker/heard/12.webp");
        list.add("sticker/heard/13.webp");
        list.add("sticker/heard/14.webp");
        list.add("sticker/heard/15.webp");
        list.add("sticker/heard/16.webp");
        list.add("sticker/heard/17.webp");
        list.add("sticker/heard/18.webp");
        list.add("sticker/heard/19.webp");
        list.add("sticker/heard/20.webp");
        list.add("sticker/heard/21.webp");
        list.add("sticker/heard/23.webp");
        list.add("sticker/heard/26.webp");
        list.add("sticker/heard/27.webp");
        list.add("sticker/heard/28.webp");
        list.add("sticker/heard/31.webp");
        list.add("sticker/heard/37.webp");
        return list;
    }

    /**
     * Muscle sticker paths; unlike the other folders, these file names carry a muscle_ prefix.
     */
    public static List<String> getMuscleStickers() {
        List<String> list = new ArrayList();
        list.add("sticker/muscle/muscle_01.webp");
        list.add("sticker/muscle/muscle_02.webp");
        list.add("sticker/muscle/muscle_03.webp");
        list.add("sticker/muscle/muscle_04.webp");
        list.add("sticker/muscle/muscle_05.webp");
        list.add("sticker/muscle/muscle_06.webp");
        list.add("sticker/muscle/muscle_07.webp");
        list.add("sticker/muscle/muscle_08.webp");
        list.add("sticker/muscle/muscle_09.webp");
        list.add("sticker/muscle/muscle_10.webp");
        list.add("sticker/muscle/muscle_11.webp");
        list.add("sticker/muscle/muscle_12.webp");
        list.add("sticker/muscle/muscle_13.webp");
        list.add("sticker/muscle/muscle_14.webp");
        list.add("sticker/muscle/muscle_15.webp");
        list.add("sticker/muscle/muscle_16.webp");
        list.add("sticker/muscle/muscle_17.webp");
        list.add("sticker/muscle/muscle_18.webp");
        return list;
    }

    /**
     * Paths from the other folder; 08, 09, 25 and 29 are not listed.
     */
    public static List<String> getOtherStickers() {
        List<String> list = new ArrayList();
        list.add("sticker/other/01.webp");
        list.add("sticker/other/02.webp");
        list.add("sticker/other/03.webp");
        list.add("sticker/other/04.webp");
        list.add("sticker/other/05.webp");
        list.add("sticker/other/06.webp");
        list.add("sticker/other/07.webp");
        list.add("sticker/other/10.webp");
        list.add("sticker/other/11.webp");
        list.add("sticker/other/12.webp");
        list.add("sticker/other/13.webp");
        list.add("sticker/other/14.webp");
        list.add("sticker/other/15.webp");
        list.add("sticker/other/16.webp");
        list.add("sticker/other/17.webp");
        list.add("sticker/other/18.webp");
        list.add("sticker/other/19.webp");
        list.add("sticker/other/20.webp");
        list.add("sticker/other/21.webp");
        list.add("sticker/other/22.webp");
        list.add("sticker/other/23.webp");
        list.add("sticker/other/24.webp");
        list.add("sticker/other/26.webp");
        list.add("sticker/other/27.webp");
        list.add("sticker/other/28.webp");
        list.add("sticker/other/30.webp");
        list.add("sticker/other/31.webp");
        list.add("sticker/other/32.webp");
        list.add("sticker/other/33.webp");
        list.add("sticker/other/34.webp");
        list.add("sticker/other/35.webp");
        list.add("sticker/other/36.webp");
        list.add("sticker/other/37.webp");
        list.add("sticker/other/38.webp");
        list.add("sticker/other/39.webp");
        list.add("sticker/other/40.webp");
        list.add("sticker/other/41.webp");
        list.add("sticker/other/42.webp");
        list.add("sticker/other/43.webp");
        list.add("sticker/other/44.webp");
        list.add("sticker/other/45.webp");
        list.add("sticker/other/46.webp");
        list.add("sticker/other/47.webp");
        list.add("sticker/other/48.webp");
        list.add("sticker/other/49.webp");
        list.add("sticker/other/50.webp");
        list.add("sticker/other/51.webp");
        list.add("sticker/other/52.webp");
        return list;
    }

    /**
     * Paths 01 to 18 under sticker/tatoo.
     */
    public static List<String> getTatooStickers() {
        List<String> list = new ArrayList();
        list.add("sticker/tatoo/01.webp");
        list.add("sticker/tatoo/02.webp");
        list.add("sticker/tatoo/03.webp");
        list.add("sticker/tatoo/04.webp");
        list.add("sticker/tatoo/05.webp");
        list.add("sticker/tatoo/06.webp");
        list.add("sticker/tatoo/07.webp");
        list.add("sticker/tatoo/08.webp");
        list.add("sticker/tatoo/09.webp");
        list.add("sticker/tatoo/10.webp");
        list.add("sticker/tatoo/11.webp");
        list.add("sticker/tatoo/12.webp");
        list.add("sticker/tatoo/13.webp");
        list.add("sticker/tatoo/14.webp");
        list.add("sticker/tatoo/15.webp");
        list.add("sticker/tatoo/16.webp");
        list.add("sticker/tatoo/17.webp");
        list.add("sticker/tatoo/18.webp");
        return list;
    }

    /**
     * Text sticker paths in list order, which is not strictly numeric.
     */
    public static List<String> getTextStickers() {
        List<String> list = new ArrayList();
        list.add("sticker/text/01.webp");
        list.add("sticker/text/04.webp");
        list.add("sticker/text/05.webp");
        list.add("sticker/text/06.webp");
        list.add("sticker/text/07.webp");
        list.add("sticker/text/08.webp");
        list.add("sticker/text/09.webp");
        list.add("sticker/text/11.webp");
        list.add("sticker/text/12.webp");
        list.add("sticker/text/13.webp");
        list.add("sticker/text/14.webp");
        list.add("sticker/text/15.webp");
        list.add("sticker/text/16.webp");
        list.add("sticker/text/19.webp");
        list.add("sticker/text/20.webp");
        list.add("sticker/text/21.webp");
        list.add("sticker/text/22.webp");
        list.add("sticker/text/24.webp");
        // 48 sits between 24 and 25, so it is returned at that position rather than near the end.
        list.add("sticker/text/48.webp");
        list.add("sticker/text/25.webp");
        list.add("sticker/text/26.webp");
        list.add("sticker/text/27.webp");
        list.add("sticker/text/28.webp");
        list.add("sticker/text/30.webp");
        list.add("sticker/text/35.webp");
        list.add("sticker/text/37.webp");
        list.add("sticker/text/38.webp");
        list.add("sticker/text/39.webp");
        list.add("sticker/text/40.webp");
        list.add("sticker/text/41.webp");
        list.add("sticker/text/43.webp");
        list.add("sticker/text/44.webp");
        list.add("sticker/text/45.webp");
        list.add("sticker/text/46.webp");
        list.add("sticker/text/47.webp");
        list.add("sticker/text/49.webp");
        return list;
    }

    /**
     * Tie sticker paths 01 to 23.
     */
    public static List<String> getTieStickers() {
        List<String> list = new ArrayList();
        list.add("sticker/tie/01.webp");
        list.add("sticker/tie/02.webp");
        list.add("sticker/tie/03.webp");
        list.add("sticker/tie/04.webp");
        list.add("sticker/tie/05.webp");
        list.add("sticker/tie/06.webp");
        list.add("sticker/tie/07.webp");
        list.add("sticker/tie/08.webp");
        list.add("sticker/tie/09.webp");
        list.add("sticker/tie/10.webp");
        list.add("sticker/tie/11.webp");
        list.add("sticker/tie/12.webp");
        list.add("sticker/tie/13.webp");
        list.add("sticker/tie/14.webp");
        list.add("sticker/tie/15.webp");
        list.add("sticker/tie/16.webp");
        list.add("sticker/tie/17.webp");
        list.add("sticker/tie/18.webp");
        list.add("sticker/tie/19.webp");
        list.add("sticker/tie/20.webp");
        list.add("sticker/tie/21.webp");
        list.add("sticker/tie/22.webp");
        list.add("sticker/tie/23.webp");
        return list;
    }

    /**
     * Returns a new list of 23 colours as #RRGGBB strings, a form Color.parseColor accepts; white
     * and black are the last two entries.
     */
    public static List<String> getColorPalette() {
        List<String> colorList = new ArrayList<>();
        colorList.add("#f44336");
        colorList.add("#E91E63");
        colorList.add("#EC407A");
        colorList.add("#9C27B0");
        colorList.add("#673AB7");
        colorList.add("#3F51B5");
        colorList.add("#2196F3");
        colorList.add("#03A9F4");
        colorList.add("#00BFA5");
        colorList.add("#00BCD4");
        colorList.add("#009688");
        colorList.add("#4CAF50");
        colorList.add("#8BC34A");
        colorList.add("#CDDC39");
        colorList.add("#FFEB3B");
        colorList.add("#FFC107");
        colorList.add("#FF9800");
        colorList.add("#FF5722");
        colorList.add("#795548");
        colorList.add("#9E9E9E");
        colorList.add("#607D8B");
        colorList.add("#FFFFFF");
        colorList.add("#000000");
        return colorList;
    }

    /**
     * Returns true as soon as one component reports isRunning; an empty argument list gives false,
     * and a null element throws NullPointerException.
     */
    public static boolean anyRunning(Animatable... components) {
        for (Animatable component : components) {
            if (component.isRunning()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts each component in argument order and does nothing for an empty list.
     */
    public static void startAll(Animatable... components) {
        for (Animatable component : components) {
            component.start();
        }
    }

    /**
     * Stops each component in argument order, whether or not it is running.
     */
    public static void stopAll(Animatable... components) {
        for (Animatable component : components) {
            component.stop();
        }
    }

    /**
     * True only on a watch that runs below Android N (API 24), or that reports the cn.google
     * feature and runs below Android O. Both the watch check and the feature check are cached, so
     * the answer is fixed for the life of the process.
     */
    @TargetApi(26)
    public static boolean isWearableWithoutPlayStore(Context context) {
        // && binds tighter than ||, so the grouping is watch AND (below N OR (cn.google AND below
        // O)).
        return isWearDevice(context) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || isCnGoogleSupported(context) && !PlatformVersion.isAtLeastO());
    }

    /**
     * Detects a watch by requiring at least the KitKat-watch platform level and the FEATURE_WATCH
     * system feature; the first answer is stored in isWatchDevice and reused even if a different
     * context is passed later.
     */
    @TargetApi(20)
    public static boolean isWearDevice(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (isWatchDevice == null) {
            isWatchDevice = PlatformVersion.isAtLeastKitKatWatch()
                    && packageManager.hasSystemFeature(
                    PackageManager.FEATURE_WATCH);
        }
        return isWatchDevice;
    }

    /**
     * True only when the system advertises both the services_updater feature and
     * cn.google.services; the answer is cached in hasServicesUpdater after the first call.
     */
    public static boolean hasGoogleServicesUpdater(Context context) {
        if (hasServicesUpdater == null) {
            PackageManager packageManager = context.getPackageManager();
            hasServicesUpdater = packageManager.hasSystemFeature("com.google.android.feature.services_updater")
                    && packageManager.hasSystemFeature("cn.google.services");
        }
        return hasServicesUpdater;
    }

    /**
     * Requires Lollipop or later plus the cn.google system feature; the answer is cached in
     * isCnGoogleSupported after the first call.
     */
    @TargetApi(21)
    public static boolean isCnGoogleSupported(Context context) {
        if (isCnGoogleSupported == null) {
            isCnGoogleSupported = PlatformVersion.isAtLeastLollipop()
                    && context.getPackageManager().hasSystemFeature("cn.google");
        }
        return isCnGoogleSupported;
    }

    // Repeats the request while the response carries a redirect URL, at most the given number of times.
    public static <T, TResult, TException extends Throwable> TResult executeWithRedirects(
            int redirects,
            T input,
            Function<T, TResult, TException> fn,
            RetryStrategy<T, TResult> retryStrategy)
            throws TException {
        // With fewer than one allowed attempt, the function still runs once and the retry strategy
        // is not consulted.
        if (redirects < 1) {
            return fn.apply(input);
        }

        TResult result;
        // Each pass applies fn and asks the strategy for the next input, and a null input ends the
        // loop. With redirects 3 and a strategy that never returns null, fn runs three times:
        // after the third call the pre-decrement brings redirects to 0 and the condition fails.
        do {
            result = fn.apply(input);

            input = retryStrategy.shouldRetry(input, result);
        } while (input != null && --redirects >= 1);

        // The result of the last call is returned whether or not the strategy wanted another
        // attempt; exceptions thrown by fn propagate unchanged.
        return result;
    }

    /**
     * Thin delegate to Objects.toStringHelper from the Play services common library.
     */
    public static Objects.ToStringHelper toStringHelper(Object object) {
        return Objects.toStringHelper(object);
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
     * one.equals(two) decides, so the result follows the first argument's equals.
     */
    public static boolean objectsEqual(Object one, Object two) {
        return one == two || (one != null && one.equals(two));
    }

    /**
     * Maps a status code to its constant name, for messages and logs.
     */
    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case -1:
                return "SUCCESS_CACHE";
            case 0:
                return "SUCCESS";
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 4:
                return "SIGN_IN_REQUIRED";
            case 5:
                return "INVALID_ACCOUNT";
            case 6:
                return "RESOLUTION_REQUIRED";
            case 7:
                return "NETWORK_ERROR";
            case 8:
                return "INTERNAL_ERROR";
            case 10:
                return "DEVELOPER_ERROR";
            case 13:
                return "ERROR";
            case 14:
                return "INTERRUPTED";
            case 15:
                return "TIMEOUT";
            case 16:
                return "CANCELED";
            case 17:
                return "API_NOT_CONNECTED";
            case 18:
                return "DEAD_CLIENT";
            // Codes without a case, such as 1, 9, 11 or 12 and anything above 18, fall through to
            // a text that includes the number.
            default:
                return "unknown status code: " + statusCode;
        }
    }

    /**
     * Returns a new list of font file names in a fixed, non-numeric order, with 36 first and 00
     * last. The names carry no folder, because setTypefaceFromAssets adds the fonts/ prefix.
     */
    public static List<String> getFontFileNames() {
        List<String> fileNames = new ArrayList<>();
        fileNames.add("36.ttf");
        fileNames.add("1.ttf");
        fileNames.add("7.ttf");
        fileNames.add("8.ttf");
        fileNames.add("14.ttf");
        fileNames.add("17.ttf");
        fileNames.add("24.ttf");
        fileNames.add("25.ttf");
        fileNames.add("35.ttf");
        fileNames.add("23.ttf");
        fileNames.add("30.ttf");
        fileNames.add("18.ttf");
        fileNames.add("19.ttf");
        fileNames.add("21.ttf");
        fileNames.add("00.ttf");

        return fileNames;
    }

    /**
     * Multiplies by the display density and truncates toward zero: 10 dp at density 2.75 gives 27
     * px, and negative results also truncate toward zero.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }


    /**
     * Starts an object by writing a size placeholder under the object marker 20293 and returns
     * where the payload starts; pass that value to writeBlockSize once every field is written.
     * validateObjectHeader checks for the same marker when reading.
     */
    public static int beginObjectHeader(Parcel parcel) {
        return writeSizePlaceholder(parcel, 20293);
    }

    /**
     * Writes a field header; small sizes are packed into one int, so field 2 with size 4 becomes
     * 0x00040002. The field id is expected to fit in the low 16 bits, since higher bits would mix
     * with the size.
     */
    public static void writeHeader(Parcel parcel, int parameter, int size) {
        // A size of exactly 65535 takes the two-int form because 65535 << 16 would set all the
        // high bits, which readSize treats as the marker for a size stored in the next int.
        if (size >= 65535) {
            parcel.writeInt(parameter | -65536);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(parameter | (size << 16));
        }
    }

    /**
     * Reads the size from the header and throws ParseException unless it equals the fixed size the
     * caller expects, such as 4 for an int or 8 for a long; in the two-int form, the separate size
     * int is consumed from the parcel.
     */
    public static void validateReadSize(Parcel parcel, int parameter, int expectedSize) {
        int actualSize = readSize(parcel, parameter);
        if (actualSize != expectedSize) {
            throw new SafeParcelReader.ParseException("Expected size " + expectedSize + " got " + actualSize
                    + " (0x" + Integer.toHexString(actualSize) + ")", parcel);
        }
    }

    // The field size sits in the upper 16 bits of the header, or in the following int when those bits are all set.
    public static int readSize(Parcel parcel, int parameter) {
        // When the high 16 bits are all set, the size follows as its own int, which the read
        // consumes; otherwise the arithmetic shift and mask extract the packed size, so 0x00040002
        // gives 4.
        if ((parameter & -65536) != -65536) {
            return (parameter >> 16) & 65535;
        } else {
            return parcel.readInt();
        }
    }

    /**
     * Skips a field by moving past its payload; readSize has already consumed any separate size
     * int, so the jump starts right after the header.
     */
    public static void skipField(Parcel parcel, int parameter) {
        int blockSize = readSize(parcel, parameter);
        parcel.setDataPosition(parcel.dataPosition() + blockSize);
    }

    /**
     * Reads and checks an object header, then returns the position where the object's data ends.
     * The caller reads fields until it reaches that position and then confirms it with
     * checkNoOverread.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int blockSize = readSize(parcel, header);
        int start = parcel.dataPosition();
        // The low 16 bits must hold the object marker that beginObjectHeader writes; any other
        // header is rejected with ParseException.
        if ((header & 0xffff) != 20293) {
            throw new SafeParcelReader.ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        // end is start plus size, so start 8 and size 20 give 28. An end below start signals int
        // overflow from a corrupt size, and an end beyond dataSize would read past the parcel;
        // both cases throw ParseException.
        int end = blockSize + start;
        if (end < start || end > parcel.dataSize()) {
            throw new SafeParcelReader.ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /**
     * Throws unless the read position sits exactly at the expected end, which catches both reading
     * too far and stopping short.
     */
    public static void checkNoOverread(Parcel parcel, int start) {
        if (parcel.dataPosition() != start) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + start, parcel);
        }
    }

    /**
     * Compares two lengths supplied by the caller, with the same message format as
     * validateReadSize; it neither reads nor moves the parcel.
     */
    public static void validateWriteSize(Parcel parcel, int actualDataLength, int expectedDataLength) {
        if (actualDataLength != expectedDataLength) {
            throw new SafeParcelReader.ParseException("Expected size " + expectedDataLength + " got " + actualDataLength
                    + " (0x" + Integer.toHexString(actualDataLength) + ")", parcel);
        }
    }

    /**
     * Fills a placeholder reserved by writeSizePlaceholder. start is the payload start it
     * returned, so the size slot is the int just before it, and the payload size is the distance
     * from start to the current position.
     */
    public static void writeBlockSize(Parcel parcel, int start) {
        int position = parcel.dataPosition();
        // Seeks back, writes the size, then restores the position so later writes continue after
        // the payload. For a header at 0, a slot at 4 and a payload running from 8 to 28, it
        // stores 20 at offset 4.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(position - start);
        parcel.setDataPosition(position);
    }

    /**
     * Writes a header in the two-int form with a size of 0, to be overwritten later, and returns
     * the position after both ints, where the payload begins; the two-int form is needed because
     * the final size is not known yet.
     */
    public static int writeSizePlaceholder(Parcel parcel, int parameter) {
        parcel.writeInt(parameter | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * A boolean takes a 4-byte field holding 1 for true and 0 for false; readBoolean treats any
     * non-zero int as true.
     */
    public static void writeBoolean(Parcel parcel, int parameter, boolean result) {
        writeHeader(parcel, parameter, 4);
        parcel.writeInt(result ? 1 : 0);
    }

    /**
     * Like every reader here, it takes as parameter the header int the caller has already read,
     * not the bare field id.
     */
    public static boolean readBoolean(Parcel parcel, int parameter) {
        validateReadSize(parcel, parameter, 4);
        return parcel.readInt() != 0;
    }

    /**
     * Writes a float field behind a packed 4-byte header.
     */
    public static void writeFloat(Parcel parcel, int parameter, float result) {
        writeHeader(parcel, parameter, 4);
        parcel.writeFloat(result);
    }

    /**
     * Throws ParseException when the header size is not 4, before any float is read.
     */
    public static float readFloat(Parcel parcel, int parameter) {
        validateReadSize(parcel, parameter, 4);
        return parcel.readFloat();
    }

    /**
     * Reader for fields written by writeIntField; the size must be 4.
     */
    public static int readInt(Parcel parcel, int parameter) {
        validateReadSize(parcel, parameter, 4);
        return parcel.readInt();
    }

    /**
     * A long uses a packed 8-byte header, and readLong requires exactly that size.
     */
    public static void writeLong(Parcel parcel, int parameter, long result) {
        writeHeader(parcel, parameter, 8);
        parcel.writeLong(result);
    }

    public static long readLong(Parcel parcel, int parameter) {
        validateReadSize(parcel, parameter, 8);
        return parcel.readLong();
    }

    /**
     * Writes the bundle inside a placeholder frame that writeBlockSize closes once the bundle data
     * is in place.
     */
    public static void writeBundle(Parcel parcel, int parameter, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            // The nullable writers here all share one rule: a null value is omitted entirely, or,
            // when writeNull is set, written as a size-0 header that the matching reader turns
            // into null.
            if (writeNull) {
                writeHeader(parcel, parameter, 0);
            }
            return;
        }
        // start is the payload start returned by the placeholder; writeBlockSize must receive
        // exactly this value to find the size slot.
        int start = writeSizePlaceholder(parcel, parameter);
        parcel.writeBundle(bundle);
        writeBlockSize(parcel, start);
    }

    /**
     * The position after the size is saved, so that after the bundle is read the cursor can jump
     * to exactly the end of the block, however much the bundle read consumed.
     */
    public static Bundle readBundle(Parcel parcel, int parameter) {
        int blockSize = readSize(parcel, parameter);
        int dataPosition = parcel.dataPosition();
        // A size of 0 means the writer stored null, and nothing beyond the header is read.
        if (blockSize == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle();
        // Jumping to the saved position plus the size skips any padding or unread bytes, so the
        // next header is read from the right place.
        parcel.setDataPosition(dataPosition + blockSize);
        return bundle;
    }

    /**
     * A byte array uses the same placeholder framing; Parcel writes the array length before the
     * bytes, and createByteArray reads both back.
     */
    public static void writeByteArray(Parcel parcel, int parameter, byte[] bytes, boolean writeNull) {
        if (bytes == null) {
            if (writeNull) {
                writeHeader(parcel, parameter, 0);
            }
            return;
        }
        int start = writeSizePlaceholder(parcel, parameter);
        parcel.writeByteArray(bytes);
        writeBlockSize(parcel, start);
    }

    /**
     * Returns null for a size-0 field; otherwise it reads the array and jumps to the recorded
     * block end.
     */
    public static byte[] readByteArray(Parcel parcel, int parameter) {
        int blockSize = readSize(parcel, parameter);
        int dataPosition = parcel.dataPosition();
        if (blockSize == 0) {
            return null;
        }
        byte[] createByteArray = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + blockSize);
        return createByteArray;
    }

    /**
     * A binder is framed the same way, with writeStrongBinder as the payload.
     */
    public static void writeBinder(Parcel parcel, int parameter, IBinder representation, boolean writeNull) {
        if (representation == null) {
            if (writeNull) {
                writeHeader(parcel, parameter, 0);
            }
            return;
        }
        int start = writeSizePlaceholder(parcel, parameter);
        parcel.writeStrongBinder(representation);
        writeBlockSize(parcel, start);
    }

    /**
     * Reads a binder from a sized block, or returns null for a size-0 field, and leaves the cursor
     * at the block end.
     */
    public static IBinder readBinder(Parcel parcel, int parameter) {
        int blockSize = readSize(parcel, parameter);
        int dataPosition = parcel.dataPosition();
        if (blockSize == 0) {
            return null;
        }
        IBinder strongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(dataPosition + blockSize);
        return strongBinder;
    }

    /**
     * A string is written with Parcel.writeString inside a placeholder frame; an empty string
     * still gives a non-zero block, so it reads back as an empty string rather than null.
     */
    public static void writeString(Parcel parcel, int parameter, String representation, boolean writeNull) {
        if (representation == null) {
            if (writeNull) {
                writeHeader(parcel, parameter, 0);
            }
            return;
        }
        int start = writeSizePlaceholder(parcel, parameter);
        parcel.writeString(representation);
        writeBlockSize(parcel, start);
    }

    /**
     * A size of 0 gives null; otherwise readString consumes the string and the cursor is set to
     * the block end.
     */
    public static String readString(Parcel parcel, int parameter) {
        int blockSize = readSize(parcel, parameter);
        int dataPosition = parcel.dataPosition();
        if (blockSize == 0) {
            return null;
        }
        String readString = parcel.readString();
        parcel.setDataPosition(dataPosition + blockSize);
        return readString;
    }

    /**
     * A string array goes through writeStringArray, which records the element count before the
     * elements, inside the usual frame.
     */
    public static void writeStringArray(Parcel parcel, int parameter, String[] representation, boolean writeNull) {
        if (representation == null) {
            if (writeNull) {
                writeHeader(parcel, parameter, 0);
            }
            return;
        }
        int start = writeSizePlaceholder(parcel, parameter);
        parcel.writeStringArray(representation);
        writeBlockSize(parcel, start);
    }

    /**
     * Reads a string array with createStringArray, or returns null for a size-0 field.
     */
    public static String[] readStringArray(Parcel parcel, int parameter) {
        int blockSize = readSize(parcel, parameter);
        int dataPosition = parcel.dataPosition();
        if (blockSize == 0) {
            return null;
        }
        String[] createStringArray = parcel.createStringArray();
        parcel.setDataPosition(dataPosition + blockSize);
        return createStringArray;
    }

    /**
     * A list is written with writeStringList inside the same frame, and readStringList returns it
     * as an ArrayList.
     */
    public static void writeStringList(Parcel parcel, int parameter, List<String> list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, parameter, 0);
            }
            return;
        }
        int start = writeSizePlaceholder(parcel, parameter);
        parcel.writeStringList(list);
        writeBlockSize(parcel, start);
    }

    /**
     * A size of 0 gives null; an empty list still has a non-zero block that holds its count, so it
     * reads back as an empty list.
     */
    public static ArrayList<String> readStringList(Parcel parcel, int parameter) {
        int blockSize = readSize(parcel, parameter);
        int dataPosition = parcel.dataPosition();
        if (blockSize == 0) {
            return null;
        }
        ArrayList<String> list = parcel.createStringArrayList();
        parcel.setDataPosition(dataPosition + blockSize);
        return list;
    }



    /**
     * Writes an array of parcelables as a count followed by one entry per element, all inside a
     * sized frame. A null element is written as a single 0 int; any other element goes through
     * writeParcelableWithLength, which prefixes it with its byte length.
     */
    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int parameter, T[] representation, int flags, boolean writeNull) {
        if (representation == null) {
            if (writeNull) {
                writeHeader(parcel, parameter, 0);
            }
            return;
        }
        int start = writeSizePlaceholder(parcel, parameter);
        int length = representation.length;
        // The element count comes first, so a reader learns how many entries to expect before any
        // element data.
        parcel.writeInt(length);
        for (int i = 0; i < length; i++) {
            Parcelable parcelable = representation[i];
            if (parcelable == null) {
                // A 0 in the slot marks a null element; a non-null element carries its byte length
                // in that slot instead.
                parcel.writeInt(0);
            } else {
                writeParcelableWithLength(parcel, parcelable, flags);
            }
        }
        writeBlockSize(parcel, start);
    }


    /**
     * Writes an int slot and then the parcelable's own data, and afterwards rewrites the slot with
     * the number of bytes the data took. For a parcelable that writes 12 bytes, the output is the
     * int 12 followed by those 12 bytes.
     */
    public static <T extends Parcelable> void writeParcelableWithLength(Parcel parcel, T parcelable, int flags) {
        int startDataPosition = parcel.dataPosition();
        // The 1 is only a temporary value, replaced by the real size once writeToParcel has run.
        parcel.writeInt(1);
        int payloadStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int size = parcel.dataPosition() - payloadStart;
        // After the size is written into the slot, the cursor moves to the end of the payload
        // rather than staying just after the slot, so later writes do not overwrite the element
        // data.
        parcel.setDataPosition(startDataPosition);
        parcel.writeInt(size);
        parcel.setDataPosition(payloadStart + size);
    }



    /**
     * Writes a single parcelable inside a placeholder frame by calling writeToParcel directly,
     * with no class name, so the reader must supply the matching Creator.
     */
    public static void writeParcelableField(Parcel parcel, int parameter, Parcelable representation, int flags, boolean writeNull) {
        if (representation == null) {
            if (writeNull) {
                writeHeader(parcel, parameter, 0);
            }
            return;
        }
        int start = writeSizePlaceholder(parcel, parameter);
        representation.writeToParcel(parcel, flags);
        writeBlockSize(parcel, start);
    }

    /**
     * Reads a single parcelable with the given Creator and then jumps to the block end, so a
     * Creator that reads fewer bytes than were written still leaves the cursor in the right place;
     * a size of 0 gives null.
     */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, int parameter, Parcelable.Creator<T> creator) {
        int blockSize = readSize(parcel, parameter);
        int dataPosition = parcel.dataPosition();
        if (blockSize == 0) {
            return null;
        }
        T createFromParcel = creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + blockSize);
        return createFromParcel;
    }

    /**
     * Reads an array with the platform's createTypedArray and the given Creator, then moves to the
     * recorded block end; a size of 0 gives null.
     */
    public static <T> T[] readTypedArray(Parcel parcel, int parameter, Parcelable.Creator<T> creator) {
        int blockSize = readSize(parcel, parameter);
        int dataPosition = parcel.dataPosition();
        if (blockSize == 0) {
            return null;
        }
        T[] createTypedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(blockSize + dataPosition);
        return createTypedArray;
    }

    /**
     * An activity counts as alive when it is non-null, not destroyed and not finishing; checking
     * this before touching views or showing dialogs avoids working on a screen that is being torn
     * down.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isDestroyed()) {
            return false;
        }
        return !activity.isFinishing();
    }


    /**
     * Returns false for null, empty or whitespace-only paths before touching the file system.
     */
    public static boolean isFileExisting(String filePath) {
        if (filePath == null || filePath.trim().length() <= 0) return false;

        boolean exist;

        // File.exists can throw SecurityException, and any exception here is reported as false.
        try {
            File file = new File(filePath);
            exist = file.exists();
        } catch (Exception ex) {
            return false;
        }

        return exist;
    }

    /**
     * Writes an int field behind a packed 4-byte header; readInt is the matching reader.
     */
    public static void writeIntField(Parcel parcel, int parameter, int value) {
        writeHeader(parcel, parameter, 4);
        parcel.writeInt(value);
    }

    /**
     * Rebuilds a collage layout from a saved Info record: type 0 selects DefaultCollageLayout, and
     * any other value selects AlternateCollageLayout.
     */
    public static Collage_Layout createLayoutFromInfo(Collage_Layout.Info info) {
        Collage_Layout layout;
        if (info.type == 0) {
            layout = new DefaultCollageLayout(info);
        } else {
            layout = new AlternateCollageLayout(info);
        }
        layout.setOuterBounds(new RectF(info.left, info.top, info.right, info.bottom));
        layout.layout();
        layout.setColor(info.color);
        layout.setRadian(info.radian);
        layout.setPadding(info.padding);
        // The saved line endpoints are copied onto the layout's lines by index after layout() has
        // run, so they replace the positions layout() gave them. lineInfos must have no more
        // entries than getLines(), or get(idx) throws IndexOutOfBoundsException; the values are
        // written into the PointF objects that startPoint() and endPoint() return.
        int size = info.lineInfos.size();
        for (int idx = 0; idx < size; idx ++) {
            Collage_Layout.LineInfo lineInfo = info.lineInfos.get(idx);
            CollageLine mLine = layout.getLines().get(idx);
            mLine.startPoint().x = lineInfo.startX;
            mLine.startPoint().y = lineInfo.startY;
            mLine.endPoint().x = lineInfo.endX;
            mLine.endPoint().y = lineInfo.endY;
        }
        // sortAreas and update run only after every line holds its saved position.
        layout.sortAreas();
        layout.update();
        return layout;
    }

    // Builds a line across the area at the given ratio and records the lines it attaches to.
    public static AreaLine createLine(CollageArea area, CollageLine.Direction direction, float ratio) {
        // Computes the endpoints for a line placed at ratio across the area. For an area with left
        // 0, top 100, width 400 and height 300, HORIZONTAL with ratio 0.25 gives a line at y 175
        // from x 0 to 400, and VERTICAL with ratio 0.5 gives a line at x 200 from y 100 to 400.
        PointF start = new PointF();
        PointF end = new PointF();
        // Any other direction leaves both points at (0, 0) and skips the attachment step below.
        if (direction == CollageLine.Direction.HORIZONTAL) {
            start.x = area.left();
            start.y = area.top() + area.height() * ratio;
            end.x = area.right();
            end.y = area.top() + area.height() * ratio;
        } else if (direction == CollageLine.Direction.VERTICAL) {
            start.x = area.left() + area.width() * ratio;
            start.y = area.top();
            end.x = area.left() + area.width() * ratio;
            end.y = area.bottom();
        }
        AreaLine line = new AreaLine(start, end);
        // A horizontal line ends on the area's left and right lines and is bounded by its top and
        // bottom lines; a vertical line ends on the top and bottom lines, with lowerLine set to
        // the right line and upperLine to the left one.
        if (direction == CollageLine.Direction.HORIZONTAL) {
            line.attachStart = area.lineLeft;
            line.attachEnd = area.lineRight;
            line.lowerLine = area.lineBottom;
            line.upperLine = area.lineTop;
        } else if (direction == CollageLine.Direction.VERTICAL) {
            line.attachStart = area.lineTop;
            line.attachEnd = area.lineBottom;
            line.lowerLine = area.lineRight;
            line.upperLine = area.lineLeft;
        }
        line.offsetRatio = ratio;
        return line;
    }


    /**
     * Returns every layout for a piece count, grid variants first and then template variants, each
     * constructed with indices from 0 up to its variant count. For example, 1 gives 4 grid and 6
     * template layouts (10 in all), 7 gives 1 grid and 9 template layouts, and 5, 8 or 9 give
     * templates only because those counts have no grid case. Any other value returns an empty
     * list.
     */
    public static List<Collage_Layout> buildCollageLayouts(int layoutIndex) {
        List<Collage_Layout> layouts = new ArrayList<Collage_Layout>();

        List<Collage_Layout> gridLayouts = new ArrayList<Collage_Layout>();
        switch (layoutIndex) {
            case 1:
                for (int i = 0; i < 4; i++) {
                    gridLayouts.add(new OnePieceGridLayout(i));
                }
                break;
            case 2:
                for (int i = 0; i < 2; i++) {
                    gridLayouts.add(new TwoPieceGridLayout(i));
                }
                break;
            case 3:
                for (int i = 0; i < 6; i++) {
                    gridLayouts.add(new ThreePieceGridLayout(i));
                }
                break;
            case 4:
                for (int i = 0; i < 7; i++) {
                    gridLayouts.add(new FourPieceGridLayout(i));
                }
                break;
            case 7:
                for (int i = 0; i < 1; i++) {
                    gridLayouts.add(new SevenPieceGridLayout(i));
                }
                break;
            case 6:
                for (int i = 0; i < 2; i++) {
                    gridLayouts.add(new SixPieceGridLayout(i));
                }
                break;
        }
        // Grid layouts are added before templates, so list positions follow that order.
        layouts.addAll(gridLayouts);

        List<Collage_Layout> templateLayouts = new ArrayList<Collage_Layout>();
        switch (layoutIndex) {
            case 1:
                for (int i = 0; i < 6; i++) {
                    templateLayouts.add(new OnePieceTemplateLayout(i));
                }
                break;
            case 2:
                for (int i = 0; i < 6; i++) {
                    templateLayouts.add(new TwoPieceTemplateLayout(i));
                }
                break;
            case 3:
                for (int i = 0; i < 6; i++) {
                    templateLayouts.add(new ThreePieceTemplateLayout(i));
                }
                break;
            case 4:
                for (int i = 0; i < 8; i++) {
                    templateLayouts.add(new FourPieceTemplateLayout(i));
                }
                break;
            case 5:
                for (int i = 0; i < 17; i++) {
                    templateLayouts.add(new FivePieceTemplateLayout(i));
                }
                break;
            case 6:
                for (int i = 0; i < 12; i++) {
                    templateLayouts.add(new SixPieceTemplateLayout(i));
                }
                break;
            case 7:
                for (int i = 0; i < 9; i++) {
                    templateLayouts.add(new SevenPieceTemplateLayout(i));
                }
                break;
            case 8:
                for (int i = 0; i < 11; i++) {
                    templateLayouts.add(new EightPieceTemplateLayout(i));
                }
                break;
            case 9:
                for (int i = 0; i < 8; i++) {
                    templateLayouts.add(new NinePieceTemplateLayout(i));
                }
                break;

        }
        layouts.addAll(templateLayouts);

        return layouts;
    }

}
