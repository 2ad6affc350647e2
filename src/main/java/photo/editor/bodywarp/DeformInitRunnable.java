/*
 * Creates the mesh deform filter on the GL thread and attaches it to the surface's image handler.
 * The mesh size comes from sourceBitmap, scaled down to fit the render viewport.
 */
package photo.editor.bodywarp;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;

public class DeformInitRunnable implements Runnable {
    public final BodyWarpFragment fragment;

    public DeformInitRunnable(BodyWarpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        float width = (float) fragment.sourceBitmap.getWidth();
        float height = (float) fragment.sourceBitmap.getHeight();
        // shrink the deform mesh so it fits the render viewport
        float ratio = Math.min(((float) fragment.glSurfaceView.getRenderViewport().width) / width, ((float) fragment.glSurfaceView.getRenderViewport().height) / height);
        // Scaling only ever shrinks: a 2000×1000 bitmap in a 1000×800 viewport gives min(0.5, 0.8)
        // = 0.5 and a 1000×500 mesh, while smaller bitmaps keep their size.
        if (ratio < 1.0f) {
            width *= ratio;
            height *= ratio;
        }
        fragment.deformFilter = CGEDeformFilterWrapper.create((int) width, (int) height, 10);
        if (fragment.deformFilter != null) {
            fragment.deformFilter.setUndoSteps(200);
            CGEImageHandler handler = fragment.glSurfaceView.getImageHandler();
            handler.setFilterWithAddres(fragment.deformFilter.getNativeAddress());
            handler.processFilters();
        }
    }
}
