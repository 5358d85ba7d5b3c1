/*
 * Page component whose title text shows the action of the route intent held by its view model.
 * initData reads that intent and uses a fixed fallback message when the intent or its action is
 * null. The recycler getters hand this view to RecyclerCellHelper to find its cell, parent list
 * and adapter position. Each constructor chains to the three-argument super constructor.
 */
package com.dz.business.demo.ui.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import com.dz.business.base.ui.BasePageComponent;
import com.dz.business.demo.databinding.DemoCompPageBinding;
import com.dz.business.demo.vm.DemoPageCompVM;
import com.dz.foundation.router.RouteIntent;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;

public final class DemoPageComp extends BasePageComponent<DemoCompPageBinding, DemoPageCompVM> {

    @Override
    public void initData() {
        TextView textView = getMViewBinding().tvTitle;
        RouteIntent intent = getMViewModel().getIntent();
        // This default stays on screen when the intent is null or has no action, so the title is
        // never set to null.
        String string = "未获取到routeIntent";
        if (intent != null && intent.getAction() != null) {
            string = intent.getAction();
        }
        textView.setText(string);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        return RecyclerCellHelper.getCell(this);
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
    public void initObservers() {
    }

    @Override
    public void onLifecycleBound(LifecycleOwner owner, String lifecycleTag) {
    }

    public DemoPageComp(Context context) {
        // Without XML attributes, it passes null attrs and a default style of 0.
        this(context, null, 0);
    }

    public DemoPageComp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DemoPageComp(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
