/*
 * Sorts the shared static image list on a background thread by mode: 0 by name, 1 by thumbnail
 * file size, 2 by date. Afterwards, on the UI thread, it puts a new grid adapter over the sorted
 * list. The progress dialog stays open from before the sort until the grid is rebuilt.
 */
package app.collage.photopicker.album;

import android.os.AsyncTask;
import android.view.View;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;

import java.util.Collections;

public class SortTask extends AsyncTask<String, String, Void> {
    public final int mode;
    public final PickImage_Activity activity;

    public SortTask(final PickImage_Activity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public Void doInBackground(String... params) {
        if (mode == 0) {
            try {
                // Only the name sort catches exceptions; if it fails, the failure is ignored and
                // the grid is still rebuilt in onPostExecute.
                Collections.sort(PickImage_Activity.imageList, new NameComparator(this));
            } catch (Exception ignored) {

            }
        } else if (mode == 1) {
            Collections.sort(PickImage_Activity.imageList, new SizeComparator(this));
        } else if (mode == 2) {
            Collections.sort(PickImage_Activity.imageList, new DateComparator(this));
        }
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
        // A new adapter replaces the static one, so the grid rebinds every cell in the new order.
        // Its listener must be set again, because a fresh adapter starts with none.
        PickImage_Activity.imageAdapter = new ImageGridAdapter(activity, R.layout.piclist_row_list_album, PickImage_Activity.imageList);
        PickImage_Activity.imageAdapter.listener = activity;
        activity.imageGridView.setAdapter(PickImage_Activity.imageAdapter);
        activity.imageGridView.setVisibility(View.GONE);
        activity.imageGridView.setVisibility(View.VISIBLE);
        activity.progressDialog.dismiss();
    }
}
