/*
 * Orders images by the byte size of each thumbnail file, largest first. The first step gives 1
 * when obj1 is larger, and the second step flips it, so 5000 against 2000 bytes returns -1.
 */
package app.collage.photopicker.album;

import java.io.File;
import java.util.Comparator;

public class SizeComparator implements Comparator<Object> {

    public SizeComparator(SortTask task) {
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        File file = new File(((Album) obj1).thumbnail);
        File file2 = new File(((Album) obj2).thumbnail);
        int result = file.length() > file2.length() ? 1 : file.length() == file2.length() ? 0 : -1;
        return result <= 0 ? (result >= 0 ? 0 : 1) : -1;
    }
}
