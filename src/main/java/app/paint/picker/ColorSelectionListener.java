/*
 * Callback receiving the chosen palette entry as a colour string that Color.parseColor can read.
 */
package app.paint.picker;

public interface ColorSelectionListener {
    void onColorSelected(String color);
}
