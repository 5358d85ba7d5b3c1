/*
 * Response bean with fifteen nullable string or integer fields. The field names keep their mixed
 * case and underscores exactly as they are written here.
 */
package com.dz.business.demo.data

import com.dz.business.base.data.bean.BaseBean

data class IpBean(
  var ExtendedLocation: String?,
  var OriginQuery: String?,
  var appinfo: String?,
  var disp_type: Int?,
  var fetchkey: String?,
  var location: String?,
  var origip: String?,
  var origipquery: String?,
  var resourceid: String?,
  var role_id: Int?,
  var shareImage: Int?,
  var showLikeShare: Int?,
  var showlamp: String?,
  var titlecont: String?,
  var tplt: String?
): BaseBean()
