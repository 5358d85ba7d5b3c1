package com.dz.business.base.data.bean

/**
 * 章节信息：阅读器把它存成本地章节缓存。expireDate 为过期时间，isCharge 表示是否收费。
 */
open class BaseChapterInfo(
    var bookId: String? = null,
    var bookName: String? = null,
    var chapterId: String? = null,
    var chapterName: String? = null,
    var index: Int? = null,
    var content: String? = null,
    var nextChapterId: String? = null,
    var preChapterId: String? = null,
    var expireDate: Long? = null,
    var ver: String? = null,
    var secretKey: String? = null,
    var chapterWordNumber: Int? = null,
    var buyWay: String? = null,
    var isCharge: Int? = null,
) : BaseBean()
