package app.core.lib.track.event

import app.base.lib.track.event.BaseTrackEvent

/** 带参数的神策事件基类 */
abstract class TrackEvent : BaseTrackEvent()
