/*
 * Orders albums newest first by the last-modified time of the file at each album's path. A path
 * that does not exist reads as time 0, so it sorts last.
 */
package app.collage.photopicker.album;

import java.io.File;
import java.util.Comparator;

public class DateComparator implements Comparator<Object> {

    public DateComparator(SortTask task) {
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        File file = new File(((Album) obj1).path);
        File file2 = new File(((Album) obj2).path);
        return file.lastModified() > file2.lastModified() ? -1 : file.lastModified() == file2.lastModified() ? 0 : 1;
    }
}
