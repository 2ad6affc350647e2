/*
 * Orders albums alphabetically by name, ignoring case, so "beach" and "Beach" compare as equal.
 */
package app.collage.photopicker.album;

import java.util.Comparator;

public class NameComparator implements Comparator<Object> {

    public NameComparator(SortTask task) {
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        Album item1 = (Album) obj1;
        return item1.name.compareToIgnoreCase(((Album) obj2).name);
    }
}
