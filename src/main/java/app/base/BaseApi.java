/*
 * Marker interface that adds no members beyond those inherited from BaseMarker.
 */
package app.base;

import app.ui.marker.BaseMarker;


public interface BaseApi extends BaseMarker {
}
