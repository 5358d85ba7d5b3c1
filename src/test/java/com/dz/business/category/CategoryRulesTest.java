/*
 * Checks CategoryDetailVM and CategoryChannelVM directly, without a screen. The first test builds
 * a condition bean of statuses, word counts and sorts, then checks the summary text and checked
 * ids as the checks change. The second feeds CategoryMainData to the channel VM and checks the
 * cell list it builds and the fields it writes onto each category.
 */
package com.dz.business.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dz.business.category.data.BookStatusBean;
import com.dz.business.category.data.Category;
import com.dz.business.category.data.CategoryConditionBean;
import com.dz.business.category.data.CategoryMainData;
import com.dz.business.category.data.SortBean;
import com.dz.business.category.data.WordNumBean;
import com.dz.business.category.ui.component.CategoryBottomBrandComp;
import com.dz.business.category.ui.component.CategoryListsComp;
import com.dz.business.category.ui.component.CategoryTitleComp;
import com.dz.business.category.vm.CategoryChannelVM;
import com.dz.business.category.vm.CategoryDetailVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ui.recycler.RecyclerCell;

/** The rules the category pages rest on: the filter summary, the checked filters and the channel's cells. */
@RunWith(RobolectricTestRunner.class)
public class CategoryRulesTest {

    @Test
    public void filterSummarySkipsTheFirstStatusAndLengthAndFallsBack() {
        CategoryDetailVM vm = new CategoryDetailVM();
        // Without a condition bean the summary falls back to "综合排序" and no sort id is picked.
        assertEquals("综合排序", vm.getSelectedText());
        assertNull(vm.getSortCheckedId());

        vm.setConditionBean(new CategoryConditionBean(
                List.of(new BookStatusBean(0, "All", true), new BookStatusBean(2, "Finished", false)),
                List.of(new WordNumBean(0, "Any", true)),
                List.of(new SortBean(1, "Hot", false), new SortBean(2, "Words", false))));
        // only first entries are checked, and nothing of the sort list: nothing to show
        assertEquals("综合排序", vm.getSelectedText());
        assertNull(vm.getSortCheckedId());
        // The first status is checked, so its id 0 is still given for the request although the
        // summary leaves it out.
        assertEquals(Integer.valueOf(0), vm.getBookStatusCheckedId());

        // Checks "Finished" (status index 1) and "Words" (sort index 1); the summary joins them
        // with "·", and the sort id becomes the Words bean's 2.
        vm.getConditionBean().getBookStatusVoList().get(1).setCheck(true);
        vm.getConditionBean().getSortList().get(1).setCheck(true);
        // with two checked statuses the first wins for the request, both show in the summary
        assertEquals(Integer.valueOf(0), vm.getBookStatusCheckedId());
        assertEquals("Finished·Words", vm.getSelectedText());
        assertEquals(Integer.valueOf(2), vm.getSortCheckedId());
    }

    @Test
    public void channelCellsAreTitleAndListPerCategoryThenTheBrand() {
        CategoryChannelVM vm = new CategoryChannelVM();
        // An empty category list yields no cells at all, not even the brand cell.
        vm.updateCategoryLists(new CategoryMainData(null, List.of()), "1");
        assertTrue(vm.getComponentListLiveData().getValue().isEmpty());

        vm.setChannelName("Boys");
        Category a = new Category("1-1", "Popular", "Most read", "1-1", List.of());
        Category b = new Category("1-2", "Classic", "Old favourites", "1-2", List.of());
        vm.updateCategoryLists(new CategoryMainData(null, List.of(a, b)), "1");
        List<RecyclerCell<?>> cells = vm.getComponentListLiveData().getValue();
        // Two categories give a title and a list cell each, four, plus one brand cell at the end:
        // five, with a's pair at 0 and 1 and b's at 2 and 3.
        assertEquals(5, cells.size());
        assertEquals(CategoryTitleComp.class, cells.get(0).getViewClass());
        assertEquals(CategoryListsComp.class, cells.get(1).getViewClass());
        assertEquals(CategoryBottomBrandComp.class, cells.get(4).getViewClass());
        // The id passed to updateCategoryLists, "1", lands in both mCategoryId and mIndex, and the
        // channel name set before the update is copied in too.
        assertEquals("1", b.getMCategoryId());
        assertEquals("1", b.getMIndex());
        assertEquals("Boys", b.getMChannelName());
        // the first category's tab starts checked
        assertTrue(vm.getCategoryListLiveData().getValue().get(0).checked);
        assertEquals("Popular", vm.getCategoryListLiveData().getValue().get(0).getName());
    }
}
