package com.dz.business.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.dz.business.reader.ui.page.ReaderActivity;
import com.dz.business.reader.ui.page.ReaderCatalogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.store.DaoProvider;
import host.AppHost;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import reader.xo.widgets.XoReader;

/** From the start: a book on the shelf opens in the reader, its pages turn into the next chapter; the menu's catalog opens a chapter. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    static AppHost openFromShelf(String bookName) throws Exception {
        AppHost host = AppHost.toMain();
        host.tap(bookName);
        host.waitUntil(() -> host.top() instanceof ReaderActivity);
        return host;
    }

    static XoReader reader(AppHost host) {
        return ((ReaderActivity) host.top()).getReaderLayout();
    }

    static String fid(AppHost host) {
        return host.top() instanceof ReaderActivity ? reader(host).getCurrentDocInfo().getFid() : "";
    }

    /** A tap on the reader at a share of its width: the right third turns on, the middle opens the menu. */
    static void touch(AppHost host, float share) throws Exception {
        host.touch(reader(host), share);
        host.waitFor(300);
    }

    @Test
    public void readsABookFromTheShelfPageByPageIntoTheNextChapter() throws Exception {
        // a book the other tests here don't open, so it starts at its first chapter
        AppHost host = openFromShelf("Harbor Lights");
        assertTrue(host.waitUntil(() -> fid(host).equals("b1002-1")));
        // the chapter is kept in the app's database
        assertNotNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> DaoProvider.chapterDao().queryChapter("b1002", "b1002-1", c)));
        // the chapter-end page (from the chapter-open answer, 1306) has come after the text's
        assertTrue(host.waitUntil(() -> reader(host).getCurrentDocInfo().getPageCount() > 1));
        int most = 0;
        for (int i = 0; i < 40 && fid(host).equals("b1002-1"); i++) {
            touch(host, 0.9f);
            if (fid(host).equals("b1002-1")) most = Math.max(most, reader(host).getCurrentDocInfo().getPageIndex());
        }
        // the pages of the chapter turned one by one, then the next chapter came from the server
        assertTrue(most >= 1);
        assertEquals("b1002-2", fid(host));
    }

    @Test
    public void theCatalogOpensAChapter() throws Exception {
        AppHost host = openFromShelf("The Lantern Road");
        assertTrue(host.waitUntil(() -> fid(host).startsWith("b1001-")));
        touch(host, 0.5f);
        host.tap("目录");
        assertTrue(host.waitUntil(() -> host.top() instanceof ReaderCatalogActivity));
        host.waitForText("The Road Appears");
        assertTrue(host.texts().toString(), host.texts().contains("The Road Appears"));
        // the list stands under the count row, and no status lies over it
        int[] count = new int[2], row = new int[2];
        host.find(host.root(), "共").getLocationOnScreen(count);
        host.find(host.root(), "The Road Appears").getLocationOnScreen(row);
        assertTrue(row[1] >= count[1] + host.find(host.root(), "共").getHeight());
        assertNull(host.find(host.root(), "status_com"));
        host.tap("The Road Appears");
        assertTrue(host.waitUntil(() -> fid(host).equals("b1001-2")));
        // the chapter, opened from the cache, shows with no status panel over it
        assertNull(host.find(host.root(), "comp_reader_status"));
    }

    /** From the start: a paid chapter picked in the catalog shows its order page in the text; a guest's coins are too few, so buying offers a recharge with the order. */
    @Test
    public void aPaidChapterShowsItsOrderPageAndTooFewCoinsOfferARecharge() throws Exception {
        AppHost host = openFromShelf("The Lantern Road");
        assertTrue(host.waitUntil(() -> fid(host).startsWith("b1001-")));
        touch(host, 0.5f);
        host.tap("目录");
        host.waitForText("Toll of Light");
        host.tap("Toll of Light");
        assertTrue(host.waitForText("Recharge and buy"));
        assertEquals("b1001-3", fid(host));
        assertTrue(host.texts().containsAll(java.util.List.of("Price", "12", "Balance", "0")));
        host.tap("Recharge and buy");
        // the single order dialog offers the chapter with the recharge gears
        assertTrue(host.waitForText("Order this chapter"));
        assertTrue(host.texts().contains("600 coins"));
    }
}
