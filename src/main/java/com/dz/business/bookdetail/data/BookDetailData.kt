package com.dz.business.bookdetail.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseBookInfo

/** Answer of the book detail request (1111): the book, the chapter to preview and its rank. */
data class BookDetailData(
    val bookDetail: BookDetailInfo,
    val chapterInfo: ChapterInfo?,
    val rankInfo: RankInfo?
) : BaseBean()

/** The book as the detail page shows it. */
class BookDetailInfo(
    val bookCoverTag: Int = 0,//限免标签 0不限免 1限免
    val totalWordSize: String = "",
    val bookScoreVo: BookScoreVo? = null,
    val readNumTips: String? = null,//在读人数
    val readNumUnit: String? = null,
    val tags: List<String>? = null,
    val newest: String = "",//最新章节
    val lastChapterName: String = "",
    val lastChapterUtime: String = "",
    val isAddBookShelf: Int = 0,//0未加入书架 1已加入
    val readButtonTips: String = "",
    val limitCountTime: Long = 0//限免剩余秒数
) : BaseBookInfo() {
    /** A detail without a book id (the server knows no such book) shows the removed-book view. */
    fun canShow(): Boolean = !bookId.isNullOrEmpty()
}

/** Rating of a book: the score out of 10, the people per star count and the tips line. */
data class BookScoreVo(
    var comScore: String? = null,
    var commentTips: String? = null,//xx人评分
    val isShowDetail: Int? = null,//0不展示评分详情
    val oneStarNum: Int? = null,
    val twoStarNum: Int? = null,
    val threeStarNum: Int? = null,
    val fourStarNum: Int? = null,
    val fiveStarNum: Int? = null
) : BaseBean()
