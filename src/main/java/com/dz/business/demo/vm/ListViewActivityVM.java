/*
 * Builds the recycler cells for a list demo page and handles their clicks. buildItems calls the
 * two cell builders in turn. Each cell pairs a view class with a data bean and one of the two
 * listener instances that the view model owns. When a cell is clicked, its listener only writes a
 * debug log.
 */
package com.dz.business.demo.vm;

import com.dz.business.base.vm.PageVM;
import com.dz.business.demo.ui.component.InfoComp;
import com.dz.business.demo.ui.component.ListItemComp;
import com.dz.foundation.router.RouteIntent;

import app.demo.data.InfoBean;
import app.demo.data.ListItemBean;
import app.device.Logger;
import app.ui.recycler.RecyclerCell;

import java.util.ArrayList;
import java.util.List;

public final class ListViewActivityVM extends PageVM<RouteIntent> {
    /**
     * One listener instance is shared by every list-item cell this view model builds.
     */
    public final ListItemListener listItemListener = new ListItemListener();
    public final InfoListener infoListener = new InfoListener();

    /**
     * Builds 50 cells, alternating list items and info items.
     */
    public final List<RecyclerCell<?>> buildItems() {
        List<RecyclerCell<?>> items = new ArrayList<>();
        // Even indices build list items and odd indices build info items, so index 0 gives
        // "ListItemBean 0" and index 1 gives name "wangwu1" with value 1. The result is 25 of
        // each.
        for (int i = 0; 50 > i; i++) {
            items.add(i % 2 == 0 ?
                    buildListItem(i) :
                    buildInfoItem(i));
        }
        return items;
    }

    public final RecyclerCell<?> buildListItem(int i) {
        RecyclerCell<ListItemBean> cell = new RecyclerCell<>();
        cell.setViewClass(ListItemComp.class);
        cell.setData(new ListItemBean("ListItemBean " + i));
        cell.setActionListener(listItemListener);
        return cell;
    }

    public final RecyclerCell<?> buildInfoItem(int i) {
        RecyclerCell<InfoBean> cell = new RecyclerCell<>();
        cell.setViewClass(InfoComp.class);
        // The info bean gets the name prefix joined with the index, plus the index itself as its
        // second value.
        cell.setData(new InfoBean("wangwu" + i, i));
        cell.setActionListener(infoListener);
        return cell;
    }

    public class ListItemListener implements ListItemComp.ItemActionListener {

        @Override
        public void onItemClicked(ListItemBean data) {
            // Clicks that carry null data are ignored rather than logged.
            if (data != null) {
                Logger.instance.debug("ListViewActivityVM doAction", "data=" + data);
            }
        }
    }

    public class InfoListener implements InfoComp.InfoActionListener {

        @Override
        public void onNameClicked(String msg) {
            Logger.instance.debug("ListViewActivityVM showInfo", msg);
        }
    }
}
