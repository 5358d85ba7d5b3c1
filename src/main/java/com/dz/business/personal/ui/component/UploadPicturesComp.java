/*
 * Keeps a grid of feedback pictures in step with an UploadPicturesCompVM. The view model comes
 * from applyAttributes, initData adds the add cell, and attachLifecycle subscribes to the view
 * model's success and removal events. A success event places the newest picture's cell in front of
 * the add cell, or at the maximum count removes a fixed cell and appends instead. A removal drops
 * the picture's cell and list entry and appends a new add cell if the grid had been full. Picture
 * URLs arrive through onDataChanged, and getImgList reads the upload list back.
 */
package com.dz.business.personal.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.lifecycle.LifecycleOwner;

import app.base.component.ComponentViewModels;
import app.core.business.personal.data.PictureItemData;
import app.ui.listener.ActionListenerHost;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import com.dz.business.personal.databinding.PersonalFbkUploadPicturesCompBinding;
import com.dz.business.personal.vm.UploadPicturesCompVM;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.List;

public final class UploadPicturesComp extends UIConstraintComponent<PersonalFbkUploadPicturesCompBinding, String> implements ActionListenerHost<UploadPicturesComp.ActionListener> {
    public interface ActionListener extends app.ui.listener.ActionListener {
    }

    public ActionListener actionListener;
    /**
     * Set in applyAttributes; until then the handlers below skip their work.
     */
    public UploadPicturesCompVM viewModel;

