/*
 * An empty-state cell for DzRecyclerView. It inflates its layout into itself, fills the list area,
 * and offers hooks that subclasses can override to read attributes, set up views and react once
 * built.
 */
package com.dz.foundation.ui.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.foundation.ui.R;
import com.dz.foundation.ui.widget.DzFrameLayout;

import app.ui.recycler.CellView;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

/**
 * 列表空态View
 */
public class EmptyView extends DzFrameLayout implements CellView {

    public EmptyView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the constructor, so subclass overrides of these hooks run before the subclass's
     * own field initializers.
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // 读取自定义属性
        applyAttributes(attrs);
        // 加载布局
        inflateContent();
        // 初始化视图
        setupViews();
        // 初始化完成回调
        onInitialized();
    }

    public void inflateContent() {
        // Passing this as the root attaches the inflated layout directly to this view.
        FrameLayout.inflate(getContext(), R.layout.dzui_empty_view, this);
    }

    // 子类可覆盖方法

    public void applyAttributes(AttributeSet attrs) { }

    public void setupViews() { }

    public void onInitialized() { }

    // CellView实现

    @Override
    public RecyclerView.LayoutParams createLayoutParams(DzRecyclerView recyclerView, View childView) {
        // Matches the parent in both directions so the empty state covers the whole list area.
        return new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void bindData(Object cellItem, int position) { }

    @Override
    public void onRecycle() {
        // This and the remaining CellView methods pass this view to RecyclerCellHelper.
        RecyclerCellHelper.markFirstExpose(this);
    }

    @Override
    public void onFirstExpose(boolean isFirstExpose) {
        RecyclerCellHelper.onVisibilityChanged(this, isFirstExpose);
    }

    @Override
    public void onAttachRecyclerView(DzRecyclerView recyclerView) {
        RecyclerCellHelper.setupRecyclerView(this, recyclerView);
    }

    @Override
    public DzRecyclerView findRecyclerView(View itemView) {
        return RecyclerCellHelper.findRecyclerView(this, itemView);
    }

    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getParentRecyclerView(this);
    }

    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getAdapterPosition(this);
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        return RecyclerCellHelper.getCell(this);
    }
}
