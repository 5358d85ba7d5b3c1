/*
 * Loads recharge records page by page, starting at page 1, and marks which record starts a new
 * month. The marking continues across pages from the last item already held.
 */
package com.dz.business.personal.vm;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.OrderRecordVo;
import com.dz.business.personal.data.RechargeRecords;
import com.dz.business.personal.network.PersonalNetwork;

import java.util.List;

import app.domain.BaseDataRequest;

/** Paged recharge records (1009) from page 1; a record shows its month when it differs from the one before. */
public final class RechargeRecordsVM extends RefreshLoadMoreVM<RechargeRecords, OrderRecordVo> {

    @Override
    public int getFirstPage() {
        return 1;
    }

    @Override
    public BaseDataRequest<HttpResponseModel<RechargeRecords>> createRequest() {
        return PersonalNetwork.Companion.getInstance().getSettings();
    }

    @Override
    public List<OrderRecordVo> toChildItems(RechargeRecords records) {
        // Seeding with the last loaded item's month means a page that continues the same month
        // shows no repeated header.
        String last = getItems().isEmpty() ? "" : getItems().get(getItems().size() - 1).getMonth();
        List<OrderRecordVo> list = records.getRechargeRecordVos();
        if (list != null) {
            for (OrderRecordVo vo : list) {
                // After a page ending in month A, the months A, A, B are marked false, false,
                // true.
                vo.setShowMonth(vo.getMonth() != null && !vo.getMonth().equals(last));
                // A record without a month is not marked, and it leaves the running month
                // unchanged.
                if (vo.getMonth() != null) last = vo.getMonth();
            }
        }
        return list;
    }
}
