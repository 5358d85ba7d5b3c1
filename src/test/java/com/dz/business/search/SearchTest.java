/*
 * Runs the app through AppHost from the main screen into SearchActivity and checks the results,
 * the history kept in SearchKVData, and AuthorPageActivity. openSearch picks one of the two
 * entries. books reads the book names out of a result list's cells. scrollToEnd imitates the end
 * of a user's drag so that the next page loads. Each test waits for the app's answers with
 * waitUntil or waitForText before it asserts.
 */
package com.dz.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dz.business.search.data.SearchBookInfo;
import com.dz.business.search.ui.AuthorPageActivity;
import com.dz.business.search.ui.SearchActivity;
import com.dz.business.search.ui.component.SearchAuthorPageItem;
import com.dz.business.search.ui.component.SearchEmptyItem;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.search.data.SearchKVData;
import app.ui.recycler.RecyclerCell;
import host.AppHost;

/** Search from the shelf and category entries, hot words, associate words, results with paging, history, author page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * "搜索书名/作者" is reached through the "分类" tab first; any other entry is tapped on the screen
     * that opens. The page counts as ready once the hot word "Lantern" shows.
     */
    private AppHost openSearch(String entry) throws Exception {
        AppHost host = AppHost.toMain();
        host.waitFor(1500);
        if (entry.equals("搜索书名/作者")) host.tap("分类");
        host.tap(entry);
        assertTrue(host.waitUntil(() -> host.top() instanceof SearchActivity));
        assertTrue(host.texts().toString(), host.waitForText("Lantern"));
        host.waitFor(1000);
        return host;
    }

    /**
     * Only cells shown with SearchAuthorPageItem hold a SearchBookInfo, so the empty-result cell
     * and any other cell are left out.
     */
    private static List<String> books(DzRecyclerView list) {
        List<String> out = new ArrayList<>();
        for (RecyclerCell cell : list.getAllCells()) {
            if (cell.getViewClass() == SearchAuthorPageItem.class) out.add(((SearchBookInfo) cell.getData()).getBookName());
        }
        return out;
    }

    /**
     * Scrolling alone does not end a drag. Reflection calls RecyclerView's private setScrollState
     * with DRAGGING and then IDLE, which sends the scroll-state changes a real drag would. The
     * caller must pass a non-empty list, since an empty one gives position -1.
     */
    private static void scrollToEnd(AppHost host, DzRecyclerView rv) throws Exception {
        rv.scrollToPosition(rv.getAllCells().size() - 1);
        host.waitFor(100);
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(rv, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(rv, RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void aHotWordSearchesAndIsKeptInHistoryThenTheAuthorPageOpensFromTheAssociateList() throws Exception {
        AppHost host = openSearch("搜索书名或作者");
        host.tap("Lantern");
        assertTrue(host.waitForText("The Lantern Road"));
        assertEquals("Lantern", ((EditText) host.find(host.root(), "edit_search")).getText().toString());
        assertTrue(SearchKVData.INSTANCE.getKeySearchHistory().startsWith("Lantern"));
        host.back();
        assertTrue(host.waitUntil(() -> host.find(host.root(), "comp_result") == null));
        // After going back, "Lantern" shows twice: once as a hot word and once in the history just
        // kept.
        assertEquals(2, host.texts().stream().filter("Lantern"::equals).count());

        // "Lu" brings up the associate list with the author's name; the pause comes before that
        // entry is tapped.
        host.type("edit_search", "Lu");
        assertTrue(host.waitForText("Lu Feng"));
        host.waitFor(1000);
        host.tap("Lu Feng");
        assertTrue(host.waitUntil(() -> host.top() instanceof AuthorPageActivity));
        assertTrue(host.waitForText("作者“Lu Feng”包含以下书籍"));
        DzRecyclerView rv = (DzRecyclerView) host.find(host.root(), "rl_book");
        // The author page lists the books in the order of the answer.
        assertEquals(List.of("Sword of the East Wind", "River Sect", "The Ninth Blade", "Bamboo Duel"), books(rv));
    }

    @Test
    public void resultsPageOnAndANewKeywordStartsAgain() throws Exception {
        AppHost host = openSearch("搜索书名/作者");
        host.type("edit_search", "Lu Feng");
        host.tap("tv_search");
        assertTrue(host.waitUntil(() -> host.find(host.root(), "rv_result") != null));
        DzRecyclerView rv = (DzRecyclerView) host.find(host.root(), "rv_result");
        // The first page holds 10 books. Reaching the end loads 2 more, so 12 in all with "Last
        // Swordsman" at index 11.
        assertTrue(host.waitUntil(() -> books(rv).size() == 10));
        scrollToEnd(host, rv);
        assertTrue(host.waitUntil(() -> books(rv).size() == 12));
        assertEquals("Last Swordsman", books(rv).get(11));

        host.type("edit_search", "nothing like it");
        host.waitFor(1000);
        host.tap("tv_search");
        // A new keyword replaces the list rather than adding to it: no book cells remain, and the
        // empty cell shows.
        assertTrue(host.waitUntil(() -> books(rv).isEmpty()
                && rv.getAllCells().stream().anyMatch(c -> c.getViewClass() == SearchEmptyItem.class)));
        // History is one string with entries separated by newlines, newest first.
        assertTrue(SearchKVData.INSTANCE.getKeySearchHistory().startsWith("nothing like it\nLu Feng"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndHistoryIsClearedAfterConfirming() throws Exception {
        AppHost host = openSearch("搜索书名或作者");
        // A keyword of spaces only counts as empty: a toast shows and the result component is
        // never added.
        host.type("edit_search", "   ");
        host.tap("tv_search");
        assertTrue(ShadowToast.showedCustomToast("搜索内容不能为空", com.dz.platform.common.R.id.text));
        assertTrue(host.find(host.root(), "comp_result") == null);

        host.waitFor(1000);
        host.tap("Harbor");
        assertTrue(host.waitForText("Harbor Lights"));
        host.back();
        assertTrue(host.waitForText("搜索历史"));
        host.waitFor(1000);
        // "清空" only asks; "tv_sure" confirms, after which the stored history is "" and the history
        // section is gone.
        host.tap("清空");
        host.tap("tv_sure");
        assertEquals("", SearchKVData.INSTANCE.getKeySearchHistory());
        assertFalse(host.texts().contains("搜索历史"));
    }
}
