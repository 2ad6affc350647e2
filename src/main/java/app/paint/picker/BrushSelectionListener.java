/*
 * Declares no methods; BrushAdapter stores it and casts it to reach the editor.
 */
package app.paint.picker;

public interface BrushSelectionListener {
}