    public UploadPicturesComp(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public UploadPicturesComp(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public UploadPicturesComp(Context context, AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public UploadPicturesComp(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 2 defaults the attribute set to null and bit 4 defaults defStyleAttr to 0; the
        // one-argument constructor passes 6, so both are defaulted.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void setMActionListener(ActionListener actionListener2) {
        this.actionListener = actionListener2;
    }

    @Override
    public ActionListener getMActionListener() {
        return this.actionListener;
    }

    public ActionListener getActionListener() {
        return (ActionListener) ActionListenerHost.DefaultImpls.getActionListener(this);
    }

    @Override
    public void setActionListener(ActionListener listener) {
        ActionListenerHost.DefaultImpls.setActionListener(this, listener);
    }

    @Override
    public void applyAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super.applyAttributes(context, attributeSet, defStyleAttr);
        this.viewModel = (UploadPicturesCompVM) ComponentViewModels.obtainViewModel(this, UploadPicturesCompVM.class);
    }

    public static final UploadPicturesCompVM getViewModel(UploadPicturesComp comp) {
        return comp.viewModel;
    }

    @Override
    public void initData() {
        RecyclerCell<?> createAddCell = createAddCell();
        // The add cell is the only cell this component places here; image cells are later inserted
        // in front of it.
        getMViewBinding().rvImgList.addCell(createAddCell);
    }

    @Override
    public void initListeners() {
        UploadPicturesCompVM uPViewModel = this.viewModel;
        if (uPViewModel != null) {
            uPViewModel.reset();
        }
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        // Observers are bound to the given owner, so LiveData stops delivering when that owner is
        // destroyed; the view model is captured once here, so a later replacement would not be
        // observed.
        super.attachLifecycle(lifecycleOwner);
        UploadPicturesCompVM uPViewModel = this.viewModel;
        if (uPViewModel != null) {
            UploadPicturesComp comp = this;
            uPViewModel.getSuccessLiveData().observe(lifecycleOwner, num -> onUploadStateChanged(uPViewModel, comp, num));
            uPViewModel.getRemoveLiveData().observe(lifecycleOwner, imageItem -> onPictureRemoved(comp, imageItem));
        }
    }

    public static final void onUploadStateChanged(UploadPicturesCompVM uPViewModel, UploadPicturesComp comp, Integer num) {
        int successCode = uPViewModel.getSuccessCode();
        // Only an event equal to the view model's success code changes the grid; null or any other
        // code is ignored.
        if (num != null && num.intValue() == successCode) {
            UploadPicturesCompVM vm = comp.viewModel;
            List<PictureItemData> picturesData = vm == null ? null : vm.getPicturesData();
            if (picturesData != null) {
                // Assumes the newest picture is last in the list and that the grid holds one image
                // cell per earlier picture followed by the add cell. Below the maximum the new
                // cell goes at size - 1: with [img0, img1, add] shown, a third picture makes size
                // 3 and the cell lands at index 2, just before the add cell.
                int size = picturesData.size();
                if (size == uPViewModel.getMaxCount()) {
                    // 已达最大数量：移除位置 5 的单元格，新图片追加到末尾
                    ((PersonalFbkUploadPicturesCompBinding) comp.getMViewBinding()).rvImgList.removeCell(5);
                    ((PersonalFbkUploadPicturesCompBinding) comp.getMViewBinding()).rvImgList.addCell(comp.createImageCell(picturesData.get(size - 1)));
                    // Returning keeps the insertion below from also running.
                    return;
                }
                ((PersonalFbkUploadPicturesCompBinding) comp.getMViewBinding()).rvImgList.insertCell(size - 1, comp.createImageCell(picturesData.get(size - 1)));
            }
        }
    }

    public static final void onPictureRemoved(UploadPicturesComp comp, PictureItemData imageItem) {
        UploadPicturesCompVM vm = comp.viewModel;
        if (vm != null) {
            // The count is taken before removal so the full check below compares the old size with
            // the maximum.
            int size = vm.getPicturesData().size();
            ((PersonalFbkUploadPicturesCompBinding) comp.getMViewBinding()).rvImgList.removeCell(CollectionsKt.indexOf(vm.getPicturesData(), imageItem));
            // Removed from the list only after its index was used to drop the cell, since removing
            // it first would make indexOf no longer find it.
            TypeIntrinsics.asMutableList(vm.getPicturesData()).remove(imageItem);
            // 删除前已满时，重新追加添加项
            if (size == vm.getMaxCount()) {
                ((PersonalFbkUploadPicturesCompBinding) comp.getMViewBinding()).rvImgList.addCell(comp.createAddCell());
            }
        }
    }

    @Override
    public void onDataChanged(String str) {
        super.onDataChanged(str);
        UploadPicturesCompVM uPViewModel = this.viewModel;
        if (uPViewModel != null) {
            // addPicture receives the value even when it is null, but addImageUrl only gets
            // non-null values.
            uPViewModel.addPicture(str);
        }
        if (str != null) {
            UploadPicturesCompVM uPViewModel2 = this.viewModel;
            if (uPViewModel2 != null) {
                uPViewModel2.addImageUrl(str);
            }
        }
    }

    /**
     * Builds a cell for one picture whose delete button only informs the view model; the grid
     * itself is not touched here.
     */
    public final RecyclerCell<?> createImageCell(PictureItemData imageItem) {
        RecyclerCell recyclerCell = new RecyclerCell<>();
        recyclerCell.setViewClass(UploadPicturesItemComp.class);
        recyclerCell.setData(imageItem);
        recyclerCell.setActionListener3(new UploadPicturesItemComp.ActionListener() {
            @Override
            public void onDeleteClick(PictureItemData item) {
                UploadPicturesCompVM vm = UploadPicturesComp.getViewModel(UploadPicturesComp.this);
                if (vm != null) {
                    // A null item passes a null URL along with it.
                    vm.removePicture(item, item == null ? null : item.getUrl());
                }
            }
        });
        return recyclerCell;
    }

    public final RecyclerCell<?> createAddCell() {
        RecyclerCell recyclerCell = new RecyclerCell<>();
        recyclerCell.setViewClass(UploadPicturesAddComp.class);
        recyclerCell.setData("");
        // Clicks on the add cell go to AddPictureListener.
        recyclerCell.setActionListener3(new AddPictureListener());
        return recyclerCell;
    }

    /**
     * Returns the view model's upload list, or null without a view model.
     */
    public final List<String> getImgList() {
        UploadPicturesCompVM uPViewModel = this.viewModel;
        if (uPViewModel == null) {
            return null;
        }
        return uPViewModel.getImgUploadList();
    }

    @Override
    public void initObservers() {
    }

    @Override
    public RecyclerCell<?> getRecyclerCell() {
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
}
