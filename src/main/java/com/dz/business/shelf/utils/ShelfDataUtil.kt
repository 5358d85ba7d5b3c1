/*
 * Builds the bookshelf model from cached banner JSON and locally stored books, and reconciles a
 * server shelf with the local book table. localBooks is a one-shot cache: initLocalShelfBooks
 * fills it in the background, and getLocalShelfData uses it, loading from the DAO on IO if it is
 * still null, then clears it on both return paths. mergeServerLocalBooks does its database work on
 * IO, writes the server's non-marketing books, deletes local books the server no longer lists,
 * then calls block on the main thread.
 */
package com.dz.business.shelf.utils

import android.text.TextUtils
import app.book.db.BookInfoEntity
import app.shelf.data.ShelfKVData
import app.store.DaoProvider
import com.dz.business.shelf.data.Banner
import com.dz.business.shelf.data.ShelfBean
import com.dz.business.shelf.data.ShelfBookInfo
import com.dz.business.shelf.data.ShelfRequestBook
import com.dz.foundation.base.manager.task.TaskManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ShelfDataUtil {
    /**
     * Written by the preload task and read by getLocalShelfData; null means not loaded yet.
     */
    private var localBooks: List<BookInfoEntity?>? = null

    suspend fun getLocalShelfData(): ShelfBean? {
        var shelfBannerList: List<Banner>? = null
        val shelfBannerStr = ShelfKVData.shelfBannerData
        if (!TextUtils.isEmpty(shelfBannerStr)) {
            shelfBannerList = parseBanners(shelfBannerStr!!)
        }
        var shelfBookInfoList: MutableList<ShelfBookInfo>? = null
        // Keyed by bid so that duplicate rows of the same book can be spotted.
        val bookIdSet: MutableMap<String, BookInfoEntity> = mutableMapOf()
        // Queries the database only when the preload has not already filled the cache.
        if (localBooks == null) {
            localBooks = withContext(Dispatchers.IO) {
                getAllBooks()
            }
        }
        if (!localBooks.isNullOrEmpty()) {
            shelfBookInfoList = mutableListOf()
            // index is the row's position in the DAO list and is passed on to ShelfBookInfo.
            localBooks?.forEachIndexed { index, bookEntity ->
                if (bookEntity != null) {
                    // The first row per bid is kept and later rows are deleted by rowId: for rows
                    // A and B that both have bid 5, A is shown and B is removed.
                    if (!bookIdSet.containsKey(bookEntity.bid)) {
                        shelfBookInfoList.add(ShelfBookInfo().fromBookEntity(index, bookEntity))
                        bookIdSet[bookEntity.bid] = bookEntity
                    } else {
                        DaoProvider.newBookDao().deleteById(bookEntity.rowId)
                    }
                }
            }
        }
        // With neither banners nor books, null is returned and the cache is cleared so the next
        // call reads the database again.
        if (shelfBannerList.isNullOrEmpty() && shelfBookInfoList.isNullOrEmpty()) {
            localBooks = null
            return null
        }
        return ShelfBean(0, "", bookshelfBanner = shelfBannerList, bookshelfBooks = shelfBookInfoList).apply {
            localBooks = null
        }
    }

    private fun parseBanners(shelfBannerStr: String): List<Banner> {
        // The anonymous TypeToken subclass keeps the generic ArrayList<Banner> type for Gson.
        return Gson().fromJson(shelfBannerStr, object : TypeToken<ArrayList<Banner>>() {}.type)
    }

    /**
     * 筛选需要上传阅读进度的本地书籍
     */
    suspend fun getNeedUploadBookList(): List<ShelfRequestBook> {
        val recordList: MutableList<ShelfRequestBook> = mutableListOf()
        val bookList = DaoProvider.newBookDao().queryAllBooks()
        if (bookList.isNullOrEmpty()) {
            return recordList
        }
        bookList.forEach {
            // Null entries are skipped; only books whose needUploadRecord is 1 are reported.
            if (it != null && it.needUploadRecord == 1) {
                recordList.add(ShelfRequestBook().apply {
                    bookId = it.bid
                    chapterId = it.currentChapterId
                    readDate = it.updateTime
                })
            }
        }
        return recordList
    }

    /**
     * 拉取所有本地书籍
     */
    private suspend fun getAllBooks(): List<BookInfoEntity?>? {
        return DaoProvider.newBookDao().queryBookList()
    }

    /**
     * 预先加载本地书籍数据
     */
    fun initLocalShelfBooks() {
        // The task's result overwrites the cache.
        TaskManager.launchTask {
            localBooks = ShelfDataUtil.getAllBooks()
        }
    }

    /**
     * 逐本写入书籍
     */
    private suspend fun insertBooks(entityList: List<BookInfoEntity>) {
        // Each entity gets its own insert-or-update call.
        entityList.forEach {
        DaoProvider.newBookDao().insertOrUpdateBooks(it)
    }
    }

    /**
     * 删除书籍
     */
    private suspend fun deleteShelfBooks(map: MutableMap<String, BookInfoEntity>) {
        val deleteIds: MutableList<String> = mutableListOf()
        // Only the keys, which are bids, are used.
        map.entries.forEach {
            deleteIds.add(it.key)
        }
        DaoProvider.newBookDao().deleteByIdList(deleteIds)
        // Chapter rows for the same bids are removed along with the books.
        DaoProvider.newChapterDao().deleteByIds(deleteIds.toTypedArray())
    }

    /**
     * 合并服务器书籍列表和本地列表
     */
    fun mergeServerLocalBooks(data: ShelfBean, block: (ShelfBean) -> Unit) {
        MainScope().launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                val localBookMap: MutableMap<String, BookInfoEntity> = mutableMapOf()
                // Local books keyed by bid; for duplicate bids the last row wins.
                getAllBooks()?.forEach { info ->
                    if (info != null) {
                        localBookMap[info.bid] = info
                    }
                }
                val bookEntityList = mutableListOf<BookInfoEntity>()
                data.bookshelfBooks?.forEachIndexed { index, bookInfo ->
                    if (!bookInfo.isMarketingBook) {
                        val localBookEntity = localBookMap[bookInfo.bookId]
                        // When there is local reading progress, it overrides the server's chapter
                        // and readToEnd.
                        if (localBookEntity != null && !localBookEntity.currentChapterId.isNullOrEmpty()) {
                            //本地有阅读记录
                            if (!TextUtils.equals(localBookEntity.currentChapterId, bookInfo.chapterId)) {
                                // The local index is copied only when the chapters differ; for the
                                // same chapter the server index stays.
                                bookInfo.chapterIndex = localBookEntity.currentIndex
                            }
                            bookInfo.chapterId = localBookEntity.currentChapterId
                            bookInfo.readToEnd = localBookEntity.readToEnd == 1
                        }
                        val bookEntity = bookInfo.toBookEntity(index)
                        bookEntity.addToShelf = 1
                        // With no local progress, the server's chapter and index seed the stored
                        // entity.
                        if (localBookEntity == null || localBookEntity.currentChapterId.isNullOrEmpty()) {
                            if (!bookInfo.chapterId.isNullOrEmpty()) {
                                bookEntity.currentChapterId = bookInfo.chapterId
                                bookInfo.chapterIndex?.let {
                                    bookEntity.currentIndex = it
                                }
                            }
                        }
                        bookEntityList.add(bookEntity)
                        // Whatever is left in the map after the loop is a local-only book, and it
                        // is deleted below.
                        localBookMap.remove(bookEntity.bid)
                    }
                }
                ShelfDataUtil.insertBooks(bookEntityList)
                ShelfDataUtil.deleteShelfBooks(localBookMap)
            }
            // block receives data, which now carries the merged local progress.
            block(data)
        }
    }
}
