/*
 * Keeps the seven widget book keys in WelfareKv filled. refreshWidgetBook does nothing when a
 * widget book id is already stored. Otherwise it saves the recently read book, or, lacking one,
 * fetches a book from the activity-config endpoint through loadWidgetBook. Every path ends in
 * saveWidgetBook, which overwrites all seven keys together.
 */
package com.dz.business.welfare.vm

import com.dz.business.base.vm.PageVM
import com.dz.business.base.welfare.intent.WelfareDialogIntent
import com.dz.business.welfare.network.WelfareNetWork

import app.shelf.edit.EditBookController
import app.welfare.WelfareKv
import app.network.onSucceed

class WelfareDialogVM : PageVM<WelfareDialogIntent>() {
    fun loadWidgetBook() {
        val request = WelfareNetWork.instance.getActivityConfig()
        request
            .onSucceed {
                // The server response supplies no total chapter count or book status, so both are
                // saved as 0, and missing fields become empty strings or 0; no failure callback is
                // set, so a failed request leaves WelfareKv unchanged.
                saveWidgetBook(
                    it.data?.bookId ?: "", it.data?.bookCover ?: "",
                    it.data?.bookName ?: "",
                    it.data?.chapterId ?: "",
                    it.data?.chapter ?: 0, 0, 0
                )
            }
        request.execute()
    }

    fun saveWidgetBook(
        bookId: String,
        bookCover: String,
        bookName: String,
        chapterId: String,
        chapterPosition: Int,
        totalChapterNum: Int,
        bookStatus: Int
    ) {
        WelfareKv.widgetBookId = bookId
        WelfareKv.widgetBookCover = bookCover
        WelfareKv.widgetBookName = bookName
        WelfareKv.widgetChapterId = chapterId
        WelfareKv.widgetChapterPosition = chapterPosition
        WelfareKv.widgetTotalChapterNum = totalChapterNum
        WelfareKv.widgetBookStatus = bookStatus
    }

    /**
     * 挂件没有本地书籍数据时，优先使用最近阅读的书籍，否则从服务端获取
     */
    fun refreshWidgetBook() {
        if (WelfareKv.widgetBookId.isNotEmpty()) {
            return
        }
        // saveWidgetBook returns Unit, so the elvis branch runs only when there is no recently
        // read book, never after a save.
        EditBookController.Companion.controller?.result?.let {
            saveWidgetBook(
                it.bid,
                it.coverUrl ?: "",
                it.bookName ?: "",
                it.currentChapterId ?: "",
                it.currentIndex,
                it.totalChapterNum ?: 0,
                it.status ?: 0
            )
        } ?: loadWidgetBook()
    }
}
