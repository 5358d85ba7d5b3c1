/*
 * Drives a seek bar that shows section progress in the reader menu. initData styles the bar with
 * drawables from ReaderTtsResources. setMaxCount sets the range, and a SectionProgressBean passed
 * to onDataChanged sets the position. setActionListener stores a listener in the actionListener
 * field and then registers it on the seek bar. Once the lifecycle is bound, each value from the
 * state store's observeFontSize stream enables or disables the bar.
 */
package com.dz.business.reader.ui.component.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.lifecycle.LifecycleOwner;

import com.dz.business.reader.databinding.ReaderMenuSeekbarCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.reader.common.ReaderTtsResources;
import app.reader.ui.ReaderStateStore;
import app.ui.listener.ActionListener;
import app.ui.listener.ActionListenerHost;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MenuSectionProgress extends UIConstraintComponent<ReaderMenuSeekbarCompBinding, MenuSectionProgress.SectionProgressBean> implements ActionListenerHost<MenuSectionProgress.SectionProgressActionListener> {
    /**
     * Backing field for getMActionListener and setMActionListener; it is read back when the seek
     * bar listener is registered.
     */
    public SectionProgressActionListener actionListener;

    public MenuSectionProgress(Context context) {
        // Flags 6 gives a null attribute set and a style attribute of 0.
        this(context, null, 0, 6, null);
    }

    // Default-argument constructor: set bits in flags select the default for attributeSet (2) and i (4)
    public MenuSectionProgress(Context context, AttributeSet attributeSet, int i, int flags, DefaultConstructorMarker marker) {
        this(context, (flags & 2) != 0 ? null : attributeSet, (flags & 4) != 0 ? 0 : i);
    }

    public MenuSectionProgress(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void initData() {
        // Both drawables use the resource IDs that ReaderTtsResources returns when initData runs.
        getMViewBinding().seekbarSectionProgress.setProgressDrawable(getDrawableById(ReaderTtsResources.INSTANCE.getSeekbarStyle()));
        getMViewBinding().seekbarSectionProgress.setThumb(getDrawableById(ReaderTtsResources.INSTANCE.getDotShape()));
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initObservers() {
    }

    public static final class SectionProgressBean {
        public int sectionProgress;

        public SectionProgressBean() {
            // Flags 1 makes the marker constructor use the default, so a bean made with no
            // arguments starts at progress 0.
            this(0, 1, null);
        }

        public SectionProgressBean(int i) {
            this.sectionProgress = i;
        }

        public final int getSectionProgress() {
            return this.sectionProgress;
        }

        public final void setSectionProgress(int i) {
            this.sectionProgress = i;
        }

        public /* synthetic */ SectionProgressBean(int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            // When bit 1 of i2 is set, i is replaced by 0; otherwise it is kept.
            this((i2 & 1) != 0 ? 0 : i);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SectionProgressBean)) {
                return false;
            }
            SectionProgressBean sectionProgressBean = (SectionProgressBean) obj;
            // Equality and hashCode both depend only on sectionProgress, and the hash is the value
            // itself, for example 42 for progress 42.
            if (this.sectionProgress != sectionProgressBean.sectionProgress) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.sectionProgress;
        }

        @Override
        public String toString() {
            return "SectionProgressBean(sectionProgress=" + this.sectionProgress + ')';
        }
    }

    @Override
    public void onDataChanged(SectionProgressBean sectionProgressBean) {
        super.onDataChanged(sectionProgressBean);
        // Null data leaves the bar where it was.
        if (sectionProgressBean != null) {
            // SeekBar clamps progress to its current max, so the max should be set first: progress
            // 150 under the default max of 100 becomes 100 and stays 100 after setMaxCount(200).
            getMViewBinding().seekbarSectionProgress.setProgress(sectionProgressBean.getSectionProgress());
        }
    }

    public MenuSectionProgress(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public SectionProgressActionListener getActionListener() {
        return (SectionProgressActionListener) ActionListenerHost.DefaultImpls.getActionListener(this);
    }

    @Override
    public void setActionListener(SectionProgressActionListener sectionProgressActionListener) {
        ActionListenerHost.DefaultImpls.setActionListener(this, sectionProgressActionListener);
        // The listener is stored first and then read back through getMActionListener, so the seek
        // bar gets the listener that was just stored; passing null removes the seek bar's change
        // listener.
        getMViewBinding().seekbarSectionProgress.setOnSeekBarChangeListener(getMActionListener());
    }

    /**
     * A single implementation receives both the generic action callbacks and the seek bar's
     * progress, start-tracking and stop-tracking callbacks.
     */
    public interface SectionProgressActionListener extends ActionListener, SeekBar.OnSeekBarChangeListener {
    }

    @Override
    public SectionProgressActionListener getMActionListener() {
        return this.actionListener;
    }

    @Override
    public void setMActionListener(SectionProgressActionListener sectionProgressActionListener) {
        this.actionListener = sectionProgressActionListener;
    }

    public final void setMaxCount(int i) {
        // Lowering the max also pulls the current progress down, so progress 80 becomes 50 after
        // setMaxCount(50).
        getMViewBinding().seekbarSectionProgress.setMax(i);
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        return RecyclerCellHelper.getCell(this);
    }

    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getAdapterPosition(this);
    }

    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getParentRecyclerView(this);
    }

    @Override
    public void onLifecycleBound(LifecycleOwner owner, String tag) {
        Intrinsics.checkNotNullParameter(owner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(tag, "lifecycleTag");
        super.onLifecycleBound(owner, tag);
        // The observer is tied to the owner, and each emitted value recomputes whether the bar is
        // enabled.
        ReaderStateStore.Companion.store.observeFontSize().observe(owner, value -> updateSeekBarEnabled(this, value));
    }

    // The seek bar is disabled while the observed state is 5 or 2
    public static void updateSeekBarEnabled(MenuSectionProgress progress, Integer value) {
        // A null value matches neither 5 nor 2, so it enables the bar; for example, 3 enables it
        // and 2 disables it.
        Intrinsics.checkNotNullParameter(progress, "this$0");
        ((ReaderMenuSeekbarCompBinding) progress.getMViewBinding()).seekbarSectionProgress.setEnabled((value == null || value != 5) && (value == null || value != 2));
    }
}
