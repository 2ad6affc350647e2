package app.tools;

/**
 * The tool currently open in the editor.
 */
public enum EditMode {
    NONE, BRUSH, STICKER, TEXT, FILTER, ADJUST, CROP, INSTA, MOSAIC, BEAUTY, SPLASH
}
