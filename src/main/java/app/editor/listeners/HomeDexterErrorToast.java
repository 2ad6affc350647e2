package app.editor.listeners;

import android.widget.Toast;

import com.editphoto.photoeditorpro.photoeffects.activities.Home_Activity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Shows a toast when Dexter encounters an error.
 */
public class HomeDexterErrorToast implements PermissionRequestErrorListener {
    // A reference to the activity where toast will be shown.
    public final Home_Activity activity;

    public HomeDexterErrorToast(Home_Activity activity) {
        this.activity = activity;

    }

    /**
     * Every DexterError gives the same short toast, and the error itself is not shown.
     */
    @Override
    public void onError(DexterError error) {
        Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
