/*
 * Holds one picker entry's display name, thumbnail file path and folder or file path, and orders
 * entries naturally by comparing their path strings.
 */
package app.collage.photopicker.album;

public class Album implements Comparable {
    public String name;
    public String thumbnail;
    public String path;

    public Album(String name, String thumbnail, String path) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.path = path;
    }

    @Override
    public int compareTo(Object obj) {
        return this.path.compareTo(((Album) obj).path);
    }
}
