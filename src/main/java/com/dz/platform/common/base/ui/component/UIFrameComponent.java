/*
 * Abstract base for data-bound components built on a frame layout, parallel to the
 * constraint-layout base. It keeps the data, binding and lazy map, and forwards UIComponent
 * behaviour to UIComponent.DefaultImpls and recycler behaviour to RecyclerCellHelper. Subclasses
 * get onMenuLifecycleBound as the place to observe once a lifecycle owner is bound. Attach and
 * detach rebind the lifecycle and leave ComponentRegistry before the superclass runs, and
 * onDataChanged routes new data to bindData.
 */
package com.dz.platform.common.base.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.ClickGuard;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import app.base.ui.component.UIComponent;
import app.component.ComponentRegistry;

import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.foundation.ui.widget.DzFrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class UIFrameComponent<VB extends ViewDataBinding, M> extends DzFrameLayout implements UIComponent<VB, M> {
    /**
     * Current data; setMData replaces it with no callback, while onDataChanged passes data to
     * bindData instead.
     */
    public M mData;
    /**
     * Insertion-ordered, and getMLazyFiledMap hands out this same instance rather than a copy.
     */
    public final Map<String, Object> mLazyFiledMap = new LinkedHashMap<>();
    /**
     * Null until setMViewBinding stores a binding; code running before that must not dereference
     * it.
     */
    public VB mViewBinding;

    // Default-argument bridge: mask bit 2 defaults the attribute set, bit 4 the style attribute
    public UIFrameComponent(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    @Override
    public void applyAttributes(Context context, AttributeSet attributeSet, int i) {
        UIComponent.DefaultImpls.applyAttributes(this, context, attributeSet, i);
    }

    @Override
    public void bindData(M m, int i) {
        // The int is passed on unchanged to DefaultImpls.updateData.
        UIComponent.DefaultImpls.updateData(this, m, i);
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        UIComponent.DefaultImpls.attachLifecycle(this, lifecycleOwner);
    }

    @Override
    public FragmentActivity findActivityOfView(View view) {
        return UIComponent.DefaultImpls.findActivityOfView(this, view);
    }

    @Override
    public String getActivityPageId() {
        return UIComponent.DefaultImpls.getActivityPageId(this);
    }

    @Override
    public ClickGuard getClickEventHandler() {
        return UIComponent.DefaultImpls.getClickEventHandler(this);
    }

    @Override
    public Fragment getContainerFragment() {
        return UIComponent.DefaultImpls.getContainerFragment(this);
    }

    public final int getColorById(@ColorRes int i) {
        // ContextCompat.getColor throws Resources.NotFoundException when the id names no color.
        return ContextCompat.getColor(getContext(), i);
    }

    public M getMData() {
        return this.mData;
    }

    @Override
    public Map<String, Object> getMLazyFiledMap() {
        return this.mLazyFiledMap;
    }

    public VB getMViewBinding() {
        VB vb = this.mViewBinding;
        return vb;
    }

    @Override
    public LifecycleOwner getUILifecycleOwner() {
        return UIComponent.DefaultImpls.getUILifecycleOwner(this);
    }

    @Override
    public String getUiId() {
        return UIComponent.DefaultImpls.getUiId(this);
    }

    @Override
    public String getUiTag() {
        return UIComponent.DefaultImpls.getUiTag(this);
    }

    @Override
    public void initAdapter() {
        // The work is done by DefaultImpls.inflateBinding; nothing adapter-specific happens here.
        UIComponent.DefaultImpls.inflateBinding(this);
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
    public void onAttachRecyclerView(DzRecyclerView dzRecyclerView) {
        RecyclerCellHelper.setupRecyclerView(this, dzRecyclerView);
    }

    @Override
    public RecyclerView.LayoutParams createLayoutParams(DzRecyclerView dzRecyclerView, View view) {
        return RecyclerCellHelper.createLayoutParams(this, dzRecyclerView, view);
    }

    @Override
    public void onFirstExpose(boolean z) {
        // The first-expose flag is passed straight to RecyclerCellHelper.onVisibilityChanged.
        RecyclerCellHelper.onVisibilityChanged(this, z);
    }

    @Override
    public DzRecyclerView findRecyclerView(View view) {
        return RecyclerCellHelper.findRecyclerView(this, view);
    }

    @Override
    public void onLifecycleBound(LifecycleOwner lifecycleOwner, String str) {
        UIComponent.DefaultImpls.onLifecycleBound(this, lifecycleOwner, str);
        // Runs after DefaultImpls.onLifecycleBound with the same owner and tag, so subclasses can
        // observe without overriding this method.
        onMenuLifecycleBound(lifecycleOwner, str);
    }

    /** Where a component of the reader's menu subscribes its observers for the owner's life. */
    public void onMenuLifecycleBound(LifecycleOwner lifecycleOwner, String lifecycleTag) {
    }

    @Override
    public void onRecycle() {
        // Recycling hands the cell to RecyclerCellHelper.markFirstExpose.
        RecyclerCellHelper.markFirstExpose(this);
    }

    public <T extends View> void setClickListener(T t, Function1<? super View, Unit> function1) {
        // DefaultImpls.bindClickDefault attaches the callback to view t.
        UIComponent.DefaultImpls.bindClickDefault(this, t, function1);
    }

    public final void onViewAttached() {
        UIComponent.DefaultImpls.rebindLifecycle(this);
    }

    public final void onViewDetached() {
        // Removes the component from ComponentRegistry.
        ComponentRegistry.remove(this);
    }

    @Override
    public void setMData(M m) {
        this.mData = m;
    }

    @Override
    public void setMViewBinding(VB vb) {
        this.mViewBinding = vb;
    }

    public UIFrameComponent(Context context, AttributeSet attributeSet, @AttrRes int i) {
        super(context, attributeSet, i);
        // initAttributes is overridable and called from the constructor, so a subclass override
        // runs before that subclass's field initializers.
        initAttributes(context, attributeSet, i);
    }

    public UIFrameComponent(Context context) {
        // Mask 6 is 2 plus 4: the attribute set becomes null and the style attribute 0.
        this(context, null, 0, 6, null);
    }

    public UIFrameComponent(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only the style attribute, to 0.
        this(context, attributeSet, 0, 4, null);
    }

    @Override
    public void onAttachedToWindow() {
        // Lifecycle rebinding precedes the superclass's attach handling.
        onViewAttached();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Registry removal precedes the superclass's detach handling.
        onViewDetached();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDataChanged(M m) {
        // Passes the value to bindData rather than only storing it, as setMData does.
        bindData(m);
    }

    public void initAttributes(Context context, AttributeSet attributeSet, int i) {
        UIComponent.DefaultImpls.initComponent(this, context, attributeSet, i);
    }
}
