/*
 * Abstract base for data-bound components built on a constraint layout. It holds the component's
 * data, binding and lazily filled map, and forwards most UIComponent behaviour to
 * UIComponent.DefaultImpls and the recycler behaviour to RecyclerCellHelper. Construction runs
 * initAttributes. Attaching to a window rebinds the lifecycle and detaching drops the component
 * from ComponentRegistry, each before the superclass call. New data passes through onDataChanged
 * or setData to bindData, while setMData only stores it.
 */
package com.dz.platform.common.base.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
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
import com.dz.foundation.ui.widget.DzConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class UIConstraintComponent<VB extends ViewDataBinding, M> extends DzConstraintLayout implements UIComponent<VB, M> {
    /**
     * Current data; setMData replaces it without notifying anything.
     */
    public M mData;
    /**
     * Insertion-ordered map that getMLazyFiledMap returns as this same instance, so callers share
     * it and can change it.
     */
    public final Map<String, Object> mLazyFiledMap = new LinkedHashMap<>();
    /**
     * Null until setMViewBinding runs; isReady reports whether that has happened.
     */
    public VB mViewBinding;

    // Default-argument bridge: mask bit 2 defaults the attribute set, bit 4 the style attribute
    public UIConstraintComponent(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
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

    public final int getColor(@ColorRes int i) {
        // Same result as getColorById.
        return getColorById(i);
    }

    public final int getColorById(@ColorRes int i) {
        // ContextCompat.getColor throws Resources.NotFoundException for an id that names no color.
        return ContextCompat.getColor(getContext(), i);
    }

    public final Drawable getDrawableById(@DrawableRes int i) {
        // May return null, as ContextCompat.getDrawable can.
        return ContextCompat.getDrawable(getContext(), i);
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

    public boolean isReady() {
        // True only after setMViewBinding has stored a non-null binding; check it before touching
        // mViewBinding in code that may run early.
        return mViewBinding != null;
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
        // add observers without overriding this method.
        initObservers(lifecycleOwner, str);
    }

    /** Where a component of the reader's menu subscribes its observers for the owner's life. */
    public void initObservers(LifecycleOwner lifecycleOwner, String lifecycleTag) {
    }

    @Override
    public void onRecycle() {
        // On recycle the cell is handed to RecyclerCellHelper.markFirstExpose.
        RecyclerCellHelper.markFirstExpose(this);
    }

    public <T extends View> void setClickListener(T t, Function1<? super View, Unit> function1) {
        UIComponent.DefaultImpls.bindClickDefault(this, t, function1);
    }

    public <T extends View> void setOnClickListeners(T t, Function1<? super View, Unit> function1) {
        // Alias of setClickListener.
        setClickListener(t, function1);
    }

    public <T extends View> void setThrottledClickListener(T t, long interval, Function1<? super View, Unit> function1) {
        // The interval is forwarded to DefaultImpls.bindClickWithDelay together with the callback.
        UIComponent.DefaultImpls.bindClickWithDelay(this, t, interval, function1);
    }

    public final void onViewAttached() {
        UIComponent.DefaultImpls.rebindLifecycle(this);
    }

    public final void onViewDetached() {
        // Removes the component from ComponentRegistry when it leaves the window.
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

    public UIConstraintComponent(Context context, AttributeSet attributeSet, @AttrRes int i) {
        super(context, attributeSet, i);
        // initAttributes is overridable and runs inside the constructor, so a subclass override
        // executes before that subclass's own fields are initialized.
        initAttributes(context, attributeSet, i);
    }

    public UIConstraintComponent(Context context) {
        // Mask 6 sets the attribute set to null and the style attribute to 0.
        this(context, null, 0, 6, null);
    }

    public UIConstraintComponent(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only the style attribute, to 0.
        this(context, attributeSet, 0, 4, null);
    }

    @Override
    public void onAttachedToWindow() {
        // Lifecycle rebinding happens before the superclass handles the attach.
        onViewAttached();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Registry removal happens before the superclass handles the detach.
        onViewDetached();
        super.onDetachedFromWindow();
    }

    /** The same as onDataChanged, under the name the order dialogs call. */
    public void setData(M m) {
        onDataChanged(m);
    }

    @Override
    public void onDataChanged(M m) {
        // Unlike setMData, this passes the new value through bindData, which a component may
        // override to show it.
        bindData(m);
    }

    public void initAttributes(Context context, AttributeSet attributeSet, int i) {
        UIComponent.DefaultImpls.initComponent(this, context, attributeSet, i);
    }

    /** Enables or disables the component's buttons; null counts as enabled. */
    public void setButtonsEnabled(Boolean isEnabled) {
        // null and TRUE give setEnabled(true), and FALSE gives false; this sets this view's own
        // enabled state.
        setEnabled(isEnabled == null || isEnabled);
    }
}
