/*
 * Shows a list of coupons and keeps one of them selected, then passes the chosen coupon out
 * through a callback. initData gives the fragment arguments to the view model and fills the
 * recycler with cells built from its coupon list, and this fragment is the click listener for
 * every cell. A click clears the old selection, marks the new coupon, saves its index and sets it
 * on the view model's selected live data. attachLifecycle observes that live data and forwards
 * each non-null coupon to the callback given to setCallback.
 */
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

    /**
     * Stays null until setCallback is called, and until then the observer drops every selection.
     */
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
    }

    @Override
    public final void attachLifecycle(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // Observing here means the callback is reached only through the live data, so it fires
        // after onCouponClick has already updated the cells and the index.
        getMViewModel().getSelectedLiveData().observe(lifecycleOwner, bean -> {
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
        // A tap on the coupon that is already selected returns early, so the callback is not fired
        // a second time for it.
        if (bean.isSelected()) return;

        RechargeCouponItemBean currentSelectedBean = (RechargeCouponItemBean) getMViewModel().getSelectedLiveData().getValue();

        if (currentSelectedBean != null) {
            // The tab index holds the position saved by the previous click, and the old coupon's
            // cell is redrawn at that position.
            int position = getMViewModel().getTabIndex();
            currentSelectedBean.setSelected(false);
            getMViewBinding().rvCouponContent.updateCellData(position, currentSelectedBean);
        }
        bean.setSelected(true);
        getMViewBinding().rvCouponContent.updateCellData(index, bean);
        // The index is saved before the value is set, so the next click can find this cell again.
        getMViewModel().setTabIndex(index);
        // This is done last: setting the value triggers the observer in attachLifecycle, which
        // hands the coupon to the callback.
        getMViewModel().getSelectedLiveData().setValue(bean);
    }

    @Override
    public final void initData() {
        // The arguments reach the view model before its coupon list is read below.
        getMViewModel().restoreState(getArguments());
        RechargeCouponDialogItemComp.CouponItemActionListener itemActionListener = this;

        // The recycler is cleared first, so calling initData again replaces the cells instead of
        // adding a second copy.
        getMViewBinding().rvCouponContent.clearCells();
        List<RecyclerCell<?>> dialogItemList =
                getMViewModel()
                        .buildItems(getMViewModel().getCouponList(), itemActionListener);
        getMViewBinding().rvCouponContent.addCells(dialogItemList);
    }

    @Override
    public void onVisibleRefresh() {
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void initLifecycleObservers() {
    }

    @Override
    public final void initObservers() {

    }
}
