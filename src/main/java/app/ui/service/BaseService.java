/*
 * Marker for services that adds nothing beyond what ComponentLookup declares.
 */
package app.ui.service;

import app.component.ComponentLookup;

public interface BaseService extends ComponentLookup {
}
