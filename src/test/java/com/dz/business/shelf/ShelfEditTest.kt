package com.dz.business.shelf

import android.view.View
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Edit mode hides the main bottom bar; the chosen book is deleted after the confirm dialog, and the list shows what the server keeps. */
@RunWith(RobolectricTestRunner::class)
class ShelfEditTest {
    @Test
    fun chosenBookIsDeletedAfterConfirming() {
        val host = AppHost()
        host.launch()
        host.waitFor(500)
        host.tap("同意")
        host.waitForText("The Lantern Road")
        host.tap("编辑")
        assertEquals(View.GONE, host.root().findViewById<View>(com.dz.business.main.R.id.bottom_bar)!!.visibility)
        // nothing chosen yet: the delete button does nothing
        host.waitFor(700)
        host.tap("删除所选(0)")
        assertFalse(host.texts().contains("确定将所选书籍移出书架？"))
        host.waitFor(700)
        host.tap("The Lantern Road")
        host.waitFor(700)
        host.tap("删除所选(1)")
        assertTrue(host.texts().toString(), host.texts().contains("确定将所选书籍移出书架？"))
        host.waitFor(700)
        host.tap("取消")
        host.waitFor(700)
        // a quality book among the chosen ones asks through shelf_delete_dialog
        host.tap("Letters to Autumn")
        host.waitFor(700)
        host.tap("删除所选(2)")
        assertTrue(host.texts().toString(), host.texts().contains("所选书籍中有精品书，确定移出书架？"))
        host.waitFor(700)
        host.tap("确定")
        // the server's answer (1102) replaces the shown books
        assertTrue(host.texts().toString(), host.waitUntil { !host.texts().contains("The Lantern Road") })
        val texts = host.texts()
        assertFalse(texts.toString(), texts.contains("Letters to Autumn"))
        assertTrue(texts.contains("Harbor Lights"))
        assertEquals(View.VISIBLE, host.find(host.root(), "bottom_bar")!!.visibility)
    }
}
