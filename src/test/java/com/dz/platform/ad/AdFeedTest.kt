package com.dz.platform.ad

import android.view.ViewGroup
import android.widget.FrameLayout
import app.ad.state.loader.FeedAdLoader
import app.ad.state.loader.callback.FeedAdCallback
import com.dz.business.base.ad.data.AdLoadParamInfo
import com.dz.platform.ad.core.ui.component.AdFeedBigImaStyleComp
import host.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * After the start, the ad network is set up from the server's init answer, and a page that
 * asks the feed ad loader (as the reader's page ad does) gets a filled ad shown in its style.
 */
@RunWith(RobolectricTestRunner::class)
class AdFeedTest {
    @Test
    fun aFilledFeedAdShowsInItsSlot() {
        val host = AppHost()
        host.launch()
        host.waitForText("同意")
        host.tap("同意")
        host.waitForText("编辑")
        val slot = FrameLayout(host.top())
        host.top().findViewById<ViewGroup>(android.R.id.content)!!.addView(slot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val events = mutableListOf<String>()
        FeedAdLoader.companion.loader.loadFeedAd(slot, listOf(param("fz-feed-big", "reader_insert_page")), Recorder(events))
        assertTrue(host.waitForText("Warm tea for long reading nights"))
        assertTrue(host.texts().containsAll(listOf("Lantern Tea", "查看详情", "关闭")))
        assertTrue(find(slot) { it is AdFeedBigImaStyleComp })
        assertTrue(events.toString(), host.waitUntil { events.containsAll(listOf("loaded", "renderSuccess", "show")) })
    }
}

fun param(adId: String, scene: String) = AdLoadParamInfo().apply {
    this.adId = adId
    adPlatform = "type_fenvezo"
    sceneType = scene
}

/** Finds a view under [group] that [match] accepts. */
fun find(group: ViewGroup, match: (android.view.View) -> Boolean): Boolean =
    (0 until group.childCount).map { group.getChildAt(it) }.any { match(it) || (it is ViewGroup && find(it, match)) }

/** Keeps the order of the callbacks a page's ad slot gets. */
class Recorder(private val events: MutableList<String>) : FeedAdCallback {
    override fun onClick() { events.add("click") }
    override fun onClose() { events.add("close") }
    override fun onLoaded() { events.add("loaded") }
    override fun onRenderFail() { events.add("renderFail") }
    override fun onRenderSuccess() { events.add("renderSuccess") }
    override fun onShow() { events.add("show") }
}
