// Stand-in for org.wysaid.nativePort.CGEImageHandler (android-gpuimage-plus, native renderer not served).
// It keeps the filter it is given and counts the runs; the picture is left as it is.
package org.wysaid.nativePort;

public class CGEImageHandler {
    public long filterAddress;
    public int processCount;

    public void setFilterWithAddres(long address) {
        filterAddress = address;
    }

    public void processFilters() {
        processCount++;
    }
}
