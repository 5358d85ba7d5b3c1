package com.dz.business.reader;

import static org.junit.Assert.assertTrue;

import com.dz.business.main.ui.MainActivity;
import com.dz.business.personal.ui.page.LoginMainActivity;
import com.dz.business.personal.ui.page.LoginPhoneCodeActivity;
import com.dz.business.reader.ui.page.ReaderActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.kv.data.BaseKv;
import host.AppHost;

/**
 * From the start: a logged-in reader with coins buys a paid chapter on its order page and
 * reads it; the order page's auto-pay box buys the book's next chapters on opening; the menu's batch
 * order buys the chapters from here on.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderOrderTest {

    /**
     * Reader One (with coins) logs in on the personal tab, opens a book of the shelf and picks its paid
     * chapter in the catalog. The server stand-in lives as long as the test class: each test buys in its own book.
     */
    static AppHost toPaidChapter(String book, String chapter) throws Exception {
        // a guest at the start (the app's KV outlives a test)
        BaseKv.INSTANCE.setUserId("");
        BaseKv.INSTANCE.setToken("");
        AppHost host = AppHost.toMain();
        host.tap("我的");
        host.tap("登录");
        assertTrue(host.waitUntil(() -> host.top() instanceof LoginMainActivity));
        host.waitFor(1000);
        host.type("et_phone_num", "13800000001");
        host.tap("layout_get_code");
        host.tap("同意并登录");
        assertTrue(host.waitUntil(() -> host.top() instanceof LoginPhoneCodeActivity));
        host.type("layout_code_input", "246810");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof MainActivity));
        host.tap("书架");
        host.tap(book);
        assertTrue(host.waitUntil(() -> host.top() instanceof ReaderActivity && !ReaderTest.fid(host).isEmpty()));
        openInCatalog(host, chapter);
        assertTrue(host.describe(), host.waitForText("Buy this chapter"));
        return host;
    }

    /** The menu's catalog opens the chapter: its order page, or its text once bought. */
    static void openInCatalog(AppHost host, String chapter) throws Exception {
        ReaderTest.touch(host, 0.5f);
        host.tap("目录");
        host.waitForText("正序");
        // the list shows the chapters that fit the screen: scroll it on to the chapter, as a person does
        RecyclerView list = (RecyclerView) host.find(host.root(), "rv");
        for (int i = 0; i < 10 && !host.texts().contains(chapter); i++) {
            list.scrollBy(0, list.getHeight() / 2);
            host.waitFor(300);
        }
        host.tap(chapter);
        host.waitUntil(() -> host.top() instanceof ReaderActivity);
    }

    static boolean reads(AppHost host, String fid) {
        return ReaderTest.fid(host).equals(fid) && ReaderTest.reader(host).getCurrentDocInfo().getCharCount() > 0
                && !host.texts().contains("Buy this chapter");
    }

    static int balance(AppHost host) {
        return Integer.parseInt(host.texts().get(host.texts().indexOf("Balance") + 1));
    }

    @Test
    public void aLoggedInReaderBuysThePaidChapterAndReadsIt() throws Exception {
        AppHost host = toPaidChapter("The Lantern Road", "Toll of Light");
        assertTrue(host.texts().containsAll(java.util.List.of("Price", "12", "Balance")));
        int coins = balance(host);
        host.tap("Buy this chapter");
        assertTrue(host.describe() + ReaderTest.reader(host).getCurrentDocInfo(), host.waitUntil(() -> reads(host, "b1001-3")));
        // the coins were taken: the next paid chapter's order page shows the balance lower by the price
        openInCatalog(host, "Ash Bridge");
        assertTrue(host.describe(), host.waitForText("Buy this chapter"));
        assertTrue(host.describe(), balance(host) == coins - 12);
    }

    @Test
    public void theAutoPayBoxBuysTheNextChaptersOnOpening() throws Exception {
        AppHost host = toPaidChapter("Letters to Autumn", "Stamp Collector");
        host.tap("自动购买下一章");
        host.tap("Buy this chapter");
        assertTrue(host.describe() + ReaderTest.reader(host).getCurrentDocInfo(), host.waitUntil(() -> reads(host, "b1003-3")));
        // the next paid chapter opens with its text, without its order page
        openInCatalog(host, "Falling Leaves");
        assertTrue(host.describe(), host.waitUntil(() -> reads(host, "b1003-4")));
    }

    @Test
    public void theMenusBatchOrderBuysTheChaptersOn() throws Exception {
        AppHost host = toPaidChapter("Sky Forge", "Anvil Storm");
        ReaderTest.touch(host, 0.5f);
        host.tap("批量购买");
        assertTrue(host.describe(), host.waitForText("Batch order"));
        // the rest of the book, both paid chapters
        host.tap("12 coins");
        host.tap("支付");
        assertTrue(host.describe() + ReaderTest.reader(host).getCurrentDocInfo(), host.waitUntil(() -> reads(host, "b1005-2")));
        openInCatalog(host, "Thunder Blade");
        assertTrue(host.describe(), host.waitUntil(() -> reads(host, "b1005-3")));
    }
}
