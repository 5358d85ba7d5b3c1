/*
 * Carries a recharge tip highlight's action, text and jump URL, all mutable.
 */
package com.dz.business.base.recharge.data

import com.dz.business.base.data.bean.BaseBean

data class RechargeTipHighLightBean(var action: String, var text: String, var jumpUrl: String) :
  BaseBean() {
}
