/*
 * Response bean with one nullable integer status that defaults to null, so it can be built without
 * arguments.
 */
package com.dz.business.demo.data

import com.dz.business.base.data.bean.BaseBean

data class LogoutStatus (
  var status: Int ? =null
) : BaseBean()
