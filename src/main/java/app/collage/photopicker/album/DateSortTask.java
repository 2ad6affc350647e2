/*
 * Sorts the activity's album list newest first on a background thread, with the activity's
 * progress dialog open while the sort runs.
 */
package app.collage.photopicker.album;

import android.os.AsyncTask;

import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;

import java.util.Collections;

public class DateSortTask extends AsyncTask<String, String, Void> {
    public final PickImage_Activity activity;

    public DateSortTask(final PickImage_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(String... params) {
        // The activity's list is sorted in place off the UI thread; the adapter only learns of the
        // new order through refreshAlbums afterwards.
        Collections.sort(activity.albumList, new DateDescComparator(this));
        return null;
    }

    @Override
    public void onPreExecute() {
        activity.progressDialog.show();
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs on the UI thread once the sort is done, so the refreshed list shows before the
        // dialog closes.
        activity.refreshAlbums();
        activity.progressDialog.dismiss();
    }
}
