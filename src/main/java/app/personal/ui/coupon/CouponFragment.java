/*
 * Shows one list of coupons inside a refreshable recycler view. The fragment's "type" argument
 * becomes the view model's pageIndex, which decides when the first load runs and which empty
 * message appears. The view model drives loading and reports results through onLoadState, which
 * posts status views via its StatusController, while createItems turns each loaded CouponVo into a
 * recycler cell shown by CouponItemComp.
 */
package app.personal.ui.coupon;

import android.os.Bundle;

import app.status.StatusController;
import app.ui.recycler.RecyclerCell;

import com.dz.business.base.ui.refresh.DzSmartRefreshLayout;
import com.dz.business.personal.R;
import com.dz.business.personal.base.BaseRldFragment;
import com.dz.business.personal.data.CouponBean;
import com.dz.business.personal.data.CouponVo;
import com.dz.business.personal.databinding.PersonalCouponFragmentBinding;
import com.dz.business.personal.ui.component.CouponItemComp;
import com.dz.business.personal.vm.CouponFragmentVM;
import com.dz.foundation.network.requester.RequestException;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CouponFragment extends BaseRldFragment<PersonalCouponFragmentBinding, CouponFragmentVM, CouponBean, CouponVo> {


    public void onPageDestroy() {
    }

    @Override
    public void initView() {
        super.initView();
        // The recycler view and refresh layout are handed to the base fragment before the first
        // refresh can start below.
        DzRecyclerView rvList = this.getMViewBinding().rvList;
        this.setRecyclerView(rvList);
        DzSmartRefreshLayout dzRefreshLayout = this.getMViewBinding().dzRefreshLayout;
        this.setRefreshLayout(dzRefreshLayout);
        CouponFragmentVM vm = this.getViewModel();
        Bundle arguments = this.getArguments();
        // Without arguments pageIndex falls back to 0, which takes the immediate-refresh path.
        vm.setPageIndex(arguments != null ? arguments.getInt("type") : 0);
        // type 1 is loaded in loadFirstPage, all others right away
        if (this.getViewModel().getPageIndex() != 1) {
            this.getViewModel().refresh();
        }

    }

    @Override
    public void onFirstResume() {
        // The delayed load for pageIndex 1, the exact opposite of the check in initView, so the
        // first refresh runs in exactly one of the two places.
        if (this.getViewModel().getPageIndex() == 1) {
            this.getViewModel().refresh();
        }

    }

    @Override
    public void onLoadState(int state) {
        // State 1 shows the custom view, 3 the empty view and 4 the error view; 2 and any other
        // value leave the page as it is.
        switch (state) {
            case 1:
                StatusController delegate = this.getViewModel().getDelegate();
                delegate.showCustom();
                delegate.post();
                break;
            case 2:
            default:
                break;
            case 3:
                // Once the list is empty no further pages are offered; the message text differs
                // for pageIndex 1 and every other value.
                this.getMViewBinding().dzRefreshLayout.setHasMoreNullable(false);
                StatusController delegate0 = this.getViewModel().getDelegate();
                delegate0.showLoading();
                delegate0.withIconRes(R.drawable.bbase_ic_empty_coupon);
                delegate0.withTopOffset(118);
                delegate0.withMessage(this.getViewModel().getPageIndex() == 1 ? "暂无可用优惠券" : "暂无相关优惠券");
                delegate0.post();
                break;
            case 4:
                RequestException error = this.getViewModel().getLastException();
                // With no recorded exception nothing is posted, so the previous status view stays.
                if (error != null) {
                    StatusController delegate1 = this.getViewModel().getDelegate();
                    delegate1.showError(error);
                    delegate1.withTopOffset(118);
                    delegate1.post();
                }
        }

    }

    @Override
    public List createItems(List data) {
        List itemList = new ArrayList();
        // Items keep the order of data, and an empty list yields an empty list.
        Iterator iterator = data.iterator();

        while (iterator.hasNext()) {
            itemList.add(this.createItem((CouponVo) iterator.next()));
        }

        return itemList;
    }

    public final RecyclerCell<?> createItem(CouponVo data) {
        // Each cell pairs a CouponVo with CouponItemComp as its view class.
        RecyclerCell cell = new RecyclerCell();
        cell.setViewClass(CouponItemComp.class);
        cell.setData(data);
        return cell;
    }
}
