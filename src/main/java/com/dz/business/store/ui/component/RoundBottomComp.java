/*
 * An item component with no behaviour of its own. Its content comes from the
 * StoreGroupBottomCompBinding layout, and it ignores any data bound to it. When asked for its
 * recycler cell, its list or its item position, it passes itself to RecyclerCellHelper.
 */
package com.dz.business.store.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dz.business.store.databinding.StoreGroupBottomCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

public final class RoundBottomComp extends UIConstraintComponent<StoreGroupBottomCompBinding, Object> {
    
    public RoundBottomComp(Context context) {
        // The shorter constructors chain to the three-argument one with null attributes and style
        // 0, so all setup happens in the base constructor.
        this(context, null, 0);
    }
    
    public RoundBottomComp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public RoundBottomComp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void initData() {
    }
    
    @Override
    public RecyclerCell getRecyclerCell() {
        // The component keeps no reference to its list; these lookups are worked out from the view
        // itself on each call.
        return RecyclerCellHelper.getRecyclerCell(this);
    }
    
    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getRecyclerView(this);
    }
    
    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getRecyclerViewItemPosition(this);
    }
    
    @Override
    public void initView() {
    }
    
    @Override
    public void onDataChanged(Object data) {
    }
    
    @Override
    public void initListener() {
    }
}
