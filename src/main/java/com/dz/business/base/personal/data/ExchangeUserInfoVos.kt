package com.dz.business.base.personal.data

import com.dz.business.base.data.bean.BaseBean

/**
 * 登录时可换绑的已有账号，一项一行列在绑定页上。
 */
class ExchangeUserInfoVos(
    val userId: String? = null,
    val name: String? = null,
) : BaseBean()
