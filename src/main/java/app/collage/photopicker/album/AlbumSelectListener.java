/*
 * Marker interface with no methods, used as AlbumAdapter's click target type.
 */
package app.collage.photopicker.album;

public interface AlbumSelectListener {
}
