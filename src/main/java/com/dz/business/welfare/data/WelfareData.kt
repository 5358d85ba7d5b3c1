package com.dz.business.welfare.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseOperationBean
import com.dz.business.base.data.bean.UserTacticInfoBean
import com.dz.business.track.events.DzTrackEvents

/** Answer of the welfare request (1501): sign-in, the three task groups and the pendant. */
data class WelfareData(
    val sign: Sign? = null,
    val newUser: WelfareItem? = null,//新手福利
    val daily: WelfareItem? = null,//每日任务
    val permanent: WelfareItem? = null,//成就任务
    val pendant: Pendant? = null,//挂件
    val popupWindow: Pendant? = null,//弹窗
    var refreshActionType: Int = 0//本次刷新由哪个操作类型触发，0为全部
) : BaseBean()

/** A group of tasks. */
data class WelfareItem(val title: String? = null, val items: List<DailyItem> = emptyList()) : BaseBean()

/**
 * One task: status 0 not done (its button leads to where it is done), 1 done and its award can be
 * collected, 2 collected.
 */
data class DailyItem(
    val actionType: Int = 0,
    val title: String? = null,
    val subTitle: String? = null,
    val award: Int = 0,
    val status: Int = 0,
    val buttonText: String? = null,
    val action: String? = null,
    val bookId: String? = null,
    val chapterId: String? = null,
    val totalMinutes: Long = 0,
    val readMinutes: Long = 0,
    val subItems: List<DailySubItem>? = null,//阅读时长的各档
    val pushInfo: PushInfo = PushInfo()//本地通知内容
) : BaseBean()

/** A step of the read-duration task: reached (status 1) after [minute] minutes of reading. */
data class DailySubItem(val minute: Long = 0, val award: Int = 0, val status: Int = 0) : BaseBean()

data class PushInfo(val title: String = "", val body: String = "") : BaseBean()

/** The sign-in card: one item per day of the week; [signed] 1 once signed in today. */
data class Sign(
    val actionType: Int = 1,
    val signed: Int = 0,
    val buttonText: String? = null,
    val items: List<SignItem>? = null
) : BaseBean()

/** One day of the sign-in week: status 1 signed, [today] 1 for today. */
data class SignItem(val text: String? = null, val award: Int = 0, val status: Int = 0, val today: Int = 0) : BaseBean()

/** The welfare page's pendant, an operation position. */
data class Pendant(
    val id: String? = null,
    val activityId: String? = null,
    val title: String? = null,
    val image: String? = null,
    val action: String? = null,
    val popupScene: String? = null,
    val userTacticInfo: UserTacticInfoBean? = null
) : BaseBean() {
    fun toMarketingBean() = BaseOperationBean(id, activityId, title, image, action, popupScene, userTacticInfo = userTacticInfo)

    /** Sends a position action event (1 shown, 2 clicked) for this pendant. */
    fun trackToSensor(action: Int) {
        DzTrackEvents.instance.getPositionActionEvent()
            .setAction(action)
            .setActivityId(activityId)
            .setOtypeId(id)
            .apply { setTacticInfo(userTacticInfo) }
            .setTitle(title).apply {
                parseScheme(this@Pendant.action)
                track()
            }
    }
}

/** Answer of a report (1502) or collect (1503): the coins awarded. */
data class WelfareReportData(val status: Int = 0, val award: Int = 0, val msg: String? = null) : BaseBean()

/** The book the app widgets show (1150). */
data class WelfareWidgetBookData(
    val bookId: String? = null,
    val bookName: String? = null,
    val bookCover: String? = null,
    val chapterId: String? = null,
    val chapter: Int = 0//当前章节序号
) : BaseBean()
