package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.UserTacticInfoBean

/**
 * A chapter end's text link: the operation [id] of activity [activityId], its text and button, and
 * the deep link [action] a tap opens; shown when the block is at least [viewHeight] px high.
 */
class TextActionAct(
    var id: String? = null,
    var activityId: String? = null,
    var title: String? = null,
    var buttonTxt: String? = null,
    var action: String? = null,
    var userTacticInfo: UserTacticInfoBean? = null,
    var viewHeight: Int = 0,
    var bookId: String? = null,
    var bookName: String? = null,
) : BaseBean()
