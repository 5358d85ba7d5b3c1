package com.dz.business.base.data.bean

/**
 * 归因结果。duration 与 interval 单位为秒；stop 为 1 时停止补偿轮询。requestTimes 与
 * requestDuration 由客户端在收到结果后填写。
 */
data class OCPCInfo(
    val requestType: Int? = null,
    val baseBookVo: OcpcBookInfo? = null,
    val chapterId: String? = null,
    val chapterIndex: Int? = null,
    val onTheShelf: Int? = null,
    val pullType: String? = null,
    val deeplink: String? = null,
    val duration: Int? = null,
    val interval: Int? = null,
    val stop: Int? = null,
    var requestTimes: Int = 1,
    var requestDuration: Int = 0,
) : BaseBean()
