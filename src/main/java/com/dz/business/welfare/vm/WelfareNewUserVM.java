/*
 * Maps each DailyItem to a recycler cell shown by WelfareCommonTaskItemComp, keeping list order
 * and producing one cell per item.
 */
package com.dz.business.welfare.vm;

import com.dz.business.base.vm.ComponentVM;
import com.dz.business.welfare.data.DailyItem;
import com.dz.business.welfare.ui.component.WelfareCommonTaskItemComp;

import app.ui.recycler.RecyclerCell;

import java.util.ArrayList;
import java.util.List;

public final class WelfareNewUserVM extends ComponentVM {
    public final List<RecyclerCell<?>> buildItems(List<DailyItem> items) {
        List<RecyclerCell<?>> cells = new ArrayList<>();
        // A null list gives an empty result; an empty list gives the same.
        if (items != null) {
            for (DailyItem item : items) {
                RecyclerCell cell = new RecyclerCell();
                cell.setViewClass(WelfareCommonTaskItemComp.class);
                cell.setData(item);
                cells.add(cell);
            }
        }
        return cells;
    }
}
