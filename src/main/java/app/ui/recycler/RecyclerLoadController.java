/*
 * Runs pull-to-refresh and load-more for one DzRecyclerView by adding and removing three special
 * cells: a refresh header, an empty-data placeholder and a load-more footer. Callers report
 * results through onDataLoaded and onLoadMoreComplete. A scroll listener shows the footer once the
 * list has left the top. When scrolling stops with the footer as the last visible item, it calls
 * the LoadMoreListener. The flags loadingMore, allLoaded and loadMoreShowing are shared across
 * these paths and stop duplicate requests and duplicate footers.
 */
package app.ui.recycler;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.foundation.ui.view.recycler.DownRefreshView;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.foundation.ui.view.recycler.EmptyView;
import com.dz.foundation.ui.view.recycler.LoadMoreModel;
import com.dz.foundation.ui.view.recycler.LoadMoreView;

/**
 * RecyclerView加载控制器，管理下拉刷新和上拉加载更多功能
 */
public class RecyclerLoadController {
    public DzRecyclerView recyclerView;

    public boolean refreshEnabled; // 是否开启下拉刷新
    public boolean loadMoreEnabled; // 是否开启加载更多
    public boolean allLoaded; // 是否全部数据都已经加载完毕了
    public boolean loadingMore; // 是否正在加载更多
    public boolean emptyState; // 是否数据为空
    public boolean loadMoreShowing; // 是否显示加载更多Cell

    public boolean scrollingUp; // 上次移动是否是向上移动
    public boolean scrolling;

    public TextCell emptyCell;
    public LoadMoreCell loadMoreCell;
    public DownRefreshItem refreshCell;
    public DownRefreshView refreshView;

    public RefreshListener refreshListener;
    public LoadMoreListener loadMoreListener;

    public RecyclerLoadController(DzRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        emptyCell = new TextCell();
        emptyCell.setViewClass(EmptyView.class);
        emptyCell.setData("暂无数据");
        // The empty cell spans the full grid span count, so it fills a whole row.
        emptyCell.setSpanSize(recyclerView.getGridSpanCount());
        addScrollListener();
    }

