package com.dz.business.reader

import app.network.onResponse
import app.network.startServer
import app.network.waitUntil
import app.reader.request.LoadOneChapterParamBean
import com.dz.business.reader.data.LoadOneChapterBean
import com.dz.business.reader.network.ReaderNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reader's requests: book open (1301) and chapter load (1303) through ReaderNetwork to the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReaderRequestTest {
    @Before
    fun setUp() = startServer("u2")

    private fun load(chapterId: String, offset: Int = 0): LoadOneChapterBean {
        var bean: LoadOneChapterBean? = null
        ReaderNetwork.instance.getChapterInfo()
            .withParam(LoadOneChapterParamBean("b1001", chapterId, offset, null, null, false, false))
            .onResponse { bean = it.data }.execute()
        waitUntil { bean != null }
        return bean!!
    }

    @Test
    fun bookOpenThenChaptersFreePaidAndPastTheEnd() {
        var open: Any? = null
        ReaderNetwork.instance.getBookInfo().withParams("b1001", "shelf", false)
            .onResponse { open = it.data }.execute()
        waitUntil { open != null }
        val bean = open as com.dz.business.reader.data.BookOpenBean
        assertEquals("b1001", bean.bookInfo?.bookId)
        assertEquals("b1001-1", bean.chapterId)

        val free = load("b1001-1")
        assertTrue(free.loadContentSuccess())
        assertTrue(free.chapterInfo?.content.orEmpty().contains("Night Market"))

        // chapter 3 costs 12 coins and u2 has none: the order page comes instead of the text
        val paid = load("b1001-3")
        assertTrue(paid.needShowOrder())
        assertEquals(12, paid.orderPageVo?.price)
        assertEquals(null, paid.chapterInfo?.content)

        // the chapter after the last one: the book end, with another book to read on
        val end = load("b1001-5", 1)
        assertTrue(end.bookEnd())
        assertEquals("b1002", end.readEndResponse?.recommendBookInfo?.bookId)
    }
}
