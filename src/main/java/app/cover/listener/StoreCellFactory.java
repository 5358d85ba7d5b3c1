/*
 * Turns store page columns into a flat list of recycler cells and stamps each column item with a
 * tracking SourceNode. buildColumnCells reads the column type, and for "sj" columns its template.
 * It appends a header cell from groupTopCell, the item cells, dividers between single-book rows
 * and a rounded bottom cell to the caller's list, capping how many items some layouts show.
 * fillSourceNodes walks the same column types on its own and hands each item to fillBookSource,
 * fillBannerSource, fillClassifySource or fillRankItemSource, which build a SourceNode from
 * channel, column and item fields and set it on the item. fillSubSourceNodes does the same for
 * "sj" columns with fixed channel values. Cells hold the column's own items (or the column itself
 * for rank), so source nodes set by either pass land on those same objects.
 */
package app.cover.listener;

import com.dz.business.base.data.bean.StrategyInfo;
import com.dz.business.store.data.ColumnItem;
import com.dz.business.store.data.StoreColumn;
import com.dz.business.store.ui.component.BannerComp;
import com.dz.business.store.ui.component.BookGroupGoodComp;
import com.dz.business.store.ui.component.BookGroupRankComp;
import com.dz.business.store.ui.component.BookStyleGrid1X4Comp;
import com.dz.business.store.ui.component.BookStyleSingle1Comp;
import com.dz.business.store.ui.component.GroupTopComp;
import com.dz.business.store.ui.component.ListDividerBookComp;
import com.dz.business.store.ui.component.ListDividerColumnComp;
import com.dz.business.store.ui.component.RoundBottomComp;
import com.dz.business.store.ui.component.StoreTransformerComp;
import com.dz.business.track.trace.SourceNode;
import com.dz.platform.common.router.SchemeRouter;

import store.bean.BannerCellData;
import store.bean.BookListBean;
import store.bean.ClassifyCellData;
import store.bean.GoodBookListBean;
import store.bean.GroupTopBean;
import app.ui.recycler.RecyclerCell;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only the shared Companion instance; all cell building and source filling is reached
 * through it.
 */
public final class StoreCellFactory {
    public static final Companion Companion = new Companion(null);

    /**
     * Has no fields, so each method depends only on its arguments, apart from the items and
     * columns it writes to.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Builds the header cell for a column: a GroupTopComp view fed a GroupTopBean made from
         * the channel fields, the column position as text (3 becomes "3") and the column's id,
         * type, template, title and subtitle. The column's title-line flag rides along as extra
         * info. Unlike buildColumnCells it checks no argument for null, so a null storeColumn
         * fails with a NullPointerException on its first getter.
         */
        public final RecyclerCell<?> groupTopCell(String channelId, String channelPos, String channelName, int columnPos, StoreColumn storeColumn) {
            RecyclerCell recyclerCell = new RecyclerCell<>();
            recyclerCell.setViewClass(GroupTopComp.class);
            GroupTopBean groupTopBean = new GroupTopBean(channelId, channelPos, channelName, String.valueOf(columnPos), storeColumn.getId(), storeColumn.getType(), storeColumn.getTemplate(), storeColumn.getTitle(), storeColumn.getSubTitle(), null);
            groupTopBean.setExtraInfo(storeColumn.getHasTitleLine());
            recyclerCell.setData(groupTopBean);
            return recyclerCell;
        }

        /**
         * A data-less cell that only sets the view class; each call returns a new instance, so one
         * cell object is never added to the list twice.
         */
        public final RecyclerCell<?> listDividerColumnCell() {
            RecyclerCell recyclerCell = new RecyclerCell<>();
            recyclerCell.setViewClass(ListDividerColumnComp.class);
            return recyclerCell;
        }

        /**
         * Divider placed between two book rows inside one column; buildColumnCells never adds it
         * after a column's last row.
         */
        public final RecyclerCell<?> listDividerBookCell() {
            RecyclerCell recyclerCell = new RecyclerCell<>();
            recyclerCell.setViewClass(ListDividerBookComp.class);
            return recyclerCell;
        }

        /**
         * Closes a column's block; buildColumnCells adds it last for guessLike, sj, rank and
         * goodBook columns, but not for banner or classify columns.
         */
        public final RecyclerCell<?> roundBottomCell() {
            RecyclerCell recyclerCell = new RecyclerCell<>();
            recyclerCell.setViewClass(RoundBottomComp.class);
            return recyclerCell;
        }

