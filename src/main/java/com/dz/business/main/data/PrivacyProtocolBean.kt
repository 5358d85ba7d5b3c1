/*
 * Holds one required flag: 1 means show the privacy-signing dialog.
 */
package com.dz.business.main.data

import com.dz.business.base.data.bean.BaseBean

data class PrivacyProtocolBean(
    var isShow: Int //是否需要弹窗;是否弹出签署隐私协议弹窗（1-是;2-不是，默认值）
) : BaseBean()
