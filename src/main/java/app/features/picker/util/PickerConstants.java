/*
 * Permission groups: storage read, camera together with storage write, and storage write alone for
 * saving a photo.
 */
package app.features.picker.util;

import android.Manifest;

/**
 * Permissions the pickers and the camera ask for
 */
public class PickerConstants {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_SAVE_PHOTO = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
