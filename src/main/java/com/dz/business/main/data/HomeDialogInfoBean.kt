/*
 * Carries the settings for home dialogs: the red dot and teen-mode flags, operation and pendant
 * data, privacy and update info, and the hot-start interval. Every field is nullable.
 */
package com.dz.business.main.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseOperationBean

data class HomeDialogInfoBean(
    var isBookCityRedHot: Int?,//书城红点 0-不展示；1-展示;
    var isPopTeenModel: Int?,//是否弹出青少年模式弹窗 1:弹出
    var operating: BaseOperationBean?,
    var pendantActivity: BaseOperationBean?,
    var privacyProtocol: PrivacyProtocolBean?,
    var versionUpdateVo: VersionUpdateBean?,
    //热启动时间间隔;热启动每xxx分钟弹一次(用户未杀应用内),单位:分钟
    var hotStartInterval: Int?
) : BaseBean()
