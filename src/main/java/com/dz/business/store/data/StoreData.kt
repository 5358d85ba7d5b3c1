package com.dz.business.store.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.StrategyInfo
import com.dz.business.base.data.bean.UserTacticInfoBean
import com.dz.business.bookdetail.data.RankInfo
import com.dz.business.track.trace.SourceNode

/** A store page (1103, 1104, 1105, 1118): the channels (tabs) and the current channel's columns. */
data class StoreData(
    val channelList: List<StoreChannel>? = null,
    val columnList: List<StoreColumn>? = null,
    /** Limit free: milliseconds left. */
    val countDown: Long? = null,
) : BaseBean()

/** A store tab; isCheck 1 marks the channel shown first. */
data class StoreChannel(
    val channelId: String? = null,
    val channelName: String? = null,
    val isCheck: Int? = null,
) : BaseBean()

/**
 * A column of a channel: its type (banner, sj, guessLike, rank, classify, goodBook) and template
 * decide the cells it becomes. extendAny keeps a component's state with the column.
 */
data class StoreColumn(
    val id: String? = null,
    val type: String? = null,
    val template: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val hasTitleLine: String? = null,
    val sex: String? = null,
    val items: List<ColumnItem>? = null,
    var channelId: String? = null,
    var channelName: String? = null,
    var extendAny: Any? = null,
) : BaseBean()

/** A column's entry: a book, a banner or icon with its action, or a rank holding its books. */
data class ColumnItem(
    val id: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val img: String? = null,
    val action: String? = null,
    val bookCoverTag: Int? = null,
    val bookMark: List<String>? = null,
    val rankVo: RankInfo? = null,
    val items: List<ColumnItem>? = null,
    val bigDataDotInfoVo: StrategyInfo? = null,
    val userTacticInfo: UserTacticInfoBean? = null,
    var isHasRedDot: Int? = null,
    var outColumnId: String? = null,
    var type: String? = null,
    var template: String? = null,
    var sourceNode: SourceNode? = null,
) : BaseBean()
