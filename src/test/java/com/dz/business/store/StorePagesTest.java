/*
 * Walks from the store tab into five store pages in turn, each through open, and checks that each
 * page's list shows its expected titles. One AppHost is carried across all five pages, so each
 * open first returns to MainActivity before tapping the next entry. On the rank page it also taps
 * a sub-tab and checks that the list switches to another set of books.
 */
package com.dz.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dz.business.main.ui.MainActivity;
import com.dz.business.store.ui.page.CommonChannelActivity;
import com.dz.business.store.ui.page.CommonListActivity;
import com.dz.business.store.ui.page.LimitFreeActivity;
import com.dz.business.store.ui.page.RankActivity;
import com.dz.business.store.ui.page.TagRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.AppHost;

/** The store's pages open from the store tab's entries, each with its own list. */
@RunWith(RobolectricTestRunner.class)
public class StorePagesTest {

    /**
     * Returns to MainActivity with a single back press when another page is on top. It then taps
     * the entry and waits until the wanted page is on top and shows more than three texts, that
     * is, until its list has begun to fill. One back press is enough only while each page opens
     * directly over the main screen.
     */
    private static void open(AppHost host, String entry, Class<?> page) throws Exception {
        if (host.top().getClass() != MainActivity.class) {
            host.back();
            // taps closer together than the app's click guard are dropped
            host.waitFor(600);
        }
        host.tap(entry);
        host.waitUntil(() -> host.top().getClass() == page && host.texts().size() > 3);
        assertEquals(page, host.top().getClass());
    }

    @Test
    public void pagesOpenFromTheStoreTabWithTheirLists() throws Exception {
        AppHost host = StoreTabTest.openStore();
        open(host, "Ranks", RankActivity.class);
        // The list loads after the page opens, so the test waits for one book title before
        // checking the rest.
        host.waitForText("Harbor Lights");
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Boys", "Girls", "Hot", "New", "日榜", "The Lantern Road", "Harbor Lights")));
        // Tapping the New sub-tab replaces the list: a title from the new list appears and one
        // from the first list is gone.
        host.tap("New");
        host.waitForText("Sky Forge");
        assertTrue(host.texts().contains("Sky Forge"));
        assertFalse(host.texts().contains("The Lantern Road"));
        open(host, "Free", LimitFreeActivity.class);
        host.waitForText("Sky Forge");
        assertTrue(host.texts().containsAll(List.of("Free for a while", "限时免费 剩余", "Harbor Lights", "Sky Forge")));
        open(host, "Picks", CommonListActivity.class);
        host.waitForText("Ongoing");
        assertTrue(host.texts().containsAll(List.of("Editors' picks", "The Lantern Road", "Mei Lin", "Finished", "Ongoing")));
        open(host, "More girls", CommonChannelActivity.class);
        host.waitForText("The Ninth Dynasty Clerk");
        assertTrue(host.texts().containsAll(List.of("Girls", "Letters to Autumn", "The Ninth Dynasty Clerk")));
        // The tag rank page shows two of the titles, while Harbor Lights, seen on the rank page,
        // must be absent.
        open(host, "Magic", TagRankActivity.class);
        host.waitForText("Sky Forge");
        texts = host.texts();
        assertTrue(texts.containsAll(List.of("The Lantern Road", "Sky Forge")));
        assertFalse(texts.contains("Harbor Lights"));
    }
}
