/*
 * Routes the base tracking calls: a page event is sent as a PV event, and user info sets the
 * Tracker's user id and then refreshes its public properties. The channel is only held in this
 * instance.
 */
package app.track

import app.core.business.track.data.TrackInfo
import com.dz.business.base.api.BBaseTrack
import com.dz.business.base.data.bean.UserInfo
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.tracker.Tracker

/**
 * BBaseTrack 的实现：页面事件上报 Hive PV，用户信息同步到神策。
 */
class TeenagerTrackImpl : BBaseTrack {

    private var channel: String? = null

    /** 以页面标识 [tag] 作为 ptype 上报 PV */
    override fun reportPageEvent(tag: String?) {
        DzTrackEvents.instance.getHivePvEvent().setPType(tag.orEmpty()).track()
    }

    override fun setUserInfo(info: UserInfo) {
        Tracker.setUserId(info.userId.orEmpty())
        Tracker.updatePubProperties()
    }

    override fun setChannel(channel: String?) {
        this.channel = channel
    }

    /**
     * A null or never-set channel reads as an empty string.
     */
    override fun getChannel(): String = channel.orEmpty()

    override fun getUserId(): String = TrackInfo.userId()
}
