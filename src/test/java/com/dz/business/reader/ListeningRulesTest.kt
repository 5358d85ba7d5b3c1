/*
 * Sends ReaderNetwork requests to the server that startServer brings up before each test. A local
 * variable captures each response, and the test waits until onResponse fills it. One test checks a
 * book's voice list, an unknown book's switch turned off, and a TtsInfo status. The other checks
 * the speech rate's bounds and follows the sleep timer's title through the main looper's clock.
 */
package com.dz.business.reader

import android.os.Looper
import app.core.business.reader.config.ReaderSettings
import app.network.onResponse
import app.network.startServer
import app.network.waitUntil
import app.player.TtsPlayer
import app.reader.kv.ReaderKv
import app.reader.ui.ReaderStateStore
import com.dz.business.reader.data.TtsInfo
import com.dz.business.reader.data.VoiceListConf
import com.dz.business.reader.network.ReaderNetwork
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Listening's rules: the voices of a book (1311), own audio (1312), the speech rate's bounds, the sleep timer. */
@RunWith(RobolectricTestRunner::class)
class ListeningRulesTest {
    @Before
    fun setUp() = startServer("u2")

    /**
     * conf stays null until onResponse runs, so waitUntil polls for it before the !! is reached.
     */
    private fun voices(bookId: String): VoiceListConf {
        var conf: VoiceListConf? = null
        ReaderNetwork.instance.discountInfo.withParams(bookId, "").onResponse { conf = it.data }.execute()
        waitUntil { conf != null }
        return conf!!
    }

    @Test
    fun voicesOfABookAndNoneOfAnUnknownOneThenNoOwnAudio() {
        val conf = voices("b1001")
        assertEquals(1, conf.ttsSwitch)
        assertEquals(listOf("女声", "男声"), conf.voiceInfoList?.map { it?.title })
        // Each voice's id equals its speechId.
        assertEquals(conf.voiceInfoList?.map { it?.id }, conf.voiceInfoList?.map { it?.speechId })
        // an unknown book: listening is off (the player's error 12)
        assertEquals(0, voices("nobook").ttsSwitch)

        var info: TtsInfo? = null
        ReaderNetwork.instance.catalog.withParams(1001, 1, "key", "xiaoyan").onResponse { info = it.data }.execute()
        waitUntil { info != null }
        assertEquals(0, info!!.status)
    }

    @Test
    fun speechRateStaysInItsBoundsAndTheTimerCountsDown() {
        val rate = ReaderSettings.instance().speechRateController()
        ReaderKv.ttsSpeed = 2.75f
        // Two speedUps from 2.75 end at 3.0 rather than going past it. One slowDown from 0.5 stays
        // at 0.5, the lower bound.
        rate.speedUp()
        rate.speedUp()
        assertEquals(3.0f, rate.currentRate())
        ReaderKv.ttsSpeed = 0.5f
        rate.slowDown()
        assertEquals(0.5f, rate.currentRate())

        TtsPlayer.instance().sleepTimer.start(1)
        // start(1) shows 01:00. After 30 s of looper time the title reads 00:30. After 31 s more
        // the minute has passed and the title is empty.
        assertEquals("01:00", ReaderStateStore.instance().observeTitle().value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals("00:30", ReaderStateStore.instance().observeTitle().value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals("", ReaderStateStore.instance().observeTitle().value)
    }
}
