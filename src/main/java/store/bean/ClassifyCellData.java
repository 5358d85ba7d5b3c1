package store.bean;

import com.dz.business.store.data.ColumnItem;

import java.util.List;

/** A classify column's icon entries (4 or 5), shown as one row. */
public final class ClassifyCellData {
    public final List<ColumnItem> columnList;

    public ClassifyCellData(List<ColumnItem> columnList) {
        this.columnList = columnList;
    }

    public List<ColumnItem> getColumnList() {
        return columnList;
    }
}
