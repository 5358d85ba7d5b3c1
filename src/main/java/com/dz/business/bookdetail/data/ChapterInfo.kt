/*
 * Immutable BaseBean record for one chapter. It carries the chapter's text, its place in the book,
 * and the IDs and names of the chapters before and after it, so a reader can step to either.
 */
package com.dz.business.bookdetail.data

import com.dz.business.base.data.bean.BaseBean

data class ChapterInfo(
    val bookId: String,
    val chapterId: String,//章节ID
    val chapterName: String,
    val content: String,//章节内容
    val index: Int,
    val isCharge: Int,
    val nextChapterId: String,
    val nextChapterName: String,
    val preChapterId: String,
    val preChapterName: String,
    val totalSize: Int,
    val ver: String,
    val wordNum: String
) : BaseBean()
