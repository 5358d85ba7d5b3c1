package com.dz.business.store.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.StrategyInfo
import com.dz.business.track.trace.SourceNode

/**
 * The rank page (1110): its channels (tabs), the ranks of the current channel and a page of the
 * current rank's books; hasMore 1 means lastIndexId leads to another page.
 */
data class StoreRankData(
    val bankChannelVoList: List<BankChannelVo>? = null,
    val rankSubChannelVoList: List<RankSubChannelVo>? = null,
    val rankList: List<RankBook>? = null,
    val hasMore: Int? = null,
    val lastIndexId: String? = null,
) : BaseBean()

data class BankChannelVo(
    val rankChannelId: String? = null,
    val title: String? = null,
    val isDefault: Int? = null,
) : BaseBean()

/** A rank of a channel; showDateType 1 daily, 2 monthly, else neither. */
data class RankSubChannelVo(
    val rankId: String? = null,
    val title: String? = null,
    val desc: String? = null,
    var isDefault: Int? = null,
    val showDateType: Int? = null,
    var channelId: String? = null,
    var channelName: String? = null,
) : BaseBean()

data class RankBook(
    val bookId: String? = null,
    val bookName: String? = null,
    val coverWap: String? = null,
    val desc: String? = null,
    val bookMark: List<String>? = null,
    val bigDataDotInfoVo: StrategyInfo? = null,
    var rankType: String? = null,
    var rankIndex: Int? = null,
    var sourceNode: SourceNode? = null,
) : BaseBean()

/** A tag rank (1116): the books ranked under one tag. */
data class TagRankData(val rankList: List<TagRankBook>? = null) : BaseBean()

data class TagRankBook(
    val bookId: String? = null,
    val bookName: String? = null,
    val coverWap: String? = null,
    val desc: String? = null,
    val bookMark: List<String>? = null,
    val bigDataDotInfoVo: StrategyInfo? = null,
    var rankIndex: Int? = null,
    var sourceNode: SourceNode? = null,
) : BaseBean()
