/*
 * Empty marker type that bounds the callback types EventSource hands out.
 */
package app.base.component.event;

public interface EventMarker {
}
