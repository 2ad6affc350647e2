package app.rating;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PermissionSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

        // Open this app's details page in the system settings
        Activity currentActivity = this.activity;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package",
                currentActivity.getPackageName(),
                (String) null));

        currentActivity.startActivityForResult(intent, 101);
    }
}
