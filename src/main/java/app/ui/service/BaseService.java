package app.ui.service;

import app.lookup.ComponentLookup;

/**
 * Service marker that adds nothing beyond ComponentLookup.
 */
public interface BaseService extends ComponentLookup {
}
