package app.component

/**
 * Marker for the event interfaces served by [ComponentRegistry.of]: each of their methods
 * returns a [LiveValue] shared by every caller of the same interface and method.
 */
interface ComponentLookup
