/*
 * Checks the shelf's data rules without the screen. ShelfVM.getBannerList caches the server's
 * banners in ShelfKVData.shelfBannerData. ShelfDataUtil.getLocalShelfData builds a shelf from the
 * books stored through DaoProvider. ShelfBookInfo.readerChapterProgressDes turns chapter position
 * and status into a progress line.
 */
package com.dz.business.shelf

import app.book.db.BookInfoEntity
import app.shelf.data.ShelfKVData
import app.store.DaoProvider
import com.dz.business.shelf.data.Banner
import com.dz.business.shelf.data.ShelfBean
import com.dz.business.shelf.data.ShelfBookInfo
import com.dz.business.shelf.utils.ShelfDataUtil
import com.dz.business.shelf.vm.ShelfVM
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules the shelf jobs rest on: the banner cache, the local shelf read back, the progress line of a book. */
@RunWith(RobolectricTestRunner::class)
class ShelfRulesTest {
    /**
     * The title doubles as the id, so each banner is told apart by its title alone.
     */
    private fun banner(title: String) = Banner(title = title, id = title, userTacticInfo = null, bigDataDotInfoVo = null)

    @Test
    fun serverBannersReplaceTheCacheAndAnEmptyAnswerFallsBackToIt() {
        val vm = ShelfVM()
        // With no banners in the answer and nothing cached yet, the result is null.
        assertNull(vm.getBannerList(ShelfBean()))
        vm.getBannerList(ShelfBean(bookshelfBanner = listOf(banner("a"))))
        // An empty answer falls back to the cached "a".
        assertEquals(listOf("a"), vm.getBannerList(ShelfBean(bookshelfBanner = emptyList()))!!.map { it.title })
        vm.getBannerList(ShelfBean(bookshelfBanner = listOf(banner("b"))))
        // A non-empty answer overwrites the cache, and parseBannerJson reads it back as "b".
        assertEquals(listOf("b"), vm.parseBannerJson(ShelfKVData.shelfBannerData).map { it.title })
    }

    @Test
    fun localShelfHoldsTheStoredBooksAndIsNullWhenEmpty() = runBlocking {
        // With the banner cache emptied and no books stored, getLocalShelfData gives null.
        ShelfKVData.shelfBannerData = ""
        assertNull(ShelfDataUtil.getLocalShelfData())
        val dao = DaoProvider.newBookDao()
        dao.insertOrUpdateBooks(BookInfoEntity("b1").apply { addToShelf = 1 }, BookInfoEntity("b2").apply { addToShelf = 1 })
        val shelf = ShelfDataUtil.getLocalShelfData()!!
        // The names are sorted, so the order in which the stored books come back is not asserted.
        assertEquals(listOf("b1", "b2"), shelf.bookshelfBooks!!.map { it.bookId }.sorted())
    }

    @Test
    fun progressLineTellsTheNextChapterOrTheEnd() {
        fun book(index: Int, total: Int, status: Int) = ShelfBookInfo().apply {
            chapterId = "c"; chapterIndex = index; totalChapterNum = total; this.status = status
        }
        // Index 2 of 5 with status 0 gives "3". Index 4 of 5 gives "已读到最新章" while the status is 0,
        // and "" when the status is 1. A bean left at its defaults gives "".
        assertEquals("3", book(2, 5, 0).readerChapterProgressDes)
        assertEquals("已读到最新章", book(4, 5, 0).readerChapterProgressDes)
        assertEquals("", book(4, 5, 1).readerChapterProgressDes)
        assertEquals("", ShelfBookInfo().readerChapterProgressDes)
    }
}
