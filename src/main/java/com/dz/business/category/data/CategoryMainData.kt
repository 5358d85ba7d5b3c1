/*
 * Models the category home reply: channels, and first-level categories that hold second-level
 * entries. The val fields come from the constructor; the var fields start null and are filled on
 * the client, the second-level ones by CategoryListsComp.
 */
package com.dz.business.category.data

import com.dz.business.base.data.bean.BaseBean

/**
 * 分类首页数据（1108）：频道列表，以及选中频道的一级分类
 */
data class CategoryMainData(
    val categoryChannelList: List<CategoryChannel>? = null,
    val categoryList: List<Category>? = null
) : BaseBean()

/** 分类频道，isCheck 为 1 的是当前选中的频道 */
data class CategoryChannel(
    val channelId: String? = null,
    val name: String? = null,
    val isCheck: Int? = null
) : BaseBean()

/**
 * 一级分类：标题、副标题和它的二级分类；m 开头的字段由客户端在展示前填入
 */
data class Category(
    val id: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val outId: String? = null,
    val subCategoryList: List<SubCategoryVo>? = null
) : BaseBean() {
    var mIndex: String? = null
    var mCategoryId: String? = null
    var mChannelPos: String? = null
    var mChannelName: String? = null
}

/** 二级分类：点击进入分类详情 */
data class SubCategoryVo(
    val id: String? = null,
    val title: String? = null,
    val img: String? = null,
    val corner: Corner? = null,
    val scColumnId: String? = null,
    val scColumnName: String? = null
) : BaseBean() {
    /**
     * CategoryListsComp sets channelId from the parent's mCategoryId and columnPos from the
     * entry's zero-based index.
     */
    var channelId: String? = null
    var channelPos: String? = null
    var channelName: String? = null
    var columnPos: String? = null
}

/** 角标 */
data class Corner(val title: String? = null) : BaseBean()
