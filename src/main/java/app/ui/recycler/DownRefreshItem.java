/*
 * Cell whose view is a preset DownRefreshView: createView ignores its arguments and returns what
 * setRefreshView stored, or null if it never ran.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import com.dz.foundation.ui.view.recycler.DownRefreshView;

/**
 * 下拉刷新的item
 */
public class DownRefreshItem extends RecyclerCell {
    public DownRefreshView refreshView;

    @Override public View createView(ViewGroup parent, Class viewClass, Object data) {
        return refreshView;
    }

    public void setRefreshView(DownRefreshView refreshView) {
        this.refreshView = refreshView;
    }

}