        /**
         * Appends the cells for one column, chosen by its type, after whatever allCell already
         * holds; nothing is returned. Nothing is added when the type is null or unknown, when the
         * items are null or empty, or for classify columns with fewer than four items.
         */
        public final void buildColumnCells(String channelId, String channelPos, String channelName, int columnPos, StoreColumn storeColumn, List<RecyclerCell<?>> allCell) {
            Intrinsics.checkNotNullParameter(channelId, "channelId");
            Intrinsics.checkNotNullParameter(channelPos, "channelPos");
            Intrinsics.checkNotNullParameter(channelName, "channelName");
            Intrinsics.checkNotNullParameter(storeColumn, "storeColumn");
            Intrinsics.checkNotNullParameter(allCell, "allCell");
            // A null type skips every branch, so the call ends having added nothing.
            String type = storeColumn.getType();
            if (type != null) {
                switch (type) {
                    // guessLike shows every item, uncapped, as single-book rows between a header
                    // cell and a bottom cell.
                    case "guessLike": {
                        Collection<ColumnItem> items = storeColumn.getItems();
                        boolean empty = true;
                        // A null item list and an empty one are treated alike: both skip the
                        // column.
                        if (!(items == null || items.isEmpty())) {
                            empty = false;
                        }
                        if (!empty) {
                            allCell.add(groupTopCell(channelId, channelPos, channelName, columnPos, storeColumn));
                            Iterable<ColumnItem> columnItems = storeColumn.getItems();
                            int index = 0;
                            for (ColumnItem columnItem : columnItems) {
                                int nextIndex = index + 1;
                                // The index only goes negative after int overflow, which the
                                // Kotlin helper reports by throwing; the throw null after it is
                                // never reached.
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                // Each item becomes its own BookStyleSingle1Comp cell whose data
                                // is the ColumnItem itself.
                                RecyclerCell recyclerCell = new RecyclerCell<>();
                                recyclerCell.setViewClass(BookStyleSingle1Comp.class);
                                recyclerCell.setData(columnItem);
                                allCell.add(recyclerCell);
                                Unit unit = Unit.INSTANCE;
                                // A divider follows every row but the last, measured against the
                                // full item count: with 3 items the order is row, divider, row,
                                // divider, row.
                                if (index != storeColumn.getItems().size() - 1) {
                                    allCell.add(Companion.listDividerBookCell());
                                }
                                index = nextIndex;
                            }
                            allCell.add(Companion.roundBottomCell());
                            return;
                        }
                        return;
                    }
                    // The layout depends on the template. Templates "1", "3" and "4" have their
                    // own branches, and anything else, including a null template, falls through to
                    // the three-row layout below.
                    case "sj": {
                        String template = storeColumn.getTemplate();
                        if (template != null) {
                            // The hash code picks a case and equals confirms the exact string. 49,
                            // 51 and 52 are the hash codes of the one-character strings "1", "3"
                            // and "4", so a different template with the same hash hits break and
                            // falls through.
                            switch (template.hashCode()) {
                                case 49: {
                                    if (template.equals("1")) {
                                        Collection<ColumnItem> items = storeColumn.getItems();
                                        // An empty template-1 column still returns here and never
                                        // reaches the fallback layout.
                                        if (!(items == null || items.isEmpty())) {
                                            // Caps the column at five items: one large row plus up
                                            // to four in the grid; a list of five or fewer is used
                                            // as it stands.
                                            List<ColumnItem> shownItems = storeColumn.getItems().size() > 5 ? storeColumn.getItems().subList(0, 5) : storeColumn.getItems();
                                            allCell.add(groupTopCell(channelId, channelPos, channelName, columnPos, storeColumn));
                                            RecyclerCell singleCell = new RecyclerCell<>();
                                            singleCell.setViewClass(BookStyleSingle1Comp.class);
                                            singleCell.setData(shownItems.get(0));
                                            allCell.add(singleCell);
                                            Unit unit = Unit.INSTANCE;
                                            // Dropping the first entry from shownItems leaves
                                            // items two to five for the grid; with seven items,
                                            // item one becomes the single row and items two to
                                            // five fill the 1x4 grid.
                                            CollectionsKt.removeFirst(shownItems);
                                            // The divider and the grid are added even when the
                                            // column has a single item; the grid then receives an
                                            // empty list.
                                            allCell.add(Companion.listDividerBookCell());
                                            RecyclerCell gridCell = new RecyclerCell<>();
                                            gridCell.setViewClass(BookStyleGrid1X4Comp.class);
                                            gridCell.setData(new BookListBean(shownItems, "sj"));
                                            allCell.add(gridCell);
                                            allCell.add(Companion.roundBottomCell());
                                        }
                                        Unit unit = Unit.INSTANCE;
                                        return;
                                    }
                                    break;
                                }
                                case 51: {
                                    if (template.equals("3")) {
                                        Collection<ColumnItem> items = storeColumn.getItems();
                                        if (!(items == null || items.isEmpty())) {
                                            // Template 3 shows at most eight items as two 1x4
                                            // rows: 6 items give a first row of 4 and a second of
                                            // 2, while 3 items give one row of 3.
                                            List<ColumnItem> shownItems = storeColumn.getItems().size() > 8 ? storeColumn.getItems().subList(0, 8) : storeColumn.getItems();
                                            List<ColumnItem> firstRow = shownItems.size() > 4 ? shownItems.subList(0, 4) : shownItems;
                                            // The second row is null when four or fewer items are
                                            // shown, which also leaves out its divider and cell
                                            // below.
                                            List<ColumnItem> secondRow = shownItems.size() > 4 ? shownItems.subList(4, shownItems.size()) : null;
                                            allCell.add(groupTopCell(channelId, channelPos, channelName, columnPos, storeColumn));
                                            RecyclerCell firstRowCell = new RecyclerCell<>();
                                            firstRowCell.setViewClass(BookStyleGrid1X4Comp.class);
                                            firstRowCell.setData(new BookListBean(firstRow, "sj"));
                                            allCell.add(firstRowCell);
                                            Unit unit = Unit.INSTANCE;
                                            // The divider sits between the two rows only when a
                                            // second row exists; the bottom cell is added in both
                                            // cases.
                                            if (!(secondRow == null || secondRow.isEmpty())) {
                                                allCell.add(Companion.listDividerBookCell());
                                                RecyclerCell secondRowCell = new RecyclerCell<>();
                                                secondRowCell.setViewClass(BookStyleGrid1X4Comp.class);
                                                secondRowCell.setData(new BookListBean(secondRow, "sj"));
                                                allCell.add(secondRowCell);
                                            }
                                            allCell.add(Companion.roundBottomCell());
                                        }
                                        Unit unit = Unit.INSTANCE;
                                        return;
                                    }
                                    break;
                                }
                                case 52: {
                                    // Template 4 lists every item, uncapped, as single-book rows,
                                    // giving the same sequence of cells as guessLike.
                                    if (template.equals("4")) {
                                        Collection<ColumnItem> items = storeColumn.getItems();
                                        if (!(items == null || items.isEmpty())) {
                                            allCell.add(groupTopCell(channelId, channelPos, channelName, columnPos, storeColumn));
                                            Iterable<ColumnItem> columnItems = storeColumn.getItems();
                                            int index = 0;
                                            for (ColumnItem columnItem : columnItems) {
                                                int nextIndex = index + 1;
                                                if (index < 0) {
                                                    CollectionsKt.throwIndexOverflow();
                                                    throw null;
                                                }
                                                RecyclerCell recyclerCell = new RecyclerCell<>();
                                                recyclerCell.setViewClass(BookStyleSingle1Comp.class);
                                                recyclerCell.setData(columnItem);
                                                allCell.add(recyclerCell);
                                                Unit unit = Unit.INSTANCE;
                                                // As in guessLike, the last-row test uses the full
                                                // item count, so no divider trails the final row.
                                                if (index != storeColumn.getItems().size() - 1) {
                                                    allCell.add(Companion.listDividerBookCell());
                                                }
                                                index = nextIndex;
                                            }
                                            allCell.add(Companion.roundBottomCell());
                                        }
                                        Unit unit = Unit.INSTANCE;
                                        return;
                                    }
                                    break;
                                }
                            }
                        }
                        // Any other template: up to three single-book rows
                        Collection<ColumnItem> items = storeColumn.getItems();
                        boolean empty = true;
                        if (!(items == null || items.isEmpty())) {
                            empty = false;
                        }
                        if (!empty) {
                            // Caps at three items: a column of five shows its first three as rows,
                            // with two dividers between them.
                            List<ColumnItem> shownItems = storeColumn.getItems().size() > 3 ? storeColumn.getItems().subList(0, 3) : storeColumn.getItems();
                            allCell.add(groupTopCell(channelId, channelPos, channelName, columnPos, storeColumn));
                            int index = 0;
                            for (ColumnItem columnItem : shownItems) {
                                int nextIndex = index + 1;
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                RecyclerCell recyclerCell = new RecyclerCell<>();
                                recyclerCell.setViewClass(BookStyleSingle1Comp.class);
                                recyclerCell.setData(columnItem);
                                allCell.add(recyclerCell);
                                Unit unit = Unit.INSTANCE;
                                // The last-row test uses the capped list here, so no divider
                                // trails the third row even when the column holds more items.
                                if (index != shownItems.size() - 1) {
                                    allCell.add(Companion.listDividerBookCell());
                                }
                                index = nextIndex;
                            }
                            allCell.add(Companion.roundBottomCell());
                        }
                        Unit unit = Unit.INSTANCE;
                        return;
                    }
                    // All items go into one BannerComp cell, with no header, divider or bottom
                    // cell.
                    case "banner": {
                        Collection<ColumnItem> items = storeColumn.getItems();
                        boolean empty = true;
                        if (!(items == null || items.isEmpty())) {
                            empty = false;
                        }
                        if (!empty) {
                            RecyclerCell recyclerCell = new RecyclerCell<>();
                            recyclerCell.setViewClass(BannerComp.class);
                            // BannerCellData receives the full item list, uncapped.
                            recyclerCell.setData(new BannerCellData(storeColumn.getItems()));
                            allCell.add(recyclerCell);
                            Unit unit = Unit.INSTANCE;
                            return;
                        }
                        return;
                    }
                    // No header cell precedes a rank column, only a bottom cell follows it.
                    case "rank": {
                        Collection<ColumnItem> items = storeColumn.getItems();
                        boolean empty = true;
                        if (!(items == null || items.isEmpty())) {
                            empty = false;
                        }
                        if (!empty) {
                            RecyclerCell recyclerCell = new RecyclerCell<>();
                            recyclerCell.setViewClass(BookGroupRankComp.class);
                            // bookGroupRankData is the same object as storeColumn, not a copy, so
                            // writing the channel id and name here changes the caller's column
                            // before it becomes the cell's data.
                            StoreColumn bookGroupRankData = storeColumn;
                            bookGroupRankData.setChannelId(channelId);
                            bookGroupRankData.setChannelName(channelName);
                            Unit unit = Unit.INSTANCE;
                            recyclerCell.setData(bookGroupRankData);
                            allCell.add(recyclerCell);
                            allCell.add(Companion.roundBottomCell());
                            return;
                        }
                        return;
                    }
                    // Classify shows the first five items in one StoreTransformerComp cell, but
                    // only when at least four exist: 3 items add nothing, and 7 items pass the
                    // first 5.
                    case "classify": {
                        Collection<ColumnItem> items = storeColumn.getItems();
                        boolean empty = true;
                        if (!(items == null || items.isEmpty())) {
                            empty = false;
                        }
                        if (!empty) {
                            List<ColumnItem> shownItems = storeColumn.getItems().size() > 5 ? storeColumn.getItems().subList(0, 5) : storeColumn.getItems();
                            if (shownItems.size() >= 4) {
                                RecyclerCell recyclerCell = new RecyclerCell<>();
                                recyclerCell.setViewClass(StoreTransformerComp.class);
                                recyclerCell.setData(new ClassifyCellData(shownItems));
                                allCell.add(recyclerCell);
                                Unit unit = Unit.INSTANCE;
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // goodBook puts its header data into the cell's own bean instead of a separate
                    // header cell. That bean carries the channel fields, the column position, type
                    // "goodBook", the title and the subtitle, with no column id or template, plus
                    // every item uncapped.
                    case "goodBook": {
                        Collection<ColumnItem> items = storeColumn.getItems();
                        boolean empty = true;
                        if (!(items == null || items.isEmpty())) {
                            empty = false;
                        }
                        if (!empty) {
                            RecyclerCell recyclerCell = new RecyclerCell<>();
                            recyclerCell.setViewClass(BookGroupGoodComp.class);
                            recyclerCell.setData(new GoodBookListBean(new GroupTopBean(channelId, channelPos, channelName, String.valueOf(columnPos), null, "goodBook", null, storeColumn.getTitle(), storeColumn.getSubTitle(), null, 592, null), storeColumn.getItems(), "goodBook"));
                            allCell.add(recyclerCell);
                            Unit unit = Unit.INSTANCE;
                            allCell.add(Companion.roundBottomCell());
                            return;
                        }
                        return;
                    }
                    // Unknown types add nothing.
                    default:
                        return;
                }
            }
        }

        // Bit 6 of mask selects the default (null) start position
        public static void fillSourceNodes$default(Companion companion, String cOrigin, String cId, String cPos, int columnPos, String cName, StoreColumn storeColumn, Integer startPos, int mask, Object ignored) {
            // Lets callers leave out startPos; when the bit is clear the given startPos is passed
            // on unchanged, null included. The last argument is never read.
            Integer position;
            // 64 is 1 << 6.
            if ((mask & 64) != 0) {
                position = null;
            } else {
                position = startPos;
            }
            companion.fillSourceNodes(cOrigin, cId, cPos, columnPos, cName, storeColumn, position);
        }

        /**
         * Gives each item of a column a SourceNode according to the column type, handing the work
         * to the per-kind fill methods below; null or unknown types are left untouched. Positions
         * count every item in the column, not just the ones buildColumnCells shows, so a
         * template-1 sj column with seven items is numbered 0 to 6.
         */
        public final void fillSourceNodes(String cOrigin, String cId, String cPos, int columnPos, String cName, StoreColumn storeColumn, Integer startPos) {
            Intrinsics.checkNotNullParameter(cOrigin, "cOrigin");
            Intrinsics.checkNotNullParameter(cId, "cId");
            Intrinsics.checkNotNullParameter(cPos, "cPos");
            Intrinsics.checkNotNullParameter(cName, "cName");
            Intrinsics.checkNotNullParameter(storeColumn, "storeColumn");
            Collection<ColumnItem> items = storeColumn.getItems();
            // A null or empty item list ends the call before the type is read.
            if (!(items == null || items.isEmpty())) {
                String type = storeColumn.getType();
                if (type != null) {
                    switch (type) {
                        case "guessLike": {
                            Iterable<ColumnItem> columnItems = storeColumn.getItems();
                            int index = 0;
                            // contentPos starts one below startPos because it is raised before
                            // each use: with startPos 10, three items get positions 10, 11 and 12,
                            // and with no startPos they get 0, 1 and 2.
                            Integer contentPos = startPos == null ? null : Integer.valueOf(startPos.intValue() - 1);
                            for (ColumnItem columnItem : columnItems) {
                                int nextIndex = index + 1;
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                Companion companion = Companion;
                                // A given start position numbers the items from there on
                                if (contentPos != null) {
                                    contentPos = contentPos.intValue() + 1;
                                    // index is overwritten only for the fillBookSource call;
                                    // nextIndex was taken beforehand, so the loop counter itself
                                    // still advances by one.
                                    index = contentPos.intValue();
                                }
                                companion.fillBookSource(cOrigin, cId, cPos, columnPos, cName, storeColumn, index, columnItem);
                                index = nextIndex;
                            }
                            return;
                        }
                        // sj items get the same book source as guessLike, numbered from 0 with no
                        // start offset.
                        case "sj": {
                            Iterator iterator = storeColumn.getItems().iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                int nextIndex = index + 1;
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                Companion.fillBookSource(cOrigin, cId, cPos, columnPos, cName, storeColumn, index, (ColumnItem) iterator.next());
                                index = nextIndex;
                            }
                            return;
                        }
                        case "banner": {
                            Iterator iterator = storeColumn.getItems().iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                int nextIndex = index + 1;
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                // Banner items take their content type from their action instead
                                // of a book id.
                                Companion.fillBannerSource(cOrigin, cId, cPos, columnPos, cName, index, storeColumn, (ColumnItem) iterator.next());
                                index = nextIndex;
                            }
                            return;
                        }
                        case "rank": {
                            // Rank columns hold groups whose own items are the books. Each group's
                            // books are numbered from 0, and a group with a null item list is
                            // skipped. The group is passed along so its id and title are joined to
                            // the column's.
                            for (ColumnItem rankItem : storeColumn.getItems()) {
                                Iterable<ColumnItem> bookItems = rankItem.getItems();
                                if (bookItems != null) {
                                    int index = 0;
                                    for (ColumnItem bookItem : bookItems) {
                                        int nextIndex = index + 1;
                                        if (index < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        Companion.fillRankItemSource(cOrigin, cId, cPos, columnPos, cName, storeColumn, rankItem, index, bookItem);
                                        index = nextIndex;
                                    }
                                }
                            }
                            return;
                        }
                        // Each classify item is recorded as a sub-column of its column.
                        case "classify": {
                            Iterator iterator = storeColumn.getItems().iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                int nextIndex = index + 1;
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                Companion.fillClassifySource(cOrigin, cId, cPos, columnPos, cName, index, storeColumn, (ColumnItem) iterator.next());
                                index = nextIndex;
                            }
                            return;
                        }
                        case "goodBook": {
                            Iterator iterator = storeColumn.getItems().iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                int nextIndex = index + 1;
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                // goodBook items are numbered and filled exactly like sj items.
                                Companion.fillBookSource(cOrigin, cId, cPos, columnPos, cName, storeColumn, index, (ColumnItem) iterator.next());
                                index = nextIndex;
                            }
                            return;
                        }
                        default:
                            return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }

        /**
         * Attaches book SourceNodes to every item of an "sj" column: origin is fixed to "subnsc",
         * channel id and position are empty, and the column position is taken as the given string
         * rather than an int. Other column types and null or empty item lists are left alone.
         */
        public final void fillSubSourceNodes(String mChannelName, String mColumnPos, StoreColumn storeColumn) {
            Intrinsics.checkNotNullParameter(mChannelName, "mChannelName");
            Intrinsics.checkNotNullParameter(mColumnPos, "mColumnPos");
            Intrinsics.checkNotNullParameter(storeColumn, "storeColumn");
            Collection<ColumnItem> items = storeColumn.getItems();
            if (!(items == null || items.isEmpty())) {
                if (Intrinsics.areEqual(storeColumn.getType(), "sj")) {
                    Iterable<ColumnItem> columnItems = storeColumn.getItems();
                    int index = 0;
                    for (ColumnItem columnItem : columnItems) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        SourceNode sourceNode = new SourceNode();
                        sourceNode.setOrigin("subnsc");
                        sourceNode.setChannelId("");
                        sourceNode.setChannelPos("");
                        sourceNode.setChannelName(mChannelName);
                        String id = storeColumn.getId();
                        // fallback serves first as the empty default for each null field and only
                        // at the end holds the strategy name, so every earlier field must read it
                        // while it is still "".
                        String fallback = "";
                        if (id == null) {
                            id = fallback;
                        }
                        sourceNode.setColumnId(id);
                        sourceNode.setColumnPos(mColumnPos);
                        String title = storeColumn.getTitle();
                        if (title == null) {
                            title = fallback;
                        }
                        sourceNode.setColumnName(title);
                        String itemId = columnItem.getId();
                        if (itemId == null) {
                            itemId = fallback;
                        }
                        sourceNode.setContentId(itemId);
                        // Positions are the zero-based order in the full item list: the third item
                        // gets "2".
                        sourceNode.setContentPos(String.valueOf(index));
                        String itemTitle = columnItem.getTitle();
                        if (itemTitle == null) {
                            itemTitle = fallback;
                        }
                        sourceNode.setContentName(itemTitle);
                        StrategyInfo bigDataDotInfoVo = columnItem.getBigDataDotInfoVo();
                        // A missing StrategyInfo leaves the log, experiment and strategy fields
                        // empty rather than null.
                        String logId = bigDataDotInfoVo == null ? null : bigDataDotInfoVo.getLogId();
                        if (logId == null) {
                            logId = fallback;
                        }
                        sourceNode.setLogId(logId);
                        StrategyInfo bigDataDotInfoVo2 = columnItem.getBigDataDotInfoVo();
                        String expId = bigDataDotInfoVo2 == null ? null : bigDataDotInfoVo2.getExpId();
                        if (expId == null) {
                            expId = fallback;
                        }
                        sourceNode.setExpId(expId);
                        StrategyInfo bigDataDotInfoVo3 = columnItem.getBigDataDotInfoVo();
                        String strategyId = bigDataDotInfoVo3 == null ? null : bigDataDotInfoVo3.getStrategyId();
                        if (strategyId == null) {
                            strategyId = fallback;
                        }
                        sourceNode.setStrategyId(strategyId);
                        StrategyInfo bigDataDotInfoVo4 = columnItem.getBigDataDotInfoVo();
                        if (bigDataDotInfoVo4 != null) {
                            String strategyName = bigDataDotInfoVo4.getStrategyName();
                            if (strategyName != null) {
                                fallback = strategyName;
                            }
                        }
                        sourceNode.setStrategyName(fallback);
                        // Every item here is tagged as a book detail, whatever its action.
                        sourceNode.setContentType("book_detail");
                        columnItem.setSourceNode(sourceNode);
                        index = nextIndex;
                    }
                }
            }
        }

        /**
         * Builds a SourceNode for one banner item from the channel and column fields and the
         * item's position. Unlike book items, it records no content id, content name or strategy
         * fields, and its content type comes from the item's action.
         */
        public final void fillBannerSource(String origin, String channelId, String channelPos, int columnPos, String channelName, int contentPos, StoreColumn storeColumn, ColumnItem columnItem) {
            SourceNode sourceNode = new SourceNode();
            sourceNode.setOrigin(origin);
            sourceNode.setChannelId(channelId);
            sourceNode.setChannelPos(channelPos);
            sourceNode.setChannelName(channelName);
            sourceNode.setColumnPos(String.valueOf(columnPos));
            String id = storeColumn.getId();
            // fallback stays "" until the content-type step may replace it, so the id and title
            // defaults above stay empty.
            String fallback = "";
            if (id == null) {
                id = fallback;
            }
            sourceNode.setColumnId(id);
            String title = storeColumn.getTitle();
            if (title == null) {
                title = fallback;
            }
            sourceNode.setColumnName(title);
            sourceNode.setContentPos(String.valueOf(contentPos));
            String action = columnItem.getAction();
            if (action == null) {
                action = fallback;
            }
            // A null action is passed as an empty string; a null result from SchemeRouter.f
            // becomes an empty content type.
            String contentType = SchemeRouter.f(action);
            if (contentType != null) {
                fallback = contentType;
            }
            sourceNode.setContentType(fallback);
            columnItem.setSourceNode(sourceNode);
        }

        /**
         * Fills a SourceNode for one book item. Channel fields are used as given, column id and
         * title have null turned into "", and the item's id, title and position are added. Log,
         * experiment, strategy id and strategy name come from its StrategyInfo when present.
         * Content type is always "book_detail", and the node is set on the item, which earlier
         * cells may already hold.
         */
        public final void fillBookSource(String origin, String channelId, String channelPos, int columnPos, String channelName, StoreColumn storeColumn, int contentPos, ColumnItem columnItem) {
            SourceNode sourceNode = new SourceNode();
            sourceNode.setOrigin(origin);
            sourceNode.setChannelId(channelId);
            sourceNode.setChannelPos(channelPos);
            sourceNode.setChannelName(channelName);
            sourceNode.setColumnPos(String.valueOf(columnPos));
            String id = storeColumn.getId();
            String fallback = "";
            if (id == null) {
                id = fallback;
            }
            sourceNode.setColumnId(id);
            String title = storeColumn.getTitle();
            if (title == null) {
                title = fallback;
            }
            sourceNode.setColumnName(title);
            String itemId = columnItem.getId();
            if (itemId == null) {
                itemId = fallback;
            }
            sourceNode.setContentId(itemId);
            String itemTitle = columnItem.getTitle();
            if (itemTitle == null) {
                itemTitle = fallback;
            }
            sourceNode.setContentName(itemTitle);
            // The position is stored as text: 0 becomes "0".
            sourceNode.setContentPos(String.valueOf(contentPos));
            StrategyInfo bigDataDotInfoVo = columnItem.getBigDataDotInfoVo();
            String logId = bigDataDotInfoVo == null ? null : bigDataDotInfoVo.getLogId();
            if (logId == null) {
                logId = fallback;
            }
            sourceNode.setLogId(logId);
            StrategyInfo bigDataDotInfoVo2 = columnItem.getBigDataDotInfoVo();
            String expId = bigDataDotInfoVo2 == null ? null : bigDataDotInfoVo2.getExpId();
            if (expId == null) {
                expId = fallback;
            }
            sourceNode.setExpId(expId);
            StrategyInfo bigDataDotInfoVo3 = columnItem.getBigDataDotInfoVo();
            String strategyId = bigDataDotInfoVo3 == null ? null : bigDataDotInfoVo3.getStrategyId();
            if (strategyId == null) {
                strategyId = fallback;
            }
            sourceNode.setStrategyId(strategyId);
            // The strategy name is read last because it reuses fallback; moved earlier, it would
            // make later null fields default to the strategy name instead of "".
            StrategyInfo bigDataDotInfoVo4 = columnItem.getBigDataDotInfoVo();
            if (bigDataDotInfoVo4 != null) {
                String strategyName = bigDataDotInfoVo4.getStrategyName();
                if (strategyName != null) {
                    fallback = strategyName;
                }
            }
            sourceNode.setStrategyName(fallback);
            sourceNode.setContentType("book_detail");
            columnItem.setSourceNode(sourceNode);
        }

        /**
         * Records a classify item as a sub-column: the column id and name join the column's and
         * item's values with a hyphen, so column id 12 and item id 34 give "12-34". No content id
         * or name is set, and the content type follows the item's action as in fillBannerSource.
         */
        public final void fillClassifySource(String origin, String channelId, String channelPos, int columnPos, String channelName, int contentPos, StoreColumn storeColumn, ColumnItem columnItem) {
            SourceNode sourceNode = new SourceNode();
            sourceNode.setOrigin(origin);
            sourceNode.setChannelId(channelId);
            sourceNode.setChannelPos(channelPos);
            sourceNode.setChannelName(channelName);
            sourceNode.setColumnPos(String.valueOf(columnPos));
            // Plain string concatenation turns a null id or title into the text "null" here,
            // rather than an empty string.
            sourceNode.setColumnId(storeColumn.getId() + '-' + columnItem.getId());
            sourceNode.setColumnName(storeColumn.getTitle() + '-' + columnItem.getTitle());
            sourceNode.setContentPos(String.valueOf(contentPos));
            String action = columnItem.getAction();
            // fallback is "" for the action and then may take the content type; nothing reads it
            // afterwards.
            String fallback = "";
            if (action == null) {
                action = fallback;
            }
            String contentType = SchemeRouter.f(action);
            if (contentType != null) {
                fallback = contentType;
            }
            sourceNode.setContentType(fallback);
            columnItem.setSourceNode(sourceNode);
        }

        /**
         * Like fillBookSource, but the column id and name combine the column with the rank group
         * ("12-34" for column 12 and group 34), and contentPos is the book's place within its
         * group. The node is set on bookItem, not on the group.
         */
        public final void fillRankItemSource(String origin, String channelId, String channelPos, int columnPos, String channelName, StoreColumn storeColumn, ColumnItem rankItem, int contentPos, ColumnItem bookItem) {
            SourceNode sourceNode = new SourceNode();
            sourceNode.setOrigin(origin);
            sourceNode.setChannelId(channelId);
            sourceNode.setChannelPos(channelPos);
            sourceNode.setChannelName(channelName);
            sourceNode.setColumnPos(String.valueOf(columnPos));
            // Concatenation turns a null id or title on either side into the text "null".
            sourceNode.setColumnId(storeColumn.getId() + '-' + rankItem.getId());
            sourceNode.setColumnName(storeColumn.getTitle() + '-' + rankItem.getTitle());
            sourceNode.setContentPos(String.valueOf(contentPos));
            String id = bookItem.getId();
            String fallback = "";
            if (id == null) {
                id = fallback;
            }
            sourceNode.setContentId(id);
            String title = bookItem.getTitle();
            if (title == null) {
                title = fallback;
            }
            sourceNode.setContentName(title);
            StrategyInfo bigDataDotInfoVo = bookItem.getBigDataDotInfoVo();
            String logId = bigDataDotInfoVo == null ? null : bigDataDotInfoVo.getLogId();
            if (logId == null) {
                logId = fallback;
            }
            sourceNode.setLogId(logId);
            StrategyInfo bigDataDotInfoVo2 = bookItem.getBigDataDotInfoVo();
            String expId = bigDataDotInfoVo2 == null ? null : bigDataDotInfoVo2.getExpId();
            if (expId == null) {
                expId = fallback;
            }
            sourceNode.setExpId(expId);
            StrategyInfo bigDataDotInfoVo3 = bookItem.getBigDataDotInfoVo();
            String strategyId = bigDataDotInfoVo3 == null ? null : bigDataDotInfoVo3.getStrategyId();
            if (strategyId == null) {
                strategyId = fallback;
            }
            sourceNode.setStrategyId(strategyId);
            // The strategy name again reuses fallback, so it must stay the final read.
            StrategyInfo bigDataDotInfoVo4 = bookItem.getBigDataDotInfoVo();
            if (bigDataDotInfoVo4 != null) {
                String strategyName = bigDataDotInfoVo4.getStrategyName();
                if (strategyName != null) {
                    fallback = strategyName;
                }
            }
            sourceNode.setStrategyName(fallback);
            sourceNode.setContentType("book_detail");
            bookItem.setSourceNode(sourceNode);
        }

        /**
         * Takes the marker only to pick this overload and delegates to the no-argument
         * constructor; the static Companion field is created through it with a null marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
