/*
 * Finds which RecyclerView items are on screen and passes each CellView among them to an
 * ExposureListener, marked visible or not. attachRecyclerView runs one forced check 300 ms later.
 * bindRecyclerView instead adds a scroll listener that checks on the first scroll callback and
 * each time scrolling goes idle. Both paths install a DefaultExposureListener, which replaces any
 * earlier listener.
 */
package app.ui.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.device.Logger;

/**
 * Recyclerview 自定义的曝光组件ViewUtils
 * 效果: 滑动停止后, 自动判断出recyclerview内容的曝光控件, 并自动调用onRecycle方法来触发最终的曝光事件
 */
public final class ExposureTracker{

    public RecyclerView recyclerView;
    public ExposureListener listener;
    /**
     * Share of an item's measured size along the scroll axis that must be on screen for the item
     * to count as visible.
     */
    public float visibleRatio = 0.6f;  //6成可见则曝光
    /**
     * Shared by every binding of this tracker, so only the first scroll callback after the first
     * bind triggers the early check.
     */
    public boolean firstExposure = true;

    private void initAfterLayout(RecyclerView recyclerView) {
        //先重置监听
        resetExposureListener();
        this.recyclerView = recyclerView;

        //触发一次查询曝光
        checkExposure(true);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        // Runs after 300 ms through the view's message queue; this path adds no scroll listener.
        recyclerView.postDelayed(() -> initAfterLayout(recyclerView), 300);
    }

    /**
     * 统计数组区间
     */
    public int[] mergeRange(int[] firstRange, int[] lastRange) {
        // Takes the smallest of the per-span first positions and the largest of the per-span last
        // positions: first {4, 3} and last {9, 10} give {3, 10}.
        int start = firstRange[0];
        int end = lastRange[0];
        for (int anInt : firstRange) {
            if (start > anInt) {
                start = anInt;
            }
        }

        for (int i : lastRange) {
            if (end < i) {
                end = i;
            }
        }

        int[] result = new int[2];
        result[0] = start;
        result[1] = end;
        return result;
    }

    public int[] getGridVisibleRange(GridLayoutManager gm) {
        int hFirst = gm.findFirstVisibleItemPosition();
        int hLast = gm.findLastVisibleItemPosition();
        return new int[]{hFirst, hLast};
    }

    public int[] getLinearVisibleRange(LinearLayoutManager lm) {
        int vFirst = lm.findFirstVisibleItemPosition();
        int vLast = lm.findLastVisibleItemPosition();
        return new int[]{vFirst, vLast};
    }

    public int[] getStaggeredVisibleRange(StaggeredGridLayoutManager sgm) {
        int[] start = new int[sgm.getSpanCount()];
        int[] last = new int[sgm.getSpanCount()];
        sgm.findFirstVisibleItemPositions(start);
        sgm.findLastVisibleItemPositions(last);
        return mergeRange(start, last);
    }

    public void checkExposure(boolean force) {
        // recyclerView must already be set by one of the two init paths, because this runs outside
        // the try block.
        if (recyclerView.getVisibility() != View.VISIBLE || !recyclerView.isShown() ||
                !recyclerView.getGlobalVisibleRect(new Rect())) {
            /*
                这里会导致一个问题, 那就是如果recyclerView 是粘性控件, 此时直接调用checkExposure接口会失效, 需要自己采用代码主动调用一次滑动事件
             */
            return;
        }
        try {
            // With a layout manager of another kind, the range stays {0, 0} and orientation stays
            // -1, so only position 0 is checked and it is reported as not visible.
            int[] range = new int[2];
            int orientation = -1;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                range = getLinearVisibleRange((LinearLayoutManager) layoutManager);
                orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof GridLayoutManager) {
                range = getGridVisibleRange((GridLayoutManager) layoutManager);
                orientation = ((GridLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                range = getStaggeredVisibleRange((StaggeredGridLayoutManager) layoutManager);
                orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            }

            if (range.length < 2) {
                return;
            }

            Logger.instance.debug("屏幕内可见条目的范围位置：", range[0] + "---" + range[1]);

            // Both ends are inclusive. With no items the managers return -1, findViewByPosition
            // finds nothing, and the check ends.
            for (int i = range[0]; i <= range[1]; i++) {
                View view = layoutManager.findViewByPosition(i);

                if (view == null) {
                    // The first position without a laid-out view stops the whole check, so later
                    // positions go unreported.
                    return;
                }

                // 优化策略，由于checkExposure 可能收到很多次，为了较少循环，如果位置不位于首尾 就不用关心是否到达可见比例了, 直接走更新一次即可
                if (force) {
                    //强制刷新一次
                    reportItemExposure(view, i, orientation);
                } else if (layoutManager instanceof GridLayoutManager) {
                    // Every grid item is measured against visibleRatio, not only the two ends.
                    reportItemExposure(view, i, orientation);
                } else if ( i != range[0] && i != range[1]) {
                    // Items strictly between the ends are reported visible without measuring: for
                    // range 3 to 7, items 4, 5 and 6 are reported at once, and only 3 and 7 are
                    // measured.
                    if (view instanceof CellView<?>) {
                        //模拟暴光数据
                        listener.onItemExposure((CellView<?>) view, true, i);
                    }
                } else {
                    reportItemExposure(view, i, orientation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////// 曝光组件
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void resetExposureListener() {
        listener = new DefaultExposureListener();
    }

    /**
     * 曝光条目
     *
     * @param view        条目
     * @param orientation 滑动方向
     */
    public void reportItemExposure(View view, int position, int orientation) {
        Rect rect = new Rect();
        boolean localVisible = view.getGlobalVisibleRect(rect);
        // Only the size along the scroll axis is tested: with a measured height of 200 and a ratio
        // of 0.6, a vertical item needs at least 120 px on screen. An orientation of -1 fails both
        // tests.
        boolean containHeight = orientation == RecyclerView.VERTICAL && rect.height() >=
                view.getMeasuredHeight() * visibleRatio;
        boolean containWidth = orientation == RecyclerView.HORIZONTAL && rect.width() >=
                view.getMeasuredWidth() * visibleRatio;
        boolean visibleInHost = containHeight || containWidth;
        // Hidden items, or items with no on-screen area, get no callback at all, neither visible
        // nor not visible.
        if (view.getVisibility() != View.VISIBLE || !view.isShown() || !localVisible) {
            return;
        }

        if (view instanceof CellView<?>) {
            if (localVisible && visibleInHost) {
                listener.onItemExposure((CellView<?>) view, true, position);
            } else {
                listener.onItemExposure((CellView<?>) view, false, position);
            }
        }
    }

    /**
     * 绑定RecyclerView, 滑动时判断曝光
     */
    public void bindRecyclerView(RecyclerView recyclerView) {

        resetExposureListener();
        this.recyclerView = recyclerView;

        // A list that is hidden at bind time never gets the scroll listener, even if it is shown
        // later.
        if (this.recyclerView.getVisibility() != View.VISIBLE) {
            return;
        }

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Logger.instance.debug("recyclerView曝光","停止滑动判断曝光view");
                    checkExposure(false);
                }
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled after a layout changes the visible range, so
                // this can run before any user scroll.
                if (firstExposure) {
                    Logger.instance.debug("recyclerView曝光","首次进入判断曝光view");
                    checkExposure(false);
                    firstExposure = false;
                }
            }
        });

    }
    
    public interface ExposureListener {

        /**
         * visible is true when the item met visibleRatio, or when it was a middle item in a
         * non-forced list check.
         */
        void onItemExposure(CellView<?> viewItem, boolean visible, int position);
    }
}
