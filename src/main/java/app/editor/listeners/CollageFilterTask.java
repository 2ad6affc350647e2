/*
 * Blurs the chosen background item's bitmap on a worker thread and sets the result as the collage
 * view's background. AsyncTask runs onPreExecute on the UI thread to show the loading indicator,
 * then doInBackground off the UI thread, then onPostExecute back on the UI thread to hide the
 * indicator and apply the blurred bitmap.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.editphoto.photoeditorpro.photoeffects.activities.Collage_Activity;

import app.editor.features.collage.background.BackgroundAdapter;
import app.editor.imaging.BitmapHelper;

/**
 * Sets a blurred copy of the selected background on the collage view.
 * <p>
 * The blurring is performed on a separate thread of execution.
 */
public class CollageFilterTask extends AsyncTask<Void, Void, Bitmap> {
    public final Collage_Activity activity;
    public final BackgroundAdapter.BackgroundItem backgroundItem;

    public CollageFilterTask(Collage_Activity activity, BackgroundAdapter.BackgroundItem item) {
        super();
        this.activity = activity;
        this.backgroundItem = item;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        // The cast requires the item's drawable to be a BitmapDrawable; any other drawable type
        // throws ClassCastException here.
        return BitmapHelper.blur(((BitmapDrawable) this.backgroundItem.drawable).getBitmap(), 5.0f);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        this.activity.showLoading(false);
        this.activity.collageView.setBackground(new BitmapDrawable(this.activity.getResources(), bitmap));
    }

    @Override
    public void onPreExecute() {
        activity.showLoading(true);
    }
}
