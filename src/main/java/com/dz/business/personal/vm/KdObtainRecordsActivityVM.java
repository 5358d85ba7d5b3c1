/*
 * Feeds a paged list of obtain records, starting at page 1, with each page requested through
 * PersonalNetwork's getPersonalInfo. toChildItems marks the records that start a new month before
 * the page is handed over.
 */
package com.dz.business.personal.vm;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.KdObtainRecordsBean;
import com.dz.business.personal.data.RechargeRecordVo;
import com.dz.business.personal.network.PersonalNetwork;

import app.domain.BaseDataRequest;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class KdObtainRecordsActivityVM extends RefreshLoadMoreVM<KdObtainRecordsBean, RechargeRecordVo> {

    @Override
    public int getFirstPage() {
        return 1;
    }

    @Override
    public BaseDataRequest<HttpResponseModel<KdObtainRecordsBean>> createRequest() {
        return PersonalNetwork.Companion.getInstance().getPersonalInfo();
    }

    @Override
    public List<RechargeRecordVo> toChildItems(KdObtainRecordsBean kdObtainRecordsBean) {
        // A record shows its month header only when the month differs from the previous record's.
        String str = !getItems().isEmpty() ? CollectionsKt.last(getItems()).getMonth() : "";
        List<RechargeRecordVo> rechargeRecordVos = kdObtainRecordsBean.getRechargeRecordVos();
        if (rechargeRecordVos != null) {
            for (RechargeRecordVo rechargeRecordVo : rechargeRecordVos) {
                String month = rechargeRecordVo.getMonth();
                // A null month gets no header and keeps the previous comparison month. Example: if
                // the last loaded month is A and the new months are B, B, null, B, C, the flags
                // are true, false, false, false, true.
                if (month != null) {
                    rechargeRecordVo.setShowMonth(Boolean.valueOf(!Intrinsics.areEqual((Object) str, (Object) month)));
                    str = month;
                } else {
                    rechargeRecordVo.setShowMonth(false);
                }
            }
        }
        // The records are flagged in place and the response's own list is returned, or null if it
        // has no records.
        return kdObtainRecordsBean.getRechargeRecordVos();
    }
}
