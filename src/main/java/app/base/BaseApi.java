package app.base;

import app.ui.marker.BaseMarker;

import g.e_2;

/**
 * Adds no members of its own; it only extends BaseMarker.
 */
@e_2
public interface BaseApi extends BaseMarker {
}
