package com.dz.business.reader.ui.component

import android.view.ViewGroup
import android.widget.LinearLayout
import app.network.onResponse
import app.reader.request.LoadOneChapterParamBean
import com.dz.business.reader.data.LoadOneChapterBean
import com.dz.business.reader.network.ReaderNetwork
import com.dz.business.reader.ui.component.block.BookEndRecommendBookComp
import com.dz.business.reader.ui.component.block.BookEndStatusComp
import host.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The book end page: past the last chapter of a serial (api 1303) the status block shows the
 * serial's text and the readers who asked for more, the recommendation shows the next book, and
 * asking for more (1315) counts this reader once; asking again only tells that it was asked.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderBookEndBlocksTest {
    @Test
    fun theBookEndShowsTheStatusAndTheRecommendationAndAsksForMore() {
        val host = AppHost()
        host.launch()
        host.waitUntil { host.texts().contains("同意") || host.texts().contains("编辑") }
        if (host.texts().contains("同意")) host.tap("同意")
        host.waitForText("编辑")
        var bean: LoadOneChapterBean? = null
        ReaderNetwork.instance.getChapterInfo()
            .withParam(LoadOneChapterParamBean("b1004", "b1004-3", 1, null, null, false, false))
            .onResponse { bean = it.data }.execute()
        assertTrue(host.waitUntil { bean != null })
        assertTrue(bean!!.bookEnd())
        // as BookEndComp binds its parts: the book's status, id and name copied onto the response
        val end = bean!!.readEndResponse!!.apply { bookStatus = bean!!.bookStatus; bookId = bean!!.bookId; bookName = bean!!.bookName }

        val column = LinearLayout(host.top()).apply { orientation = LinearLayout.VERTICAL }
        host.top().findViewById<ViewGroup>(android.R.id.content)!!.addView(column, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val status = BookEndStatusComp(host.top())
        val recommend = BookEndRecommendBookComp(host.top())
        column.addView(status)
        column.addView(recommend)
        status.onDataChanged(end)
        recommend.onDataChanged(end)
        assertTrue(host.texts().toString(), host.waitForText("The author is still writing: ask for more chapters"))
        assertTrue(host.texts().containsAll(listOf("催更(0人)", "Readers of this book also read", end.recommendBookInfo!!.bookName)))

        host.tap("催更(0人)")
        assertTrue(host.texts().toString(), host.waitForText("已催(1人)"))
        host.tap("已催(1人)")
        assertTrue(host.texts().contains("已催(1人)"))
    }
}
