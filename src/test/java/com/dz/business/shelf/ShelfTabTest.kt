package com.dz.business.shelf

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.store.DaoProvider
import com.dz.business.base.reader.ReaderMR
import com.dz.business.base.reader.intent.ReaderIntent
import host.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import router.RouteExtKt

/** The shelf tab shows the books and banner the server keeps for the reader, and keeps the books in the local database. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // a cover's pixels are decoded
class ShelfTabTest {
    private fun start(): AppHost {
        val host = AppHost()
        host.launch()
        host.waitFor(500)
        // the policy is agreed once a run
        if (host.find(host.root(), "同意") != null) host.tap("同意")
        host.waitForText("The Lantern Road")
        return host
    }

    @Test
    fun shelfShowsTheServersBooksAndStoresThem() {
        val host = start()
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("The Lantern Road", "Harbor Lights", "Letters to Autumn", "精品", "Summer reading", "编辑")))
        val stored = runBlocking { DaoProvider.newBookDao().queryBookList() }.map { it.bid }.sorted()
        // the quality book is the server's recommendation: shown, not stored
        assertEquals(listOf("b1001", "b1002"), stored)
    }

    @Test
    fun aBookAsksForTheReaderAndTheAddItemOpensTheStore() {
        val host = start()
        val asked = mutableListOf<String>()
        RouteExtKt.onRoute(ReaderMR.get().reader()) { it: ReaderIntent -> asked.add(it.bookId + " " + it.fromType) }
        host.tap("The Lantern Road")
        assertTrue(host.waitUntil { asked.isNotEmpty() })
        assertEquals(listOf("b1001 shelf"), asked)
        // the add-book item follows the books, below the small screen's fold: scrolled to, as a user would
        val list = host.find(host.root(), "drv") as RecyclerView
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        host.tap("iv_add")
        assertTrue(host.texts().toString(), host.waitForText("Editors' picks"))
    }

    @Test
    fun aBooksCoverIsTheServersImage() {
        val host = start()
        val cover = host.find(host.root(), "iv_book") as ImageView
        // the stand-in's image is its plain sandy colour, the placeholder grey
        val centre = { (cover.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) } }
        assertTrue(host.waitUntil { centre() == 0xFFF4A460.toInt() })
    }
}
