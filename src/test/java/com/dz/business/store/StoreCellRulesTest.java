/*
 * Tests StoreCellFactory.buildColumnCells on its own. Each case builds a StoreColumn of a given
 * type, template and item count and runs it through the factory into a fresh list. It then
 * compares the view classes of the cells produced. The helpers column, cells and classes form that
 * pipeline in order. Only the type, template and item count vary between cases.
 */
package com.dz.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.store.data.ColumnItem;
import com.dz.business.store.data.StoreColumn;
import com.dz.business.store.ui.component.BookStyleGrid1X4Comp;
import com.dz.business.store.ui.component.BookStyleSingle1Comp;
import com.dz.business.store.ui.component.GroupTopComp;
import com.dz.business.store.ui.component.ListDividerBookComp;
import com.dz.business.store.ui.component.RoundBottomComp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.cover.listener.StoreCellFactory;
import app.ui.recycler.RecyclerCell;
import store.bean.BookListBean;

/** The rules that turn a store column into list cells (StoreCellFactory.buildColumnCells). */
@RunWith(RobolectricTestRunner.class)
public class StoreCellRulesTest {

    /**
     * Items are named b0, b1 and so on, with every other field null, so the cells depend only on
     * how many items there are. The column's id, title, more text and the "0" field are the same
     * in every case.
     */
    private static StoreColumn column(String type, String template, int items) {
        List<ColumnItem> list = new ArrayList<>();
        for (int i = 0; i < items; i++) list.add(new ColumnItem("b" + i, "Book " + i, null, null, null, null, null, null, null, null, null, null, null, null, null, null));
        return new StoreColumn("c", type, template, "Title", "More", "0", null, list, null, null, null);
    }

    /**
     * The factory adds to the list it is given rather than returning one. The other arguments are
     * fixed for every test.
     */
    private static List<RecyclerCell<?>> cells(StoreColumn column) {
        List<RecyclerCell<?>> out = new ArrayList<>();
        StoreCellFactory.Companion.buildColumnCells("1", "0", "Boys", 0, column, out);
        return out;
    }

    /**
     * Each cell is reduced to its view class, so a whole layout can be compared with one
     * List.equals.
     */
    private static List<Class<?>> classes(List<RecyclerCell<?>> cells) {
        List<Class<?>> out = new ArrayList<>();
        for (RecyclerCell<?> c : cells) out.add(c.getViewClass());
        return out;
    }

    @Test
    public void singleTemplateShowsThreeRowsWithDividersBetween() {
        // Five items under the null template still give only three single-book rows: a header,
        // three rows with two dividers between them, and a rounded bottom.
        assertEquals(List.of(GroupTopComp.class, BookStyleSingle1Comp.class, ListDividerBookComp.class, BookStyleSingle1Comp.class,
                ListDividerBookComp.class, BookStyleSingle1Comp.class, RoundBottomComp.class), classes(cells(column("sj", null, 5))));
    }

    @Test
    public void gridTemplateSplitsEightItemsIntoRowsOfFour() {
        // Ten items under template "3" give two rows of four, eight items in all. The two left
        // over add no third row, and one divider sits between the two rows.
        List<RecyclerCell<?>> cells = cells(column("sj", "3", 10));
        assertEquals(List.of(GroupTopComp.class, BookStyleGrid1X4Comp.class, ListDividerBookComp.class, BookStyleGrid1X4Comp.class,
                RoundBottomComp.class), classes(cells));
        assertEquals(4, ((BookListBean) cells.get(1).getData()).books.size());
        assertEquals(4, ((BookListBean) cells.get(3).getData()).books.size());
    }

    @Test
    public void classifyNeedsFourItemsAndUnknownTypesAddNothing() {
        // A classify column with three items adds nothing, and one with nine adds a single cell.
        // An unknown type, and a known type with no items, add nothing at all.
        assertTrue(cells(column("classify", null, 3)).isEmpty());
        assertEquals(1, cells(column("classify", null, 9)).size());
        assertTrue(cells(column("unknown", null, 3)).isEmpty());
        assertTrue(cells(column("sj", null, 0)).isEmpty());
    }
}
