package app.recharge.coupon;

import androidx.lifecycle.LifecycleOwner;

import com.dz.business.base.recharge.data.RechargeCouponItemBean;
import com.dz.business.base.ui.BaseFragment;
import com.dz.business.recharge.databinding.RechargeCouponDialogFragmentBinding;
import com.dz.business.recharge.ui.component.RechargeCouponDialogItemComp;
import com.dz.business.recharge.vm.RechargeCouponFragmentVM;

import java.util.List;

import app.ui.recycler.RecyclerCell;

import kotlin.jvm.internal.Intrinsics;

/**
 * 优惠券Dialog
 */
final public class CouponDialogFragment extends BaseFragment<RechargeCouponDialogFragmentBinding, RechargeCouponFragmentVM> implements RechargeCouponDialogItemComp.CouponItemActionListener {

    public interface CouponCallback {
        void onCouponSelected(RechargeCouponItemBean coupon);
    }

    public CouponCallback callback;

    public final CouponCallback getCallback() {
        return callback;
    }

    public final void setCallback(CouponCallback callBackListener) {
        Intrinsics.checkNotNullParameter(callBackListener, "callBackListener");
        this.callback = callBackListener;
    }

    @Override
    public final void initListeners() {
        // The view model restores its coupon list and selection from the fragment arguments before
        // any data is built.
        getViewModel().restoreState(getArguments());
    }

    @Override
    public final void detachLifecycle(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // Each non-null selection posted to the live data is forwarded to the callback. Nothing is
        // forwarded while no callback is set.
        getViewModel().getSelectedLiveData().observe(lifecycleOwner, bean -> {
            if (bean != null) {
                CouponCallback couponCallback = getCallback();
                if (couponCallback != null) {
                    couponCallback.onCouponSelected(bean);
                }
            }
        });
    }

    @Override
    public final void onCouponClick(int index, RechargeCouponItemBean bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Tapping the coupon that is already selected changes nothing, so the callback is not
        // fired again.
        if (bean.isSelected()) return;

        // The previous selection is read before the new value is set, so its cell can be
        // unhighlighted first.
        RechargeCouponItemBean currentSelectedBean = (RechargeCouponItemBean) ((RechargeCouponFragmentVM) getViewModel()).getSelectedLiveData().getValue();

        if (currentSelectedBean != null) {
            // The tab index stores the position of the currently selected coupon cell. It is
            // updated below, after the old cell has been redrawn.
            int position = getViewModel().getTabIndex();
            currentSelectedBean.setSelected(false);
            ((RechargeCouponDialogFragmentBinding) getBinding()).rvCouponContent.updateCellData(position, currentSelectedBean);
        }
        bean.setSelected(true);
        ((RechargeCouponDialogFragmentBinding) getBinding()).rvCouponContent.updateCellData(index, bean);
        getViewModel().setTabIndex(index);
        ((RechargeCouponFragmentVM) getViewModel()).getSelectedLiveData().setValue(bean);
    }

    @Override
    public final void initData() {
        RechargeCouponDialogItemComp.CouponItemActionListener itemActionListener = this;

        ((RechargeCouponDialogFragmentBinding) getBinding()).rvCouponContent.clearCells();
        List<RecyclerCell<RechargeCouponItemBean>> dialogItemList =
                ((RechargeCouponFragmentVM) getViewModel())
                        .buildItems(((RechargeCouponFragmentVM) getViewModel()).getCouponList(), itemActionListener);
        ((RechargeCouponDialogFragmentBinding) getBinding()).rvCouponContent.addCells(dialogItemList);
    }

    @Override
    public final void initObservers() {

    }
}
