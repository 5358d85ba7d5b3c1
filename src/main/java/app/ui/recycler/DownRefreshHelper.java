/*
 * Passes a pull-to-refresh result status, and whether header data exists, on to the DzRecyclerView
 * held by RecyclerViewBase.
 */
package app.ui.recycler;

import com.dz.foundation.ui.view.recycler.DzRecyclerView;

/**
 * 下拉刷新Helper类
 */
public class DownRefreshHelper extends RecyclerViewBase{

    public DownRefreshHelper(DzRecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * 下拉刷新的状态
     */
    public void notifyRefreshCompleted(int status, boolean hasHeaderData) {
        recyclerView.setOnDownRefreshCompleted(status, hasHeaderData);
    }
}
