/*
 * Dialog button handler that cancels the dialog and opens this app's details page in the system
 * settings, where its permissions can be changed.
 */
package app.rating;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PermissionSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

        // Open this app's details page in the system settings
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package",
                activity.getPackageName(),
                null));

        // Request code 101 lets the activity recognise this settings screen's result in
        // onActivityResult.
        activity.startActivityForResult(intent, 101);
    }
}