    public RecyclerLoadController setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // Enabling refresh also creates and adds the refresh cell. onDataLoaded needs refreshView
        // from that cell.
        enableRefresh(true);
        return this;
    }


    public RecyclerLoadController setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        enableLoadMore(true);
        return this;
    }

    /**
     * Refresh must be enabled first, since refreshView is created only in createRefreshCell. For
     * example, dataCount 0 adds the empty cell. dataCount 20 with hasMore false shows the footer
     * with state 1. With hasMore true nothing is added here, and the footer appears on scroll.
     */
    public void onDataLoaded(int dataCount, boolean hasMore) {
        loadMoreShowing = false;
        emptyState = false;

        // 数据为空时，添加“暂无数据”提示
        if (dataCount == 0) {
            emptyState = true;
            allLoaded = true; // 如果数据为空，默认全部加载完成
        } else {
            // 没有更多数据时标记为全部加载完毕
            allLoaded = !hasMore;
        }

        if (emptyState) {
            showEmptyCell();
        } else if (allLoaded) {
            showLoadMoreView();
        }

        // 更新下拉刷新状态
        refreshView.showRefreshFinished();
    }

    /**
     * Clears loadingMore so the next idle scroll can ask for another page, then removes the
     * footer.
     */
    public void onLoadMoreComplete(boolean hasMore) {
        this.allLoaded = !hasMore;
        this.loadingMore = false;
        finishLoadMore();
    }

    public final void addScrollListener() {
        // 添加滑动监听器
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滑动时，检查是否需要加载更多
                    if (loadMoreEnabled && !loadingMore) {
                        checkLoadMoreThreshold();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // scrollingUp records whether the last move had dy < 0; checkLoadMoreThreshold
                // does not load while it is true.
                super.onScrolled(rv, dx, dy);
                // 记录是否向上滚动
                scrollingUp = dy < 0;

                // 列表可以向上滚动时显示加载更多视图
                if (loadMoreEnabled && rv.canScrollVertically(-1)) {
                    // 如果显示的是“暂无数据”且当前为空数据状态，不加载更多
                    if (hasEmptyCell() && emptyState) {
                        return;
                    }
                    // showLoadMoreView returns early once loadMoreShowing is set, so repeated
                    // scroll events add the footer only once.
                    showLoadMoreView(); // 确保在滑动时显示加载更多提示
                }
            }
        });
    }

    public final void checkLoadMoreThreshold() {
        if (scrolling || loadingMore) {
            return;
        }
        // 检查是否可以加载更多，包括：
        // 1：加载更多功能是否开启
        // 2：列表是否可以向上滚动
        // 3：不处于向上滚动状态
        boolean canLoad = loadMoreEnabled &&
                recyclerView.canScrollVertically(-1) && !scrollingUp;

        if (!canLoad) {
            return;
        }
        int lastVisibleItemPos = recyclerView.getLastVisibleItemPosition();
        // Counts the items below the last visible one. With 21 items and position 20 visible the
        // count is 0 and loading may go on; with position 18 visible it is 2 and the method
        // returns.
        int bottomHiddenSize = recyclerView.getItemCount() - 1 - lastVisibleItemPos;

        Log.d("DzRecyclerView", "checkLoadMoreThreshold: bottomHiddenItemCount" + bottomHiddenSize);

        if (bottomHiddenSize >= 1) { // 底部还有未显示的项，不加载
            return;
        }

        if (loadMoreListener != null && !allLoaded) {
            // 获取最后一个可见项
            RecyclerCell cell = recyclerView.getCell(lastVisibleItemPos);
            // RecyclerCell does not override equals, so this compares identity with the footer.
            if (cell != null && cell.equals(loadMoreCell)) {
                Log.d("DzRecyclerView", "handleLoadMore");
                // 最后一个可见项是“加载更多”项时，加载更多
                triggerLoadMore();
            }
        }

    }


    public final boolean hasEmptyCell() {
        return emptyCell != null && recyclerView != null && recyclerView.getAllCells().contains(emptyCell);
    }

    public final boolean hasLoadMoreCell() {
        return loadMoreCell != null && recyclerView != null && recyclerView.getAllCells().contains(loadMoreCell);
    }


    public final int getSpanCount() {
        return recyclerView.getGridSpanCount();
    }


    /**
     * 触发加载更多。
     */
    public final void triggerLoadMore() {
        // loadingMore is set before scrolling, so the idle event that ends the smooth scroll
        // cannot start a second request.
        loadingMore = true;
        recyclerView.smoothScrollToPosition(recyclerView.getItemCount() - 1);
        loadMoreListener.onLoadMore(new LoadMoreCompletion(recyclerView));
    }


    public final void finishLoadMore() {
        if (loadMoreCell != null && hasLoadMoreCell()) {
            loadMoreCell.getData().setLoadState(RecyclerView.NO_POSITION);// 重置加载状态
            // 移除加载更多的cell
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.removeCellItem(loadMoreCell);
                }
            });
        }
        loadMoreShowing = false;
    }


    public final RecyclerLoadController enableRefresh(boolean enable) {
        this.refreshEnabled = enable;
        // The refresh cell is created once and added right away; disabling refresh later leaves it
        // in the list.
        if (refreshCell == null) {
            createRefreshCell();
        }
        return this;
    }

    public final void createRefreshCell() {
        refreshCell = new DownRefreshItem();
        refreshView = new DownRefreshView(recyclerView.getContext());
        refreshCell.setViewClass(DownRefreshView.class);
        refreshCell.setRefreshView(refreshView);
        refreshCell.setSpanSize(getSpanCount());
        recyclerView.addCell(refreshCell);
    }

    public RecyclerLoadController enableLoadMore(boolean enable) {
        this.loadMoreEnabled = enable;
        // The footer is created once, but only showLoadMoreView adds it to the list.
        if (loadMoreCell == null) {
            createLoadMoreCell();
        }
        return this;
    }

    public final void createLoadMoreCell() {
        loadMoreCell = new LoadMoreCell();
        loadMoreCell.setViewClass(LoadMoreView.class);
        LoadMoreModel loadMoreModel = new LoadMoreModel();
        loadMoreModel.setLoadState(RecyclerView.NO_POSITION);// 初始加载状态
        loadMoreModel.setLoadAllAlert("暂无更多");
        loadMoreCell.setData(loadMoreModel);
        loadMoreCell.setSpanSize(getSpanCount());
    }


    /**
     * 显示空数据提示
     */
    public void showEmptyCell() {
        // contains compares with equals, so the same empty cell is not added twice.
        if (!recyclerView.getAllCells().contains(emptyCell)) {
            recyclerView.addCell(emptyCell);
        }
    }

    public final void showLoadMoreView() {
        if (loadMoreCell == null || loadMoreShowing) {
            return;
        }
        Log.d("DzRecyclerView", "showLoadMoreView");
        // An existing footer is removed and added again so it takes the current state; both steps
        // are posted and run in the order queued.
        if (hasLoadMoreCell()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.removeCellItem(loadMoreCell);
                }
            });
        }
        loadMoreShowing = true;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // allLoaded is read when the posted task runs, not when it was queued: 1 when all
                // data is loaded, otherwise 0.
                int state = allLoaded ? 1 : 0;
                loadMoreCell.setLoadState2(state);
                recyclerView.addCell(loadMoreCell);
            }
        });
    }


}
