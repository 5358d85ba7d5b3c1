/*
 * Wraps each DailySubItem in a recycler cell rendered by WelfareReadDurationItemComp, one cell per
 * item in input order, for the read-duration list.
 */
package com.dz.business.welfare.vm;

import com.dz.business.base.vm.ComponentVM;
import com.dz.business.welfare.data.DailySubItem;
import com.dz.business.welfare.ui.component.WelfareReadDurationItemComp;

import app.ui.recycler.RecyclerCell;

import java.util.ArrayList;
import java.util.List;

public final class WelfareReadDurationVM extends ComponentVM {
    public final List<RecyclerCell<?>> buildItems(List<DailySubItem> items) {
        List<RecyclerCell<?>> cells = new ArrayList<>();
        // Null input returns an empty list, so callers need no null check on the result.
        if (items != null) {
            for (DailySubItem item : items) {
                RecyclerCell cell = new RecyclerCell();
                cell.setViewClass(WelfareReadDurationItemComp.class);
                cell.setData(item);
                cells.add(cell);
            }
        }
        return cells;
    }
}
