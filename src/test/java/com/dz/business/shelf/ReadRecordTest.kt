package com.dz.business.shelf

import com.dz.business.reader.ui.page.ReaderActivity
import com.dz.business.shelf.ui.page.ReadRecordActivity
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The read records from the shelf's top bar; a chosen record is deleted after the confirm dialog. */
@RunWith(RobolectricTestRunner::class)
class ReadRecordTest {
    @Test
    fun recordsShowAndAChosenOneIsDeleted() {
        val host = AppHost()
        host.launch()
        host.waitFor(500)
        host.tap("同意")
        host.waitForText("The Lantern Road")
        host.tap("阅读记录")
        host.waitForText("Sky Forge")
        assertEquals(ReadRecordActivity::class.java, host.top().javaClass)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Sky Forge", "Read to chapter 2", "The Ninth Dynasty Clerk")))
        host.tap("编辑")
        // nothing chosen yet: delete opens no dialog
        host.waitFor(700)
        host.tap("删除")
        assertFalse(host.texts().contains("确定删除所选阅读记录？"))
        host.waitFor(700)
        host.tap("Sky Forge")
        assertTrue(host.texts().contains("已选1本"))
        host.waitFor(700)
        host.tap("删除")
        assertTrue(host.texts().toString(), host.texts().contains("确定删除所选阅读记录？"))
        host.waitFor(700)
        host.tap("确定")
        // the server's answer (1115) replaces the list
        host.waitUntil { !host.texts().contains("Sky Forge") }
        val texts = host.texts()
        assertFalse(texts.toString(), texts.contains("Sky Forge"))
        assertTrue(texts.contains("The Ninth Dynasty Clerk"))
    }

    /** Leaving the reader before its chapter is open reports empty ids (1302); the records still list the guest's books. */
    @Test
    fun recordsStillShowAfterAnEmptyProgressReport() {
        val host = AppHost.toMain()
        host.tap("Letters to Autumn")
        host.waitUntil { host.top() is ReaderActivity }
        host.back()
        host.waitFor(1500)
        host.tap("阅读记录")
        assertTrue(host.describe(), host.waitForText("The Ninth Dynasty Clerk"))
    }
}
