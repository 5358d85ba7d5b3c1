/*
 * Wraps the chapter cache DAO with suspend deletes, range queries and an insert-or-update.
 * Insert-or-update checks for a stored chapter first. If one exists it refreshes utime and writes
 * the entity's update query. Otherwise it sets ctime and utime from one server-time read and
 * inserts.
 */
package com.dz.business.repository.dao.wrapper

import app.device.ServerTime
import app.book.db.ChapterCache
import app.model.ChapterSummary
import com.dz.business.repository.db.RepositoryDataBase

class ChapterDaoWrapper {
    private val chapterDao = RepositoryDataBase.instance.chapterCacheDao()

    suspend fun deleteAll(): Int {
        return chapterDao.deleteAll()
    }

    suspend fun deleteByIds(bid: String): Int = deleteByIds(arrayOf(bid))

    suspend fun deleteByIds(bidList: Array<String>): Int {
        return chapterDao.deleteByBids(bidList)
    }

    suspend fun queryChapters(bid: String, beginOrder: Int, endOrder: Int): List<ChapterSummary> {
        return chapterDao.getDownloadedChapters(bid, beginOrder, endOrder)
    }

    suspend fun insertOrUpdate(chapter: ChapterCache) {
        // Because the check ignores bid, a stored chapter with the same cid under another book
        // sends this chapter down the update path.
        queryChapter(chapter.bid, chapter.cid)?.let {
            chapter.utime = ServerTime.instance.currentTimeMillis()
            updateChapter(chapter)
        } ?: run {
            chapter.ctime = ServerTime.instance.currentTimeMillis()
            // Copying ctime gives a new row equal create and update times from a single clock
            // read.
            chapter.utime = chapter.ctime
            chapterDao.insertChapters(chapter)
        }
    }

    // The lookup is done by cid only
    suspend fun queryChapter(bid: String, cid: String): ChapterCache? {
        return chapterDao.getChapterByCid(cid)
    }

    suspend fun updateChapter(chapterEntity: ChapterCache) {
        // The query comes from the entity itself, and no lookup confirms a row exists first.
        chapterDao.rawQuery(chapterEntity.buildUpdateQuery())
    }
}
