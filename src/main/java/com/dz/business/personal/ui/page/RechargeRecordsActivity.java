/*
 * Shows a paged list of recharge order records with pull-to-refresh. initObserver gives the base
 * activity the recycler and refresh views and then starts the first refresh. Loaded records become
 * cells through createItems, and onLoadState maps each load state to a status panel, which is
 * anchored under the title bar.
 */
package com.dz.business.personal.ui.page;

import com.dz.business.personal.data.RechargeRecords;
import androidx.lifecycle.LifecycleOwner;

import com.dz.business.base.ui.component.status.StatusComponent;
import com.dz.business.base.view.DzTitleBar;
import com.dz.business.personal.base.BaseRldActivity;
import com.dz.business.personal.data.OrderRecordVo;
import com.dz.business.personal.databinding.PersonalRechargeRecordsActivityBinding;
import com.dz.business.personal.ui.component.RecordItemComp;
import com.dz.business.personal.vm.RechargeRecordsVM;
import com.dz.foundation.network.requester.RequestException;

import app.status.StatusController;
import app.ui.recycler.RecyclerCell;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 充值记录
 */
public final class RechargeRecordsActivity extends BaseRldActivity<PersonalRechargeRecordsActivityBinding, RechargeRecordsVM, RechargeRecords, OrderRecordVo> {

    @Override
    public StatusComponent createStatusComponent() {
        // A new status component is anchored to the title bar, so loading, empty and error panels
        // appear below it.
        StatusComponent status = StatusComponent.Factory.create(this);
        DzTitleBar titleBar = getViewBinding().layoutTitle;
        status.anchorTo(titleBar);
        return status;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initObserver() {
        // The views are registered before refresh, so the first result can be shown.
        setRecyclerView(getViewBinding().rvList);
        setRefreshLayout(getViewBinding().dzRefreshLayout);
        getViewModel().refresh();
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        // Only the base behavior applies; this page adds no observers of its own.
        super.attachLifecycle(lifecycleOwner);
    }

    @Override
    public List createItems(List data) {
        List<RecyclerCell<?>> list = new ArrayList<>();
        for (Object obj : data) {
            RecyclerCell newItem = createItem((OrderRecordVo) obj);
            list.add(newItem);
        }
        return list;
    }

    @Override
    public void onLoadState(int state) {
        // State 1 shows the content. State 3 shows the no-orders message and leaves the has-more
        // flag untouched. State 4 shows the last request error only if one was stored. Other
        // states do nothing.
        switch (state) {
            case 1:
                StatusController statusController = getViewModel().getDelegate();
                statusController.showCustom();
                statusController.post();
                break;
            case 3:
                StatusController controller = getViewModel().getDelegate();
                controller.showLoading();
                controller.withMessage("暂无充值订单记录");
                controller.post();
                break;
            case 4:
                RequestException exception = getViewModel().getLastException();
                if (exception != null) {
                    StatusController controller1 = getViewModel().getDelegate();
                    controller1.showError(exception);
                    controller1.post();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each cell is rendered by RecordItemComp and holds the order record as its data.
     */
    public final RecyclerCell<?> createItem(OrderRecordVo data) {
        RecyclerCell cell = new RecyclerCell<>();
        cell.setViewClass(RecordItemComp.class);
        cell.setData(data);
        return cell;
    }

}
