/*
 * Base view model for settings pages that turns a list of style data objects, filled by a
 * subclass, into recycler cells. A page calls buildItemList, which first runs the subclass's
 * prepareItems to fill items and set pageState, then pushes pageState into stateData, then maps
 * each data object by its runtime type to a cell bound to the matching component class. Listeners
 * assigned before the build are attached to the cells of their style; a listener set later only
 * reaches cells built on the next call.
 */
package com.dz.business.personal.vm;

import androidx.annotation.StringRes;

import app.livedata.StateLiveData;
import app.core.business.personal.data.SettingItemStyle1Data;
import app.core.business.personal.data.SettingItemStyle2Data;
import app.core.business.personal.data.SettingItemStyle3Data;
import app.core.business.personal.data.SettingItemStyle4Data;
import app.core.business.personal.data.SettingItemStyle5Data;
import app.core.business.personal.data.SettingItemStyle6Data;
import app.ui.recycler.RecyclerCell;

import com.dz.business.base.vm.PageVM;
import com.dz.business.personal.ui.component.SettingItemStyle1Comp;
import com.dz.business.personal.ui.component.SettingItemStyle2Comp;
import com.dz.business.personal.ui.component.SettingItemStyle3Comp;
import com.dz.business.personal.ui.component.SettingItemStyle4Comp;
import com.dz.business.personal.ui.component.SettingItemStyle5Comp;
import com.dz.business.personal.ui.component.SettingItemStyle6Comp;
import com.dz.foundation.base.module.AppModule;
import com.dz.foundation.router.RouteIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * SettingItemStyle样式组件基类VM
 */
public abstract class SettingItemBaseVM extends PageVM<RouteIntent> {
    /**
     * Holds the data objects in display order; an object of any type other than the six style data
     * classes is skipped by buildItemList and produces no cell.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public final int layoutType = 1;
    /** 页面状态 */
    public int pageState;
    /**
     * Receives pageState on every buildItemList call, after prepareItems, so observers see the
     * state the subclass set during that preparation.
     */
    public StateLiveData<Integer> stateData = new StateLiveData<>();
    /** SettingItemStyle1条目点击监听 */
    public SettingItemStyle1Comp.ItemClickListener style1Listener;
    /** SettingItemStyle2条目点击监听 */
    public SettingItemStyle2Comp.ItemClickListener style2Listener;
    /** SettingItemStyle3条目开关监听 */
    public SettingItemStyle3Comp.ConfirmToggleListener style3Listener;
    /** SettingItemStyle4条目点击监听 */
    public SettingItemStyle4Comp.ItemClickListener style4Listener;
    /** SettingItemStyle6条目开关监听 */
    public SettingItemStyle6Comp.ConfirmToggleListener style6Listener;


    /**
     * 通过返回的itemList构建RecyclerView数据源
     * <p>
     * 调用后会触发Stateful状态刷新
     */
    public final List<RecyclerCell<?>> buildItemList() {
        // Runs before the state update and the loop, so both see the items and pageState the
        // subclass has just prepared.
        prepareItems();
        stateData.setValue(pageState);
        List<RecyclerCell<?>> list = new ArrayList<>();
        // The six data types are checked in order and an item matching none of them is dropped, so
        // the result can be shorter than items: three items where one is a String give two cells.
        for (Object item : items) {
            if (item instanceof SettingItemStyle1Data) {
                list.add(buildStyle1Item((SettingItemStyle1Data) item));
            } else if (item instanceof SettingItemStyle2Data) {
                list.add(buildStyle2Item((SettingItemStyle2Data) item));
            } else if (item instanceof SettingItemStyle3Data) {
                list.add(buildStyle3Item((SettingItemStyle3Data) item));
            } else if (item instanceof SettingItemStyle4Data) {
                list.add(buildStyle4Item((SettingItemStyle4Data) item));
            } else if (item instanceof SettingItemStyle5Data) {
                list.add(buildStyle5Item((SettingItemStyle5Data) item));
            } else if (item instanceof SettingItemStyle6Data) {
                list.add(buildStyle6Item((SettingItemStyle6Data) item));
            }
        }
        return list;
    }

