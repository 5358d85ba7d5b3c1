/*
 * Memberless marker interface with no behaviour of its own.
 */
package app.ui.marker;

public interface BaseMarker {
}
