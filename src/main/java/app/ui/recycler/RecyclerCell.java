/*
 * Describes one list item: the CellView class to build, its data, an optional action listener and
 * the number of grid spans it takes. createHolder builds the view by reflection through a
 * constructor that takes a Context. It gives the listener to views that host one, lets the view
 * pick its layout parameters, and wraps it in a MultiTypeViewHolder. bindView later hands the data
 * and position to the view.
 */
package app.ui.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dz.foundation.ui.view.recycler.DzRecyclerView;

import java.lang.reflect.Constructor;

import app.ui.listener.ActionListener;
import app.ui.listener.ActionListenerHost;

public class RecyclerCell<T> {

    /**
     * Set from IdGenerator in the constructor. markFirstExpose uses it to tell apart the cells
     * shown in one recycled view.
     */
    public long id = 0;
    public Class<? extends CellView> viewClass;
    public T data;
    public ActionListener actionListener;

    // 当前Cell占据的格子数，默认为1
    public int spanSize = 1;

    // 绑定时记录所在的RecyclerView
    public DzRecyclerView recyclerView;

    public RecyclerCell() {
        id = IdGenerator.nextId();
    }

    /**
     * Looks up a public constructor that takes only a Context and calls it with the parent's
     * context. Any exception is printed and the method returns null.
     */
    public View createView(ViewGroup parent, Class viewClass, T data) {
        View view = null;
        try {
            Constructor con = viewClass.getConstructor(new Class[]{Context.class});
            view = (View) con.newInstance(parent.getContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public long getId() {
        return id;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public Class<? extends CellView> getViewClass() {
        return viewClass;
    }

    public T getData() {
        return data;
    }

    /**
     * The holder's recycler is stored only on the first bind, so later binds through another
     * holder keep the first one. The view must implement CellView.
     */
    public void bindView(MultiTypeAdapter.MultiTypeViewHolder holder, View view, int position, Context context, T data) {
        if (recyclerView == null) {
            recyclerView = holder.recyclerView;
        }

        CellView cellView = (CellView) view;
        // 这里把pos传出去
        cellView.bindData(data, position);
    }

    /**
     * Returns null when viewClass is unset or construction throws. The listener is handed to the
     * view only here, so it must be set before the view is created.
     */
    public View createItemView(ViewGroup parent) {
        try {
            if (viewClass != null) {
                Class instanceViewClass = viewClass;
                View itemView = createView(parent, instanceViewClass, getData());
                if (itemView == null) {
                    Constructor con = instanceViewClass.getConstructor(new Class[]{Context.class});
                    itemView = (View) con.newInstance(parent.getContext());
                }

                if (itemView instanceof ActionListenerHost) {
                    ActionListenerHost actionListenerHost = (ActionListenerHost) itemView;
                    actionListenerHost.setActionListener(actionListener);
                }
                return itemView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Relies on createItemView returning a CellView, which picks its own layout parameters before
     * it is wrapped together with the parent recycler.
     */
    public MultiTypeAdapter.MultiTypeViewHolder createHolder(DzRecyclerView parent) {
        View itemView = createItemView(parent);
        // 由CellView创建布局参数
        RecyclerView.LayoutParams layoutParams = ((CellView) itemView).createLayoutParams(parent, itemView);
        itemView.setLayoutParams(layoutParams);
        return new MultiTypeAdapter.MultiTypeViewHolder(itemView, parent);
    }

    public RecyclerCell<T> setActionListener3(ActionListener actionListener3) {
        this.actionListener = actionListener3;
        return this;
    }

    /** The name most callers use. */
    public RecyclerCell<T> setActionListener(ActionListener actionListener) {
        return setActionListener3(actionListener);
    }

    /**
     * All three setters store into the same actionListener field and return this for chaining.
     */
    public RecyclerCell<T> setItemActionListener(ActionListener actionListener) {
        return setActionListener(actionListener);
    }

    public RecyclerCell<T> setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * 设置当前Cell占据的格子数。
     */
    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public <V extends CellView> RecyclerCell<T> setViewClass(Class<? extends V> viewClass) {
        this.viewClass = viewClass;
        return this;
    }

    /**
     * One counter is shared by all cells. nextId is synchronized so that two calls cannot get the
     * same value. Because the counter is pre-incremented from 0, ids start at 1.
     */
    public static class IdGenerator {
        public static long lastId;

        public static synchronized long nextId() {
            return ++lastId;
        }
    }

}
