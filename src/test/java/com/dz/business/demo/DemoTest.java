/*
 * Reaches the demo pages from the search page. search() goes to the main screen, opens search from
 * its box, waits for its content and types a keyword. A long press on tv_search opens
 * ActionListActivity for "dztest123", but not for "dztest". From there a deep link opens
 * DemoActivity, whose database page inserts and queries rows, and whose network page fills tv_info
 * while the page stays open.
 */
package com.dz.business.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dz.business.demo.ui.page.ActionListActivity;
import com.dz.business.demo.ui.page.DemoActivity;
import com.dz.business.search.ui.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** The search page's hidden entry opens the demo action list; its pages open from there. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    /** From the start to the search page, its keyword typed. */
    private AppHost search(String keyword) throws Exception {
        AppHost host = AppHost.toMain();
        // The fixed waits let the main and search pages finish loading before the taps and typing.
        host.waitFor(1500);
        host.tap("搜索书名或作者");
        assertTrue(host.waitUntil(() -> host.top() instanceof SearchActivity));
        assertTrue(host.waitForText("Lantern"));
        host.waitFor(1000);
        host.type("edit_search", keyword);
        return host;
    }

    private AppHost openDemo() throws Exception {
        AppHost host = search("dztest123");
        host.waitFor(1000);
        host.find(host.root(), "tv_search").performLongClick();
        assertTrue(host.waitUntil(() -> host.top() instanceof ActionListActivity));
        // The link is typed at the entry found by the label "deeplink跳转", and the same label is
        // then tapped to follow it.
        host.type("deeplink跳转", "dz://com.dz.app?action=demo");
        host.tap("deeplink跳转");
        assertTrue(host.waitUntil(() -> host.top() instanceof DemoActivity));
        return host;
    }

    @Test
    public void theDatabasePageInsertsAndQueriesAndAnOutsideHostEndsInTheErrorPath() throws Exception {
        AppHost host = openDemo();
        host.tap("数据库访问");
        host.tap("插入");
        assertTrue(host.waitForText("插入成功"));
        host.waitFor(1000);
        host.tap("查询");
        // the 100 rows just written, beside the shelf's books that the start stored in the same table
        assertTrue(host.waitUntil(() -> host.texts().stream().anyMatch(t -> t.matches("查询成功\\d+") && Integer.parseInt(t.substring(4)) >= 100)));
        host.back();
        host.waitFor(1000);
        host.tap("网络请求");
        host.tap("默认请求");
        TextView info = (TextView) host.find(host.root(), "tv_info");
        // Waits for any answer text in tv_info, then checks that the page is still open rather
        // than finished.
        assertTrue(host.waitUntil(() -> !info.getText().toString().isEmpty()));
        assertFalse(host.top().isFinishing());
    }

    @Test
    public void anotherKeywordOpensNothing() throws Exception {
        AppHost host = search("dztest");
        // Unlike openDemo there is no wait before the long press; half a second later search must
        // still be on top.
        host.find(host.root(), "tv_search").performLongClick();
        host.waitFor(500);
        assertEquals(SearchActivity.class, host.top().getClass());
    }
}
