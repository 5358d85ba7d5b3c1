package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.ConfigInfo
import com.dz.business.base.data.bean.UserInfo

/** The personal tab's user info (1013): the user, the app's config and whether the svip block shows. */
data class PersonalUserInfoBean(
    val userInfoVo: UserInfo?,
    val configVo: ConfigInfo?,
    val svipShow: Int?,
) : BaseBean()
