/*
 * An error event with no properties or behavior of its own beyond BaseTrackEvent.
 */
package com.dz.business.track.events.sensor;

import app.base.lib.track.event.BaseTrackEvent;

public final class ErrorTE extends BaseTrackEvent {
}
