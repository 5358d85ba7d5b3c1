/*
 * Holds one shelf carousel item as parsed from data, and reports user actions on it to tracking.
 */
package com.dz.business.shelf.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.StrategyInfo
import com.dz.business.base.data.bean.UserTacticInfoBean
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.trace.SourceNode

/**
 * 书架轮播
 *
 */
data class Banner(
    var action: String? = null,
    /**
     * 描述
     */
    var description: String? = null,
    /**
     * 展示图
     */
    var img: String? = null,
    /**
     * 标题
     */
    var title: String? = null,
    /**
     * 副标题
     */
    var subTitle: String? = null,
    var type: Int? = null,
    var activityId: String? = null,
    val id: String?,
    val userTacticInfo: UserTacticInfoBean?,
    var sourceNode: SourceNode? = null,
    var bigDataDotInfoVo: StrategyInfo?
) : BaseBean() {
    /**
     * Builds one position-action event from the item's activity id, id, tactic info and title,
     * lets the event parse the item's action string, then sends it; the caller supplies the action
     * code.
     */
    fun trackToSensor(action: Int) {
        DzTrackEvents.instance.getPositionActionEvent()
            .setAction(action)
            .setActivityId(activityId)
            .setOtypeId(id)
            .apply { setTacticInfo(userTacticInfo) }
            .setTitle(title).apply {
                parseScheme(this@Banner.action)
                track()
            }
    }
}