    /**
     * 子类重写该函数，以写入需要展示条目的Data数据
     */
    public abstract void prepareItems();

    public final RecyclerCell<?> buildStyle1Item(SettingItemStyle1Data item) {
        RecyclerCell cell = new RecyclerCell();
        cell.setViewClass(SettingItemStyle1Comp.class);
        cell.setData(item);
        // With a null listener the cell is built without an action listener; style1Listener has no
        // setter here and is assigned through the public field.
        if (style1Listener != null) {
            cell.setActionListener3(getStyle1Listener());
        }
        return cell;
    }

    public final RecyclerCell<?> buildStyle2Item(SettingItemStyle2Data item) {
        RecyclerCell cell = new RecyclerCell();
        cell.setViewClass(SettingItemStyle2Comp.class);
        cell.setData(item);
        if (style2Listener != null) {
            cell.setActionListener3(style2Listener);
        }
        return cell;
    }

    public final RecyclerCell<?> buildStyle3Item(SettingItemStyle3Data item) {
        RecyclerCell cell = new RecyclerCell();
        cell.setViewClass(SettingItemStyle3Comp.class);
        if (style3Listener != null) {
            cell.setActionListener3(style3Listener);
        }
        cell.setData(item);
        return cell;
    }

    public final RecyclerCell<?> buildStyle4Item(SettingItemStyle4Data item) {
        RecyclerCell cell = new RecyclerCell();
        cell.setViewClass(SettingItemStyle4Comp.class);
        cell.setData(item);
        if (style4Listener != null) {
            cell.setActionListener3(style4Listener);
        }
        return cell;
    }

    /**
     * Style 5 cells are never given an action listener, since this class keeps no listener for
     * that style.
     */
    public final RecyclerCell<?> buildStyle5Item(SettingItemStyle5Data item) {
        RecyclerCell cell = new RecyclerCell();
        cell.setViewClass(SettingItemStyle5Comp.class);
        cell.setData(item);
        return cell;
    }

    public final RecyclerCell<?> buildStyle6Item(SettingItemStyle6Data item) {
        RecyclerCell cell = new RecyclerCell();
        cell.setViewClass(SettingItemStyle6Comp.class);
        if (style6Listener != null) {
            cell.setActionListener3(style6Listener);
        }
        cell.setData(item);
        return cell;
    }

    /**
     * Empty hook that subclasses may override; no code in this class calls it.
     */
    public void onDataChanged() {
    }

    /**
     * Resolves through the application resources held by AppModule, so no Activity context is
     * needed; an unknown id makes Resources.getString throw NotFoundException.
     */
    public final String getStringById(@StringRes int id) {
        return AppModule.INSTANCE.getResources().getString(id);
    }

    // /////////////////////////////////////////////////////////////////////////////////////////
    // 以下是参数设置
    // /////////////////////////////////////////////////////////////////////////////////////////
    public final void setStyle2Listener(SettingItemStyle2Comp.ItemClickListener listener) {
        style2Listener = listener;

    }

    public final void setStyle3Listener(SettingItemStyle3Comp.ConfirmToggleListener listener) {
        style3Listener = listener;
    }

    public final void setStyle4Listener(SettingItemStyle4Comp.ItemClickListener listener) {
        style4Listener = listener;
    }
    public final void setStyle6Listener(SettingItemStyle6Comp.ConfirmToggleListener listener) {
        style6Listener = listener;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////
    // 以下是get函数
    // /////////////////////////////////////////////////////////////////////////////////////////

    public final SettingItemStyle1Comp.ItemClickListener getStyle1Listener() {
        // Read by buildStyle1Item when it attaches the style 1 listener.
        return style1Listener;
    }

    public final ArrayList<Object> getItems() {
        return items;
    }

    public final int getLayoutType() {
        return layoutType;
    }

    public final StateLiveData<Integer> getStateData() {
        return stateData;
    }


    // /////////////////////////////////////////////////////////////////////////////////////////
    // 以下是set函数
    // /////////////////////////////////////////////////////////////////////////////////////////

    public final void setItems(ArrayList<Object> items) {
        // Stores the passed list itself rather than a copy, so later changes to that list show up
        // in the next buildItemList call.
        this.items = items;
    }


}
