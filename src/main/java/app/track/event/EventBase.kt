package app.track.event

import app.base.lib.track.event.BaseTrackEvent

/** 事件对象的基类，TrackEventManager 以此名称使用 */
typealias EventBase = BaseTrackEvent
