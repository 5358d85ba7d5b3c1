/*
 * Shows a paged list of obtained-points records with pull-to-refresh. initObserver gives the base
 * activity the recycler and refresh views and then triggers the first refresh. The base activity
 * converts loaded records into cells through createItems and reports progress through onLoadState,
 * which picks the status panel for each state. Status panels are anchored to the title bar.
 */
package com.dz.business.personal.ui.page;

import com.dz.business.personal.data.KdObtainRecordsBean;
import com.dz.business.base.ui.component.status.StatusComponent;
import com.dz.business.base.view.DzTitleBar;
import com.dz.business.personal.base.BaseRldActivity;
import com.dz.business.personal.data.RechargeRecordVo;
import com.dz.business.personal.databinding.PersonalKdObtianRecordsActivityBinding;
import com.dz.business.personal.ui.component.KdObtainRecordsItemComp;
import com.dz.business.personal.vm.KdObtainRecordsActivityVM;
import com.dz.foundation.network.requester.RequestException;

import app.status.StatusController;
import app.ui.recycler.RecyclerCell;

import java.util.ArrayList;
import java.util.List;

public final class KdObtainRecordsActivity extends BaseRldActivity<PersonalKdObtianRecordsActivityBinding, KdObtainRecordsActivityVM, KdObtainRecordsBean, RechargeRecordVo> {

    @Override
    public StatusComponent createStatusComponent() {
        // The status component is created for this activity and anchored to the title bar, so its
        // panels appear below the title.
        StatusComponent statusComponent = StatusComponent.Factory.create(this);
        DzTitleBar titleBar = getViewBinding().layoutTitle;
        statusComponent.anchorTo(titleBar);
        return statusComponent;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initObserver() {
        // The recycler and the refresh layout must be set before refresh, so that the first load
        // has somewhere to put its results.
        setRecyclerView(getViewBinding().rvList);
        setRefreshLayout(getViewBinding().dzRefreshLayout);
        getViewModel().refresh();
    }

    @Override
    public List createItems(List data) {
        List<RecyclerCell<?>> list = new ArrayList<>();
        for (Object obj : data) {
            list.add(createItem((RechargeRecordVo) obj));
        }
        return list;
    }

    @Override
    public void onLoadState(int state) {
        // For example, after a load that returns nothing the state is 3: load-more is disabled and
        // the no-records message is shown. State 1 reveals the content, and state 4 shows the
        // stored error if one exists.
        switch (state) {
            case 1:
                StatusController statusController = getViewModel().getDelegate();
                statusController.showCustom();
                statusController.post();
                break;
            case 3:
                getViewBinding().dzRefreshLayout.setHasMoreNullable(Boolean.FALSE);
                StatusController controller = getViewModel().getDelegate();
                controller.showLoading();
                controller.withMessage("暂无看点获得记录");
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
     * Cells are drawn by KdObtainRecordsItemComp, with the record as the cell data.
     */
    public final RecyclerCell<?> createItem(RechargeRecordVo data) {
        RecyclerCell cell = new RecyclerCell<>();
        cell.setViewClass(KdObtainRecordsItemComp.class);
        cell.setData(data);
        return cell;
    }
}
