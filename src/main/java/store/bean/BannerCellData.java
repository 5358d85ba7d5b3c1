package store.bean;

import com.dz.business.store.data.ColumnItem;

import java.util.List;

/** A banner column's items, shown as one banner cell. */
public final class BannerCellData {
    public final List<ColumnItem> items;

    public BannerCellData(List<ColumnItem> items) {
        this.items = items;
    }

    public List<ColumnItem> getItems() {
        return items;
    }
}
