/*
 * Started on a worker thread; its only job is to post, through the given handler, a task that
 * scrolls the activity's selected-image strip to its right end. The handler must be bound to the
 * UI thread, because fullScroll touches views.
 */
package app.collage.photopicker.album;

import android.os.Handler;
import android.view.View;

import com.editphoto.photoeditorpro.photoeffects.features.collage.photopicker.PickImage_Activity;

public class ScrollToEndRunnable implements Runnable {
    
    public final PickImage_Activity activity;
    public final Handler handler;
    
    public ScrollToEndRunnable(final PickImage_Activity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.selectedScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }
    
}
