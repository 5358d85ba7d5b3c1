/*
 * Response bean wrapping one nullable BookEntity, stored in bookCacheVO.
 */
package com.dz.business.demo.data

import app.demo.data.BookEntity
import com.dz.business.base.data.bean.BaseBean

data class BookBean(
  var bookCacheVO : BookEntity ?
): BaseBean()
