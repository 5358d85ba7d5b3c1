package com.dz.platform.ad

import android.view.ViewGroup
import android.widget.FrameLayout
import app.ad.state.loader.FeedAdLoader
import com.dz.business.ad.ui.NormalFeedAdComp
import com.dz.platform.ad.core.ui.component.AdBottomFeedBigImaStyleComp
import com.dz.platform.ad.core.ui.component.AdFeedThreeImaStyleComp
import com.dz.platform.ad.core.ui.component.AdFeedVideoStyleComp
import com.dz.platform.ad.base.ui.component.BaseAdComp
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import host.AppHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the feed ad slots rest on: no fill, falling back to the next ad id, the style a material gets, closing. */
@RunWith(RobolectricTestRunner::class)
class AdFeedRulesTest {
    /**
     * Returns a host on the main screen, which the waits recognise by its "编辑" text.
     */
    private fun start(): AppHost {
        val host = AppHost()
        host.launch()
        // the privacy policy is asked once: a later start in the same process goes on to the main screen
        host.waitUntil { host.texts().contains("同意") || host.texts().contains("编辑") }
        if (host.texts().contains("同意")) host.tap("同意")
        host.waitForText("编辑")
        return host
    }

    private fun slot(host: AppHost): FrameLayout {
        val slot = FrameLayout(host.top())
        // The slot goes into the top activity's content view so that its children are shown on
        // screen, where the host's find and texts look.
        host.top().findViewById<ViewGroup>(android.R.id.content)!!.addView(slot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return slot
    }

    @Test
    fun noFillLeavesTheSlotEmptyAndTheNextAdIdIsTried() {
        val host = start()
        val empty = slot(host)
        val emptyEvents = mutableListOf<String>()
        FeedAdLoader.companion.loader.showFeedAdInto(empty, listOf(param("fz-none", "scene_empty")), Recorder(emptyEvents))
        assertTrue(emptyEvents.toString(), host.waitUntil { emptyEvents.contains("renderFail") })
        assertFalse(find(empty) { it is BaseAdComp<*, *> })
        assertTrue(host.texts().contains("编辑"))
        // the failure is tracked with the ad id and its reason
        val failure = SensorsDataAPI.sharedInstance().events.map { it.optJSONObject("properties") ?: JSONObject() }
            .firstOrNull { it.optString("adid") == "fz-none" && it.optString("action_type") == "failure" }
        assertTrue(failure?.optString("failure_reason") ?: "no failure tracked", failure?.optString("failure_reason")?.contains("no fill") == true)

        val next = slot(host)
        val nextEvents = mutableListOf<String>()
        FeedAdLoader.companion.loader.showFeedAdInto(next, listOf(param("fz-none", "scene_next"), param("fz-feed-three", "scene_next")), Recorder(nextEvents))
        assertTrue(host.waitUntil { find(next) { it is AdFeedThreeImaStyleComp } })
        // The same callback hears the first id's failure before the second id loads and renders,
        // so only the first three events are compared.
        assertEquals(listOf("renderFail", "loaded", "renderSuccess"), nextEvents.take(3))
        assertTrue(host.texts().containsAll(listOf("Every harbor on one map", "Harbor Maps", "立即下载")))
    }

    @Test
    fun theStyleFollowsTheMaterialAndTheSceneAndCloseRemovesTheAd() {
        val host = start()
        val video = slot(host)
        FeedAdLoader.companion.loader.showFeedAdInto(video, listOf(param("fz-feed-video", "scene_video")), Recorder(mutableListOf()))
        assertTrue(host.waitUntil { find(video) { it is AdFeedVideoStyleComp } })
        assertTrue(host.texts().containsAll(listOf("A game of smiths and seasons", "Video")))
        video.removeAllViews()

        val bottom = slot(host)
        val events = mutableListOf<String>()
        // The ad id that the reader's insert page shows in the big-image style gets the bottom
        // big-image style in the "reader_bottom" scene.
        FeedAdLoader.companion.loader.showFeedAdInto(bottom, listOf(param("fz-feed-big", "reader_bottom")), Recorder(events))
        assertTrue(host.waitUntil { find(bottom) { it is AdBottomFeedBigImaStyleComp } })
        host.tap("关闭")
        assertTrue(events.toString(), host.waitUntil { events.contains("close") })
        // After the close, no ad component remains anywhere in the bottom slot.
        assertFalse(find(bottom) { it is NormalFeedAdComp })
    }
}
