/*
 * Builds recycler cells for the refresh and load-more demo page. It offers a 15-cell list from
 * buildItems and a 5-cell list from buildShortItems. Both alternate between list-item cells and
 * info cells through the same two builders. Every cell is wired to one of the two listener
 * instances owned by this view model, and those listeners only write debug logs.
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

public final class RefreshActivityVM extends PageVM<RouteIntent> {
    /**
     * Every list-item cell from either list shares this single listener instance.
     */
    public final ListItemListener listItemListener = new ListItemListener();
    public final InfoListener infoListener = new InfoListener();

    /**
     * Builds 15 cells, alternating list items and info items, numbered from 1.
     */
    public final List<RecyclerCell<?>> buildItems() {
        List<RecyclerCell<?>> items = new ArrayList<>();
        // Indices shift by one, so i=0 gives "ListItemBean 1" and i=1 gives info "wangwu2" with
        // value 2, and i=14 gives "ListItemBean 15". That makes 8 list items and 7 info items.
        for (int i = 0; 15 > i; i++) {
            items.add(i % 2 == 0 ?
                    buildListItem(i + 1) :
                    buildInfoItem(i + 1));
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
        // The name and the second value both take the same number that the caller passes in.
        cell.setData(new InfoBean("wangwu" + i, i));
        cell.setActionListener(infoListener);
        return cell;
    }

    /**
     * Builds 5 cells, alternating list items and info items, numbered from 1.
     */
    public final List<RecyclerCell<?>> buildShortItems() {
        List<RecyclerCell<?>> items = new ArrayList<>();
        // The five cells are list 1, info 2, list 3, info 4 and list 5.
        for (int i = 0; 5 > i; i++) {
            items.add(i % 2 == 0 ?
                    buildListItem(i + 1) :
                    buildInfoItem(i + 1));
        }
        return items;
    }

    public class ListItemListener implements ListItemComp.ItemActionListener {

        @Override
        public void onItemClicked(ListItemBean data) {
            // Clicks with null data are skipped, so nothing is logged for them.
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
