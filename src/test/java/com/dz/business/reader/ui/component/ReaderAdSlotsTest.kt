package com.dz.business.reader.ui.component

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.network.onResponse
import app.reader.common.ReaderAdInsertPolicy
import com.dz.business.base.ad.data.AdLoadParamInfo
import com.dz.business.reader.data.BookAdConfigInfo
import com.dz.business.reader.data.BookOpenBean
import com.dz.business.reader.network.ReaderNetwork
import com.dz.business.reader.ui.component.ad.AdReaderBottomContainerComp
import com.dz.business.reader.ui.component.block.BookNoticeComp
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The reader's ad slots of a book (api 1301) ask the app's ad layer; the notice and the
 * bottom slot show the ads the ad network stand-in fills, a tap on the notice closes it and turns
 * the reader's ads off, and a slot without fill shows its default picture while reading goes on.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderAdSlotsTest {
    private fun start(): AppHost {
        val host = AppHost()
        host.launch()
        // the privacy policy is asked once: a later start in the same process goes on to the main screen
        host.waitUntil { host.texts().contains("同意") || host.texts().contains("编辑") }
        if (host.texts().contains("同意")) host.tap("同意")
        host.waitForText("编辑")
        return host
    }

    private fun open(host: AppHost, bookId: String): BookOpenBean {
        var bean: BookOpenBean? = null
        ReaderNetwork.instance.getBookInfo().withParams(bookId, "shelf", false).onResponse { bean = it.data }.execute()
        assertTrue(host.waitUntil { bean != null })
        return bean!!
    }

    /** A column in the shown activity holding the reader's slots, as ReaderActivity's layout does. */
    private fun column(host: AppHost): LinearLayout {
        val column = LinearLayout(host.top()).apply { orientation = LinearLayout.VERTICAL }
        host.top().findViewById<ViewGroup>(android.R.id.content)!!.addView(column, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return column
    }

    @Test
    fun theBooksAdSlotsShowTheFilledAdsAndTheNoticeCloses() {
        val host = start()
        val bean = open(host, "b1004")
        val column = column(host)
        val notice = BookNoticeComp(host.top())
        val bottom = AdReaderBottomContainerComp(host.top())
        column.addView(notice)
        column.addView(bottom)
        notice.onDataChanged(bean.bookAdvertNoticeVo)
        bottom.onDataChanged(bean.bookAdvertBottomVo)
        assertTrue(host.waitForText("Every harbor on one map"))
        assertTrue(host.texts().containsAll(listOf("A word before you read", "This book is free to read, with ads")))
        assertTrue(host.waitForText("Warm tea for long reading nights"))

        host.tap("A word before you read")
        assertEquals(View.GONE, notice.visibility)
        assertFalse(ReaderAdInsertPolicy.instance.isAdEnabled)
        bottom.onDestroy()
    }

    @Test
    fun aBookWithoutAdsAndASlotWithoutFill() {
        val host = start()
        // a book without ad slots: the notice stays hidden and the bottom slot is not bound
        val plain = open(host, "b1002")
        assertFalse(plain.bookAdvertBottomVo?.isValidAdList() == true)
        val column = column(host)
        val notice = BookNoticeComp(host.top()).apply { visibility = View.GONE }
        column.addView(notice)
        notice.onDataChanged(plain.bookAdvertNoticeVo)
        assertEquals(View.GONE, notice.visibility)

        // no fill for the bottom slot: the default picture shows in its place
        val bottom = AdReaderBottomContainerComp(host.top())
        column.addView(bottom)
        val none = BookAdConfigInfo(listOf(AdLoadParamInfo().apply { adId = "fz-none"; adPlatform = "type_fenvezo"; sceneType = "reader_bottom" }), bottomReqInterval = 30)
        bottom.onDataChanged(none)
        val default = bottom.findViewById<View>(com.dz.business.reader.R.id.img_default)!!
        val content = bottom.findViewById<View>(com.dz.business.reader.R.id.fl_ad_content)!!
        assertTrue(host.waitUntil { content.visibility == View.GONE && default.visibility == View.VISIBLE })
        bottom.onDestroy()
    }
}
