package common.helpers;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Tab text colours.
 */
public class ColorHelper {

    // Sets the text colour of the view from a colour resource
    public static void applyColor(Context context, int colorRes, TextView view) {
        // colorRes must be a colour resource id, which is resolved against the given context.
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
