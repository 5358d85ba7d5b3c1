package app.modules.business.track.utils

import app.base.lib.track.event.BaseTrackEvent
import app.track.event.EventParamUtils

/** Adds one property to the event (null is not sent), as the batch order dialog's page view does. */
fun BaseTrackEvent.addParam(key: String, value: Any?) = EventParamUtils.put(this, key, value)
