/*
 * Holds the startup response: advert data, user, config, OCPC and ad settings, privacy version and
 * guide flag, all nullable with null defaults so missing fields parse.
 */
package com.dz.business.base.splash.data

import com.dz.business.base.data.bean.AdConfigInfo
import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.ConfigInfo
import com.dz.business.base.data.bean.OCPCInfo
import com.dz.business.base.data.bean.UserInfo

data class InitBean(
    val advert: Advert? = null,
    val blackUtdid: Int? = null,
    val configVo: ConfigInfo? = null,
    val ocpcInfoVo: OCPCInfo? = null,
    val privacyVersion: String? = null,
    val showGuide: Int? = null,
    val userId: String? = null,
    val userInfoVo: UserInfo? = null,
    val advertConfVo: AdConfigInfo? = null,
) : BaseBean()
