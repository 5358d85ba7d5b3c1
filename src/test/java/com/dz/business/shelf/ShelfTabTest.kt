package com.dz.business.shelf

import app.store.DaoProvider
import host.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: the shelf tab shows the books and banner the server keeps for the reader, and keeps the books in the local database. */
@RunWith(RobolectricTestRunner::class)
class ShelfTabTest {
    @Test
    fun shelfShowsTheServersBooksAndStoresThem() {
        val host = AppHost()
        host.launch()
        host.waitFor(500)
        host.tap("同意")
        host.waitFor(2500)
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("The Lantern Road", "Harbor Lights", "Letters to Autumn", "精品", "Summer reading", "编辑")))
        val stored = runBlocking { DaoProvider.newBookDao().queryBookList() }.map { it.bid }.sorted()
        // the quality book is the server's recommendation: shown, not stored
        assertEquals(listOf("b1001", "b1002"), stored)
    }
}
