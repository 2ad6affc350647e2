// Stand-in for org.wysaid.nativePort.CGEDeformFilterWrapper (android-gpuimage-plus, native renderer not served).
// Deform calls are accepted and recorded in calls; they change no pixels.
package org.wysaid.nativePort;

import java.util.ArrayList;
import java.util.List;

public class CGEDeformFilterWrapper {
    private static long nextAddress = 1;
    public final long address;
    public final List<String> calls = new ArrayList<>();

    private CGEDeformFilterWrapper() {
        synchronized (CGEDeformFilterWrapper.class) {
            address = nextAddress++;
        }
    }

    /**
     * Width, height and stride are ignored in this stub, whereas the library's create builds its
     * native deform mesh from them.
     */
    public static CGEDeformFilterWrapper create(int width, int height, float stride) {
        return new CGEDeformFilterWrapper();
    }

    public synchronized void setUndoSteps(int steps) {
        calls.add("undoSteps " + steps);
    }

    public long getNativeAddress() {
        return address;
    }

    public synchronized void restore() {
        calls.add("restore");
    }

    public synchronized void forwardDeform(float startX, float startY, float endX, float endY, float w, float h, float radius, float intensity) {
        calls.add("forward " + startX + "," + startY + " " + endX + "," + endY);
    }

    public synchronized void bloatDeform(float x, float y, float w, float h, float radius, float intensity) {
        calls.add("bloat " + x + "," + y + " r" + radius);
    }

    public synchronized void wrinkleDeform(float x, float y, float w, float h, float radius, float intensity) {
        calls.add("wrinkle " + x + "," + y + " r" + radius);
    }

    public synchronized void release(boolean now) {
        calls.add("release");
    }
}
