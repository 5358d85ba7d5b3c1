/*
 * Drives the category tab and CategoryDetailActivity through AppHost. openWuxia() waits for the
 * detail page with its first ten books bound. books() reads the names from only the
 * CategoryDetailBookItem cells of the rv_category_detail list. The tests tap filter labels and
 * check the list and its order, fake a drag then idle scroll to load the next page, and check the
 * empty card for a filter with no result.
 */
package com.dz.business.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dz.business.category.data.CategoryBookBean;
import com.dz.business.category.ui.CategoryDetailActivity;
import com.dz.business.category.ui.component.CategoryBookEmptyComp;
import com.dz.business.category.ui.component.CategoryDetailBookItem;
import com.dz.business.category.ui.component.CategoryFilterComp;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.ui.recycler.RecyclerCell;
import host.AppHost;

/** The category tab, a category's detail page, its filters, paging and an empty result. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /** Launches to the category tab; the privacy policy is asked only on the first launch. */
    private AppHost openCategoryTab() throws Exception {
        AppHost host = AppHost.toMain();
        host.tap("分类");
        host.waitForText("Wuxia");
        return host;
    }

    private AppHost openWuxia() throws Exception {
        AppHost host = openCategoryTab();
        // The tab shows the channel names and the category names together.
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("Boys", "Girls", "Popular", "Fantasy", "Wuxia")));
        host.tap("Wuxia");
        // list() is tested for null before books(), which would fail on a list not yet inflated;
        // ten books means the first page is bound.
        host.waitUntil(() -> host.top() instanceof CategoryDetailActivity && list(host) != null && books(host).size() == 10);
        assertEquals(CategoryDetailActivity.class, host.top().getClass());
        return host;
    }

    private DzRecyclerView list(AppHost host) {
        return (DzRecyclerView) host.find(host.root(), "rv_category_detail");
    }

    private List<String> books(AppHost host) {
        List<String> out = new ArrayList<>();
        // The list mixes filter, empty and book cells; only book cells give names.
        for (RecyclerCell cell : list(host).getAllCells()) {
            if (cell.getViewClass() == CategoryDetailBookItem.class) out.add(((CategoryBookBean) cell.getData()).getBookName());
        }
        return out;
    }

    @Test
    public void filtersChangeTheRequestAndTheList() throws Exception {
        AppHost host = openWuxia();
        assertTrue(host.texts().contains("Wuxia"));
        assertEquals(10, books(host).size());
        // The word-count filter "> 300k" reloads the list, which drops from 10 books to 3.
        host.tap("> 300k");
        host.waitUntil(() -> books(host).size() == 3);
        assertEquals(List.of("Jade Scabbard", "Snow Pass", "Last Swordsman"), books(host));
        int filters = 0;
        // After the reload the list still holds exactly one filter cell, not one per load.
        for (RecyclerCell cell : list(host).getAllCells()) if (cell.getViewClass() == CategoryFilterComp.class) filters++;
        assertEquals(1, filters);
        // "Most words" reverses the order, so "Last Swordsman" comes first.
        host.tap("Most words");
        host.waitUntil(() -> books(host).get(0).equals("Last Swordsman"));
        assertEquals(List.of("Last Swordsman", "Snow Pass", "Jade Scabbard"), books(host));
        assertEquals("> 300k·Most words", ((com.dz.business.category.vm.CategoryDetailVM) ((CategoryDetailActivity) host.top()).getViewModel()).getSelectedText());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        AppHost host = openWuxia();
        host.waitFor(1500); // the list takes the first page in before it pages on
        DzRecyclerView rv = list(host);
        rv.scrollToPosition(rv.getAllCells().size() - 1);
        host.waitFor(100);
        // setScrollState is private in RecyclerView; scrollToPosition alone does not pass through
        // the dragging and idle states, so they are set by reflection after the jump to the last
        // cell.
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(rv, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(rv, RecyclerView.SCROLL_STATE_IDLE);
        // The next page adds two books to the first ten, "Last Swordsman" being the twelfth.
        host.waitUntil(() -> books(host).size() == 12);
        List<String> books = books(host);
        assertEquals(12, books.size());
        assertEquals("Last Swordsman", books.get(11));
    }

    @Test
    public void anEmptyResultShowsTheEmptyCard() throws Exception {
        AppHost host = openCategoryTab();
        // "City" gives one book, and the "Finished" filter then leaves none.
        host.tap("City");
        host.waitUntil(() -> host.top() instanceof CategoryDetailActivity && list(host) != null && books(host).size() == 1);
        assertEquals(List.of("Harbor Lights"), books(host));
        host.tap("Finished");
        host.waitUntil(() -> books(host).isEmpty());
        assertTrue(books(host).isEmpty());
        boolean empty = false;
        // An empty result is shown as a CategoryBookEmptyComp cell in place of the book cells.
        for (RecyclerCell cell : list(host).getAllCells()) empty |= cell.getViewClass() == CategoryBookEmptyComp.class;
        assertTrue(empty);
        assertTrue(host.texts().toString(), host.texts().contains("暂无符合条件的书籍"));
    }
}
