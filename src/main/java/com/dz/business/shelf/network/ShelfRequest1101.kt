/*
 * Builds the parameters for shelf request 1101. setPageFlag adds the page flag and registers a
 * parameter block that adds an "oftenBookIdList" entry. While the OV-update flag is set and
 * hasSyncOVBooks is false, the block also adds locally stored book records, converted into
 * ShelfRequestBook entries, under "bookIdInfos".
 */
package com.dz.business.shelf.network

import android.text.TextUtils
import app.kv.data.BaseKv
import app.domain.BaseDataRequest
import app.settings.SettingsApi
import app.params.putList
import app.params.putString
import app.network.setParamsBlock
import kotlinx.coroutines.runBlocking
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.shelf.data.ShelfBean
import com.dz.business.shelf.data.ShelfRequestBook
import com.dz.business.shelf.utils.ShelfDataUtil

/**
 * @Description 书架接口 1101
 */
class ShelfRequest1101 : BaseDataRequest<HttpResponseModel<ShelfBean>>() {
    fun setPageFlag(pageFlag: String): ShelfRequest1101 {
        // An empty or null pageFlag leaves the parameter out rather than sending an empty value.
        if (!TextUtils.isEmpty(pageFlag)) {
            putString("pageFlag", pageFlag)
        }

        setParamsBlock {
            if (BaseKv.isOVUpdate && !BaseKv.hasSyncOVBooks) {
                putList("bookIdInfos", bookIdInfosOf())
            }

            // runBlocking holds the calling thread until the suspend lookup in ShelfDataUtil
            // returns its list.
            putList("oftenBookIdList", runBlocking { ShelfDataUtil.getNeedUploadBookList() })
        }
        return this
    }

    private fun bookIdInfosOf()
    : MutableList<ShelfRequestBook> {
        val bookList = ArrayList<ShelfRequestBook>()
        // 迁移oftenBook本地数据
        val books = SettingsApi.get()?.items
        // When the settings source is null or empty, the code marks migration as done, so later
        // requests skip "bookIdInfos". A non-empty list leaves the flag unchanged here.
        if (books.isNullOrEmpty()) {
            // 没有数据迁移过就默认迁移过.
            BaseKv.hasSyncOVBooks = true
        } else {
            for (book in books) {
                val shelfRequestBook = ShelfRequestBook()
                shelfRequestBook.bookId = book.label
                shelfRequestBook.chapterId = book.path
                shelfRequestBook.readDate = book.timeMillis
                // The boolean is sent as a number: enabled gives 1 and disabled gives 0.
                shelfRequestBook.setAutoSub(if (book.isEnabled) 1 else 0)
                bookList.add(shelfRequestBook)
            }
        }
        return bookList
    }
}
