/*
 * Marker interface with no methods, used as ImageGridAdapter's click target type.
 */
package app.collage.photopicker.album;

public interface ImageSelectListener {
}
