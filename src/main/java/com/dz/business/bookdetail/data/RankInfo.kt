/*
 * Immutable BaseBean record naming a ranking list, a tag, and a position held as text.
 */
package com.dz.business.bookdetail.data

import com.dz.business.base.data.bean.BaseBean

data class RankInfo(
    val rankName: String,//榜单名称
    val tagName: String,//标签名称
    val index: String,//当前排名
    val tagId: String,//标签id
) : BaseBean()
