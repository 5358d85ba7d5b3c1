/*
 * Adds list-driven load-more on top of SmartRefreshLayout. The library's own load-more is kept
 * off, and a scroll listener on the DzRecyclerView content fires the load-more callback when the
 * list comes to rest at its bottom. A single ListLoadEndComp footer cell, created in
 * onFinishInflate, shows loadState. updateLoadState, addFooterIfNotFull and removeFooters add,
 * update or remove that cell. Callers report results through setHasMore or setHasMoreNullable,
 * which rebuild the footer for the new state.
 */
package com.dz.business.base.ui.refresh;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.refresh.LoadEndData;
import app.device.Logger;
import app.ui.recycler.RecyclerCell;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DzSmartRefreshLayout extends SmartRefreshLayout {

    /**
     * Set in onFinishInflate only when the content view is a DzRecyclerView. Otherwise it stays
     * null, and every list step below is skipped.
     */
    public DzRecyclerView recyclerView;
    public Function1<? super DzSmartRefreshLayout, Unit> loadMoreListener;
    /**
     * This class's own load-more flag. The library's flag is forced off (see setEnableLoadMore).
     */
    public boolean isLoadMoreEnabled;
    public boolean hasMore = true;
    public boolean showFooter = true;
    public boolean whenDataNotFullShowFooter;
    /**
     * Footer state passed into LoadEndData: 0 while loading, 3 when hasMore is true, 2 when it is
     * false, and 1 after resetLoadState.
     */
    public int loadState = 3;
    /**
     * True while a footer update is running or a delayed add is pending. updateLoadState checks it
     * together with loadState to drop a repeated request for the same state.
     */
    public boolean addingFooter;
    /**
     * Created in onFinishInflate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    public RecyclerCell<?> loadEndCell;
    /**
     * Footer retry marks the state as loading before calling the load-more listener, so the scroll
     * trigger does not start a second load meanwhile.
     */
    public final ListLoadEndComp.LoadMoreListener footerListener = new ListLoadEndComp.LoadMoreListener() {
        @Override
        public void onRetry() {
            DzSmartRefreshLayout.setLoadStateFor(DzSmartRefreshLayout.this, 0);
            Function1<? super DzSmartRefreshLayout, Unit> listener =
                    DzSmartRefreshLayout.getLoadMoreListener(DzSmartRefreshLayout.this);
            if (listener != null) {
                listener.invoke(DzSmartRefreshLayout.this);
            }
        }
    };

    public static final DzSmartRefreshLayoutGlobals Companion = new DzSmartRefreshLayoutGlobals(
            null);

    /**
     * Static accessors that the anonymous listeners use to reach this instance's state.
     */
    public static final void setLoadStateFor(DzSmartRefreshLayout layout, int state) {
        layout.updateLoadState(state);
    }

    public static final int getLoadState(DzSmartRefreshLayout layout) {
        return layout.loadState;
    }

    public static final boolean isLoadMoreEnabledFor(DzSmartRefreshLayout layout) {
        return layout.isLoadMoreEnabled;
    }

    public static final boolean hasMoreFor(DzSmartRefreshLayout layout) {
        return layout.hasMore;
    }

    public static final Function1 getLoadMoreListener(DzSmartRefreshLayout layout) {
        return layout.loadMoreListener;
    }

    /**
     * These set static defaults on SmartRefreshLayout, shared by every such layout rather than
     * only this one.
     */
    public static final void applyDefaultHeaderCreator(DefaultRefreshHeaderCreator headerCreator) {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(headerCreator);
    }

    public static final void applyDefaultFooterCreator(DefaultRefreshInitializer footerCreator) {
        SmartRefreshLayout.setDefaultRefreshInitializer(footerCreator);
    }

    /**
     * Bit 2 of the mask in the constructor below replaces attributeSet with null, so this is the
     * same as passing no attributes.
     */
    public DzSmartRefreshLayout(Context context) {
        this(context, null, 2, null);
    }

    public DzSmartRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DzSmartRefreshLayout(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    /**
     * Brings the footer cell in line with state. If the cell is already in the list, or there is
     * no list, its data is replaced and the list is laid out again. If the cell is missing and
     * footers are shown, it is added at once when whenDataNotFullShowFooter is set. Otherwise it
     * is added after a short delay, and only if the content fills the view.
     */
    public final void updateLoadState(int state) {
        // A second call with the same state while an add is pending is dropped, which keeps the
        // delayed add from being posted twice.
        if (this.addingFooter && this.loadState == state) {
            return;
        }
        this.addingFooter = true;
        this.loadState = state;
        DzRecyclerView dzRecyclerView = this.recyclerView;
        // num stays null when there is no recycler view. indexOf gives -1 when the footer is not
        // in the list yet.
        ArrayList<RecyclerCell> allCells = dzRecyclerView == null ? null : dzRecyclerView.getAllCells();
        Integer num = null;
        if (allCells != null) {
            RecyclerCell<?> cell = this.loadEndCell;
            if (cell == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadEndCell");
                throw null;
            }
            num = Integer.valueOf(allCells.indexOf(cell));
        }
        // Example: a footer at index 20 of 21 cells takes this branch and only its data changes.
        // An index of -1 goes to the add branch.
        if (num == null || num.intValue() != -1) {
            Logger.instance.debug("DzSmartRefreshLayout", Intrinsics.stringPlus("更新 状态为", Integer.valueOf(state)));
            DzRecyclerView updateTarget = this.recyclerView;
            if (updateTarget != null) {
                RecyclerCell<?> cell = this.loadEndCell;
                if (cell == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadEndCell");
                    throw null;
                }
                updateTarget.updateCellDataOf(cell, new LoadEndData(state));
            }
            DzRecyclerView layoutTarget = this.recyclerView;
            if (layoutTarget != null) {
                layoutTarget.requestLayout();
            }
            this.addingFooter = false;
        } else {
            Logger.instance.debug("DzSmartRefreshLayout", Intrinsics.stringPlus("添加状态为", Integer.valueOf(state)));
            if (this.showFooter) {
                // Adds the footer straight away, even when the items do not fill the screen.
                if (this.whenDataNotFullShowFooter) {
                    DzRecyclerView addTarget = this.recyclerView;
                    if (addTarget != null) {
                        RecyclerCell<?> cell = this.loadEndCell;
                        if (cell == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loadEndCell");
                            throw null;
                        }
                        ((RecyclerCell) cell).setData(new LoadEndData(state));
                        addTarget.addCell(cell);
                    }
                    this.addingFooter = false;
                } else {
                    ViewGroup postTarget = this.recyclerView;
                    if (postTarget != null) {
                        // Posting defers the fullness check to a later message on the view's
                        // thread. It runs after the current one finishes, and the pending flag
                        // stays set until then.
                        postTarget.postDelayed(() -> addFooterIfNotFull(this, state), 5);
                    }
                }
            }
        }
    }

    /**
     * Adds the load-end footer only when the list content is taller than the view.
     */
    public static final void addFooterIfNotFull(DzSmartRefreshLayout layout, int state) {
        // Full means the content can scroll. Range 2400 minus extent 1800 is 600, which is above
        // 0, so the footer is added. Range 1200 with extent 1800 gives -600, and nothing is added.
        // A null view adds nothing either.
        RecyclerView view = layout.recyclerView;
        Boolean isFull;
        if (view == null) {
            isFull = null;
        } else {
            Logger.instance.debug("DzSmartRefreshLayout",
                    "Range  = " + view.computeVerticalScrollRange() + "   Extent = "
                    + view.computeVerticalScrollExtent());
            isFull = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent() > 0;
        }
        Logger.instance.debug("DzSmartRefreshLayout", Intrinsics.stringPlus("isFull  = ", isFull));
        if (Intrinsics.areEqual(isFull, Boolean.TRUE)) {
            Logger.instance.debug("DzSmartRefreshLayout", Intrinsics.stringPlus("满屏 添加状态为", Integer.valueOf(state)));
            DzRecyclerView addTarget = layout.recyclerView;
            if (addTarget != null) {
                RecyclerCell cell = layout.loadEndCell;
                if (cell == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadEndCell");
                    throw null;
                }
                // The footer may have been added after the delay was posted, so an existing cell
                // is updated instead of added twice.
                if (addTarget.getAllCells().contains(cell)) {
                    addTarget.updateCellDataOf(cell, new LoadEndData(state));
                } else {
                    cell.setData(new LoadEndData(state));
                    addTarget.addCell(cell);
                }
            }
        } else {
            Logger.instance.debug("DzSmartRefreshLayout", "不满屏，不添加");
        }
        // Cleared on every path, so the next updateLoadState is not blocked.
        layout.addingFooter = false;
    }

    /**
     * Sets state 1 on the footer, updating it in place or adding it.
     */
    public static final void resetLoadState(DzSmartRefreshLayout layout) {
        layout.updateLoadState(1);
    }

    /**
     * hasMore becomes true at once, but the footer state is reset 10 ms later through the list's
     * message queue. With no list, only the flag changes.
     */
    public final void resetHasMore() {
        this.hasMore = true;
        ViewGroup dzRecyclerView = this.recyclerView;
        if (dzRecyclerView != null) {
            dzRecyclerView.postDelayed(() -> resetLoadState(this), 10L);
        }
    }

    /**
     * Removing footers first means updateLoadState finds the cell absent and takes the add path
     * with the new state, 3 or 2.
     */
    public final void setHasMore(boolean hasMore) {
        removeFooters();
        this.hasMore = hasMore;
        if (hasMore) {
            updateLoadState(3);
        } else {
            updateLoadState(2);
        }
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return super.finishLoadMore();
    }

    /**
     * A null value only calls finishLoadMore and leaves hasMore and the footer as they are.
     * Otherwise the footer is rebuilt with state 3 or 2 when load-more is enabled, or just removed
     * when it is not, and load-more is finished in both cases.
     */
    public final void setHasMoreNullable(Boolean hasMore) {
        if (hasMore == null) {
            finishLoadMore();
            return;
        }
        this.hasMore = hasMore.booleanValue();
        if (this.isLoadMoreEnabled) {
            removeFooters();
            updateLoadState(hasMore.booleanValue() ? 3 : 2);
        } else {
            removeFooters();
        }
        finishLoadMore();
    }

    /**
     * Loading means state 0, which the scroll trigger and footer retry both set.
     */
    public boolean isLoading() {
        return this.loadState == 0;
    }

    public final boolean isDzRefreshing() {
        return getState() == RefreshState.Refreshing;
    }

    public final void finishDzRefresh() {
        finishRefresh();
    }

    /**
     * Passes false to finishRefresh, which reports the refresh as failed.
     */
    public final void finishDzRefreshFailed() {
        finishRefresh(false);
    }

    /**
     * Matches cells by view class, so every ListLoadEndComp cell is removed, not only loadEndCell.
     * Nothing happens when there are no such cells or no list.
     */
    public final void removeFooters() {
        DzRecyclerView dzRecyclerView = this.recyclerView;
        ArrayList footers = null;
        ArrayList<RecyclerCell> allCells = dzRecyclerView == null ? null : dzRecyclerView.getAllCells();
        if (allCells != null) {
            footers = new ArrayList();
            for (Object obj : allCells) {
                if (Intrinsics.areEqual(((RecyclerCell) obj).getViewClass(), ListLoadEndComp.class)) {
                    footers.add(obj);
                }
            }
        }
        if (!(footers == null || footers.isEmpty())) {
            Logger.instance.debug("DzSmartRefreshLayout", "移除 " + footers.size() + "个footer");
            DzRecyclerView removeTarget = this.recyclerView;
            if (removeTarget != null) {
                removeTarget.removeCells(footers);
            }
        }
    }

    /**
     * Keeps the requested value for this class's scroll trigger, but always passes false to the
     * library, so SmartRefreshLayout never runs its own load-more. Returns this layout.
     */
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.isLoadMoreEnabled = enabled;
        super.setEnableLoadMore(false);
        Intrinsics.checkNotNullExpressionValue(this, "super.setEnableLoadMore(false)");
        return this;
    }

    public final boolean getWhenDataNotFullShowFooter() {
        return this.whenDataNotFullShowFooter;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The content view is inspected once inflation is done. Only a DzRecyclerView gets the
        // bottom-of-list scroll listener.
        View contentView = mRefreshContent.getView();
        if (contentView instanceof DzRecyclerView) {
            DzRecyclerView dzRecyclerView = (DzRecyclerView) contentView;
            this.recyclerView = dzRecyclerView;
            dzRecyclerView.addOnScrollListener((RecyclerView.OnScrollListener) new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView scrolledView, int newState) {
                    Intrinsics.checkNotNullParameter(scrolledView, "recyclerView");
                    // Fires only when scrolling stops (0 is the idle state), load-more is on, more
                    // data exists, no load is running, and the visible part reaches the end. For
                    // example, extent 1800 plus offset 600 against range 2400 gives 2400 >= 2400,
                    // so a load starts.
                    if (newState == 0 && DzSmartRefreshLayout.isLoadMoreEnabledFor(DzSmartRefreshLayout.this) && DzSmartRefreshLayout.hasMoreFor(DzSmartRefreshLayout.this) && DzSmartRefreshLayout.getLoadState(
                            DzSmartRefreshLayout.this) != 0 && scrolledView.computeVerticalScrollExtent() + scrolledView.computeVerticalScrollOffset() >= scrolledView.computeVerticalScrollRange()) {
                        Logger.instance.debug("DzSmartRefreshLayout",
                                "滑动到底触发加载");
                        // Setting state 0 before calling out blocks another trigger until a new
                        // state is set.
                        DzSmartRefreshLayout.setLoadStateFor(DzSmartRefreshLayout.this, 0);
                        Function1<? super DzSmartRefreshLayout, Unit> listener =
                                DzSmartRefreshLayout.getLoadMoreListener(DzSmartRefreshLayout.this);
                        if (listener != null) {
                            listener.invoke(DzSmartRefreshLayout.this);
                        }
                    }
                }
            });
        } else if (mEnableLoadMore) {
            // Load-more enabled from XML on any other content type fails during inflation.
            throw new RuntimeException("DzSmartRefreshLayout 不支持非DzRecyclerView开启加载更多 ");
        }
        // The XML flag moves into isLoadMoreEnabled and the library flag is cleared, the same
        // split that setEnableLoadMore keeps.
        if (mEnableLoadMore) {
            this.isLoadMoreEnabled = true;
            mEnableLoadMore = false;
        } else {
            this.isLoadMoreEnabled = false;
        }
        // Builds the single footer cell. It starts with state 0 and sends retry taps to
        // footerListener.
        RecyclerCell cell = new RecyclerCell<>();
        cell.setViewClass(ListLoadEndComp.class);
        cell.setData(new LoadEndData(0));
        RecyclerView.LayoutManager layoutManager = null;
        if (this.recyclerView != null) {
            layoutManager = this.recyclerView.getLayoutManager();
        }
        // In a grid, the footer takes the full span count, so it fills a whole row.
        if (layoutManager instanceof GridLayoutManager) {
            DzRecyclerView gridView = this.recyclerView;
            if (gridView != null) {
                cell.setSpanSize(gridView.getGridSpanCount());
            }
        }
        cell.setActionListener(this.footerListener);
        this.loadEndCell = cell;
    }

    /**
     * Lets callers set or clear the pending flag that updateLoadState checks.
     */
    public final void setAddFooterIng(boolean addingFooter) {
        this.addingFooter = addingFooter;
    }

    public final void setDzLoadMoreListener(Function1<? super DzSmartRefreshLayout, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.loadMoreListener = listener;
    }

    public final void setDzRefreshListener(Function1<? super DzSmartRefreshLayout, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Wraps the listener so it receives this layout instead of the library's RefreshLayout
        // interface.
        super.setOnRefreshListener(refreshLayout -> {
            listener.invoke(this);
        });
    }

    /**
     * Turning footers on also enables load-more. Turning them off disables it and removes any
     * footers at once.
     */
    public final void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        if (showFooter) {
            this.isLoadMoreEnabled = true;
            return;
        }
        this.isLoadMoreEnabled = false;
        removeFooters();
    }

    public final void setWhenDataNotFullShowFooter(boolean whenDataNotFullShowFooter) {
        this.whenDataNotFullShowFooter = whenDataNotFullShowFooter;
    }

    /**
     * Entry point, reached as Companion, for the shared header and footer defaults.
     */
    public static final class DzSmartRefreshLayoutGlobals {
        public DzSmartRefreshLayoutGlobals() {
        }

        public DzSmartRefreshLayoutGlobals(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void setDefaultHeaderCreator(DefaultRefreshHeaderCreator headerCreator) {
            DzSmartRefreshLayout.applyDefaultHeaderCreator(headerCreator);
        }

        public final void setDefaultFooterCreator(DefaultRefreshInitializer footerCreator) {
            DzSmartRefreshLayout.applyDefaultFooterCreator(footerCreator);
        }
    }


}
