/*
 * Empty marker interface; it declares no methods or constants.
 */
package app.ui.dialog;

public interface EventMarker {
}
