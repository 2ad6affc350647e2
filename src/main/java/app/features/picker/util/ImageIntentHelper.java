/*
 * Builds a camera capture intent that writes into a fresh JPEG file. createIntent calls
 * createImageFile, which makes the file and records its path in currentPhotoPath. It then wraps
 * that file in a FileProvider content URI and grants the receiving app read and write access to
 * it.
 */
package app.features.picker.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Makes the camera intent: a new picture file, handed to the camera app through the FileProvider
 */
public class ImageIntentHelper {
    /**
     * Must match the authority of a FileProvider declared for the app, or getUriForFile throws.
     */
    public static final String AUTHORITY = "com.editphoto.photoeditorpro.photoeffects.provider";

    public final Context context;
    /**
     * Path of the last file made; each call of createIntent replaces it with a new one.
     */
    public String currentPhotoPath;

    public ImageIntentHelper(Context context) {
        this.context = context;
    }

    public File createImageFile() throws IOException {
        // The timestamp only goes down to the second. createTempFile adds a unique part, so two
        // files made in the same second still get different names.
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + "_";
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // Throws only when the folder is missing and cannot be made.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can't create folder " + dir);
        }
        File image = File.createTempFile(name, ".jpg", dir);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public Intent createIntent() throws IOException {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, createImageFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
