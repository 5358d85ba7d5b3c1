/*
 * A RecyclerView configured from drv_ XML attributes. It picks a vertical, horizontal or grid
 * layout manager, adds spacing and divider decorations, and can start item exposure tracking.
 * Items are RecyclerCell objects held in a MultiTypeAdapter, and most list methods are thin calls
 * into it. A RecyclerLoadController, kept in the setting field, holds the refresh pieces that
 * other methods consult: refreshEnabled, the refresh cell, the DownRefreshView and the refresh
 * listener. init creates the controller before applying the layout and applies the layout before
 * the decorations, and onTouchEvent turns vertical drags into header pulls.
 */
package com.dz.foundation.ui.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.foundation.base.manager.task.TaskManager;
import com.dz.foundation.ui.R;

import app.ui.recycler.CellView;
import app.ui.recycler.DownRefreshHelper;
import app.ui.recycler.ExposureTracker;
import app.ui.recycler.MultiTypeAdapter;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerLoadController;
import app.ui.recycler.decoration.CellDividerDecoration;
import app.ui.recycler.decoration.GridSpacing;
import app.ui.recycler.decoration.LinearSpacing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DzRecyclerView extends RecyclerView {
    /**
     * Built in init before applyLayoutMode, because configureGridLayout reads its refreshCell.
     */
    public RecyclerLoadController setting;
    public MultiTypeAdapter adapter;
    /**
     * Null until applyLayoutMode or a set*LayoutManager call sets it; while it is null, the
     * spacing and divider helpers add nothing.
     */
    public RecyclerView.LayoutManager layoutManager;

    /**
     * 0 is vertical linear, 1 horizontal linear and 2 grid; any other value leaves no layout
     * manager.
     */
    public int layoutMode;
    public int gridSpanCount;
    public int spacing;
    public int verticalSpacing;
    public int horizontalSpacing;
    public boolean spacingIncludeEdge;
    public boolean reverseLayout;
    public boolean showDivider;
    public int dividerColor;
    /**
     * For grids, 0 and 1 add one divider direction and any other value (default 2) adds both;
     * linear layouts ignore it and follow their own orientation.
     */
    public int dividerOrientation;
    public int dividerPaddingLeft;
    public int dividerHeight;
    public int dividerPaddingRight;
    public int dividerPaddingTop;
    public int dividerPaddingBottom;
    public boolean openRealExpose; //是否打开item曝光

    public boolean showLastDivider;
    public List<String> noDividerCellTypes;
    /**
     * Raw Y of the previous touch event, or -1 between gestures.
     */
    public float lastTouchY = -1;

    public DzRecyclerView(@NonNull Context context) {
        this(context, null);
    }


    public DzRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DzRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Lets the span lookup in configureGridLayout reach the adapter field.
     */
    public static MultiTypeAdapter getCellAdapter(DzRecyclerView view) {
        return view.adapter;
    }

    public void addCell(RecyclerCell cell) {
        adapter.addItem(cell);
    }

    public void insertCell(int position, RecyclerCell cell) {
        adapter.insertItem(position, cell);
    }

    public void addCells(List<? extends RecyclerCell> cells) {
        adapter.addItems(cells);
    }

    /**
     * A color of 0 keeps the decoration's own drawable. Otherwise a solid rectangle is used whose
     * width and height both equal dividerHeight, or 1 px when that is 0, so one drawable suits
     * either orientation. The paddings become insets around it.
     */
    public final void addDividerItem(@ColorInt int color, int orientation, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        CellDividerDecoration dividerItemDecoration = new CellDividerDecoration(getContext(), orientation);
        if (color != 0) {
            ShapeDrawable dividerDrawable = new ShapeDrawable(new RectShape());
            dividerDrawable.setIntrinsicHeight(dividerHeight == 0 ? 1 : dividerHeight);
            dividerDrawable.setIntrinsicWidth(dividerHeight == 0 ? 1 : dividerHeight);
            dividerDrawable.getPaint().setColor(color);
            dividerItemDecoration.setDrawable(new InsetDrawable(dividerDrawable, paddingLeft, paddingTop, paddingRight, paddingBottom));
        }
        dividerItemDecoration.setShowLastDivider(showLastDivider);
        addItemDecoration(dividerItemDecoration);
    }

    public RecyclerCell getCell(int index) {
        return adapter.getItem(index);
    }

    public final void init(@Nullable AttributeSet attrs, int defStyleAttr) {
        // Attributes come first because every later step reads the fields they fill.
        readAttributes(attrs, defStyleAttr);
        adapter = new MultiTypeAdapter(getContext());
        setting = new RecyclerLoadController(this);
        // Fixed size tells RecyclerView that adapter changes do not alter this view's own size.
        setHasFixedSize(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setAdapter(adapter);
        // Must come before applyDecorations, which picks spacing and divider types from the layout
        // manager.
        applyLayoutMode();
        applyDecorations();
        setItemRealExpose();
    }

    public ArrayList<RecyclerCell> getAllCells() {
        return adapter.getItems();
    }

    public int getFirstVisibleItemPosition() {
        // GridLayoutManager is tested first because it extends LinearLayoutManager; -1 means no
        // layout manager is set.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return -1;
    }

    public int getGridSpanCount() {
        return gridSpanCount;
    }

    @Override
    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    public int getLastVisibleItemPosition() {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return -1;
    }

    public List<String> getNoDividerCellTypes() {
        // Never returns null: until setNoDividerForCellType is called, an empty list is returned.
        return noDividerCellTypes == null ? Collections.emptyList() : noDividerCellTypes;
    }

    public RecyclerLoadController getSetting() {
        return setting;
    }

    public final void readAttributes(AttributeSet attrs, int defStyleAttr) {
        // Each attribute falls back to the default given here: vertical layout, no spacing, no
        // divider, color 0, divider orientation 2 and exposure tracking off.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DzRecyclerView, defStyleAttr, 0);
        layoutMode = typedArray.getInt(R.styleable.DzRecyclerView_drv_layoutMode, 0);
        gridSpanCount = typedArray.getInt(R.styleable.DzRecyclerView_drv_gridSpanCount, 0);
        spacing = typedArray.getDimensionPixelSize(R.styleable.DzRecyclerView_drv_spacing, 0);
        verticalSpacing = typedArray.getDimensionPixelSize(R.styleable.DzRecyclerView_drv_verticalSpacing, 0);
        horizontalSpacing = typedArray.getDimensionPixelSize(R.styleable.DzRecyclerView_drv_horizontalSpacing, 0);
        spacingIncludeEdge = typedArray.getBoolean(R.styleable.DzRecyclerView_drv_isSpacingIncludeEdge, false);
        reverseLayout = typedArray.getBoolean(R.styleable.DzRecyclerView_drv_reverseLayout, false);
        showDivider = typedArray.getBoolean(R.styleable.DzRecyclerView_drv_showDivider, false);
        showLastDivider = typedArray.getBoolean(R.styleable.DzRecyclerView_drv_showLastDivider, false);
        dividerColor = typedArray.getColor(R.styleable.DzRecyclerView_drv_dividerColor, 0);
        dividerOrientation = typedArray.getInt(R.styleable.DzRecyclerView_drv_dividerOrientation, 2);
        dividerPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.DzRecyclerView_drv_dividerPaddingLeft, 0);
        dividerHeight = typedArray.getDimensionPixelSize(R.styleable.DzRecyclerView_drv_dividerHeight, 0);
        dividerPaddingRight = typedArray.getDimensionPixelSize(R.styleable.DzRecyclerView_drv_dividerPaddingRight, 0);
        dividerPaddingTop = typedArray.getDimensionPixelSize(R.styleable.DzRecyclerView_drv_dividerPaddingTop, 0);
        dividerPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.DzRecyclerView_drv_dividerPaddingBottom, 0);
        openRealExpose = typedArray.getBoolean(R.styleable.DzRecyclerView_drv_openRealExpose, false);
        // The TypedArray must be recycled once it has been read.
        typedArray.recycle();
    }

    public final void applyLayoutMode() {
        // Grid mode uses gridSpanCount as read; unknown modes keep layoutManager null.
        if (layoutMode == 2) {
            setGridLayoutManager(gridSpanCount);
        } else if (layoutMode == 0) {
            setLinearVerticalLayoutManager();
        } else if (layoutMode == 1) {
            setLinearHorizontalLayoutManager();
        }
    }

    /** The catalog page's forms of updateCellData, clearCells and addCells. */
    public void updateItemAt(int position, Object data) {
        updateCellData(position, data);
    }

    public void clearItems() {
        clearCells();
    }

    public void addItems(List<? extends RecyclerCell> cells) {
        addCells(cells);
    }

    public void notifyDataChanged() {
        getAdapter().notifyDataSetChanged();
    }

    public void clearCells() {
        // When refresh is on and the first cell is the refresh cell, that cell is kept and only
        // the later cells are removed. A list holding just the refresh cell is left as is;
        // otherwise every cell is removed.
        if (setting.refreshEnabled && getAllCells().size() > 0 && getCell(0).equals(getSetting().refreshCell)) {
            if (getAllCells().size() <= 1) {
                return;
            }
            adapter.removeItemRange(1, getAllCells().size() - 1);
        } else {
            adapter.clearItems();
        }
    }

    public void removeCell(int position) {
        adapter.removeItemAt(position);
    }

    public void removeCellItem(RecyclerCell cellItem) {
        adapter.removeItem(cellItem);
    }

    public void removeCells(List<? extends RecyclerCell> cells) {
        adapter.removeItems(cells);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the reference point when a gesture arrives here without a DOWN, such as after the
        // reset below, so the first delta is not measured from -1.
        if (lastTouchY == -1) {
            lastTouchY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Raw screen coordinates, so the delta does not shift as the list itself scrolls.
                final float deltaY = ev.getRawY() - lastTouchY;
                lastTouchY = ev.getRawY();
                if (setting.refreshView == null || !setting.refreshView.isAttachedToParent()) {
                    // 不存在或者未主动添加到父View，不处理刷新逻辑
                    break;
                }
                // 未开启刷新，不处理刷新逻辑
                if (!setting.refreshEnabled) {
                    break;
                }
                if (setting.refreshView.getState() < 3) {
                    // Divided by 3 so the header grows slower than the finger: a 30 px drag adds
                    // 10 px.
                    setting.refreshView.movePullHeight(deltaY / 3.0f);
                    // Returning false skips super.onTouchEvent, so the list does not scroll while
                    // the header is being pulled open.
                    if (setting.refreshView.getVisibleHeight() > 0 && setting.refreshView.getState() < 3) {
                        return false;
                    }
                }
                break;
            }
            default: {
                // UP, CANCEL and every other action end the gesture: the reference point resets,
                // and a release past refreshHeight starts a refresh.
                lastTouchY = -1;
                if (setting.refreshView == null || !setting.refreshView.isAttachedToParent()) {
                    // 不存在或者未主动添加到父View，不处理刷新逻辑
                    break;
                }
                // 未开启刷新，不处理刷新逻辑
                if (!setting.refreshEnabled) {
                    break;
                }
                // tryStartRefresh also settles the header height; the listener is told only when
                // this release moved the header into state 3.
                if (setting.refreshView.tryStartRefresh()) {
                    if (setting.refreshListener != null) {
                        setting.refreshListener.onRefresh(new DownRefreshHelper(this));
                    }
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Does nothing on an empty list, or when startIndex is at or past the last index: with 5
     * cells, a start of 4 removes nothing.
     */
    public void removeCellsFrom(int startIndex) {
        if (getAllCells().isEmpty()) {
            return;
        }
        if (startIndex >= 0 && startIndex < getAllCells().size() - 1) {
            adapter.removeItemRange(startIndex, getAllCells().size() - 1);
        }
    }

    public final void applyDecorations() {
        // With showDivider on, a color of 0 falls through to the default divider.
        if (showDivider) {
            if (dividerColor != 0) {
                addDividers(dividerColor, dividerPaddingLeft, dividerPaddingTop, dividerPaddingRight, dividerPaddingBottom);
            } else {
                addDefaultDivider();
            }
        }
        // A non-zero spacing applies to both directions and overrides drv_verticalSpacing and
        // drv_horizontalSpacing.
        if (spacing != 0) {
            applySpacing(spacing, spacing, spacingIncludeEdge);
        } else if (verticalSpacing != 0 || horizontalSpacing != 0) {
            applySpacing(horizontalSpacing, verticalSpacing, spacingIncludeEdge);
        }
    }

    /**
     * A linear layout uses only the value along its orientation. Without a layout manager nothing
     * is added.
     */
    public final void applySpacing(int itemHorizontalSpacing, int itemVerticalSpacing, boolean include) {
        if (layoutManager instanceof GridLayoutManager) {
            setGridSpacingInternal(itemHorizontalSpacing, itemVerticalSpacing, include);
        } else if (layoutManager instanceof LinearLayoutManager) {
            setLinearSpacingInternal(((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL ? itemHorizontalSpacing : itemVerticalSpacing, include);
        }
    }

    public void addDefaultDivider() {
        // The color string parses to 0, so addDividerItem keeps the decoration's own drawable
        // instead of building a colored one.
        addDividers(Color.parseColor("#00000000"), dividerPaddingLeft, dividerPaddingTop, dividerPaddingRight, dividerPaddingBottom);
    }

    /**
     * Only the layout manager is replaced; decorations added for an earlier layout stay attached.
     */
    public void setGridLayoutManager(int gridSpanCount) {
        this.layoutMode = 2;
        this.gridSpanCount = gridSpanCount;
        configureGridLayout(gridSpanCount);
    }

    public void setGridSpacingInternal(int itemHorizontalSpacing, int itemVerticalSpacing, boolean includeEdge) {
        GridSpacing.GridSpacingBuilder builder = GridSpacing.builder();
        builder.setHorizontalSpacing(itemHorizontalSpacing);
        builder.setVerticalSpacing(itemVerticalSpacing);
        builder.setIncludeEdge(includeEdge);
        addItemDecoration(builder.build());
    }

    /**
     * Stored for getGridSpanCount either way; a grid that is already active is updated at once.
     */
    public void setGridSpanCount(int spanCount) {
        this.gridSpanCount = spanCount;
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanCount(spanCount);
        }
    }

    public void setItemRealExpose() {
        // Tracking is bound only when drv_openRealExpose is true, and the binding is run through
        // TaskManager rather than inline.
        if (openRealExpose) {
            DzRecyclerView dzRecyclerView = this;
            TaskManager.Companion.runTask(continuation -> {
                new ExposureTracker().bindRecyclerView(dzRecyclerView);
                return null;
            });
        }
    }

    public void setLinearHorizontalLayoutManager() {
        this.layoutMode = 1;
        configureHorizontalLayout();
    }

    public void setLinearSpacingInternal(int spacing, boolean includeEdge) {
        // Casts without a check, so callers must make sure layoutManager is a LinearLayoutManager,
        // as applySpacing does.
        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        LinearSpacing.LinearSpacingBuilder builder = LinearSpacing.builder();
        builder.setSpacing(spacing);
        builder.setOrientation(orientation);
        builder.setIncludeEdge(includeEdge);
        addItemDecoration(builder.build());
    }

    public void setLinearVerticalLayoutManager() {
        this.layoutMode = 0;
        configureVerticalLayout();
    }

    public void setNoDividerForCellType(Class<? extends CellView>... cellViews) {
        // The list is created on first use, and class names are appended with duplicates kept.
        if (noDividerCellTypes == null) {
            noDividerCellTypes = new ArrayList<>();
        }
        for (Class<? extends CellView> cls : cellViews) {
            noDividerCellTypes.add(cls.getName());
        }
    }

    public void setOnDownRefreshCompleted(int i, boolean z) {
        setting.onDataLoaded(i, z);
    }

    public void setOnUpLoadMoreCompleted(int i, boolean z) {
        setting.onLoadMoreComplete(z);
    }

    public final void addDividers(@ColorInt int color, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // The grid check comes first since GridLayoutManager is a LinearLayoutManager. For grids,
        // 0 and 1 are RecyclerView's HORIZONTAL and VERTICAL, and the default 2 adds both.
        if (layoutManager instanceof GridLayoutManager) {
            if (dividerOrientation == 0) {
                addDividerItem(color, 0, paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else if (dividerOrientation == 1) {
                addDividerItem(color, 1, paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else {
                addDividerItem(color, 1, paddingLeft, paddingTop, paddingRight, paddingBottom);
                addDividerItem(color, 0, paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            addDividerItem(color, ((LinearLayoutManager) layoutManager).getOrientation(), paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public void updateCellData(int i, Object obj) {
        adapter.updateItemAt(i, obj);
    }

    public void updateCellDataOf(RecyclerCell cell, Object obj) {
        adapter.updateItem(cell, obj);
    }

    public final void configureGridLayout(int spanCount) {
        // A new manager is made on each call, and setLayoutManager replaces any earlier one.
        layoutManager = new SafeGridLayoutManager(getContext(), spanCount);
        setLayoutManager(layoutManager);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                try {
                    // The span comes from the cell at i. Zero or negative becomes 1, and any
                    // exception, such as an index outside the items, also gives 1.
                    int spanSize = DzRecyclerView.getCellAdapter(DzRecyclerView.this).getItem(i).getSpanSize();
                    if (spanSize <= 0) {
                        spanSize = 1;
                    }
                    return spanSize;
                } catch (Exception unused) {
                    return 1;
                }
            }
        };
        // Lets GridLayoutManager cache computed span indexes instead of walking the positions
        // again on every lookup.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(spanSizeLookup);
        // The refresh cell takes a full row: with 3 spans, it gets span size 3.
        if (getSetting().refreshCell != null) {
            getSetting().refreshCell.setSpanSize(spanCount);
        }
    }

    public final void configureHorizontalLayout() {
        layoutManager = new SafeLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, reverseLayout);
        setLayoutManager(layoutManager);
    }

    public final void configureVerticalLayout() {
        layoutManager = new SafeLinearLayoutManager(getContext(), RecyclerView.VERTICAL, reverseLayout);
        setLayoutManager(layoutManager);
    }

    /**
     * A layout pass that throws is caught and printed here, so the exception does not leave
     * onLayoutChildren.
     */
    public class SafeGridLayoutManager extends GridLayoutManager {
        public SafeGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same catch-and-print wrapper as SafeGridLayoutManager, for linear layouts.
     */
    public class SafeLinearLayoutManager extends LinearLayoutManager {
        public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
