/*
 * Feeds a paged list of consumption records, starting at page 1 and requesting each page through
 * PersonalNetwork. Before a page is handed over, toChildItems flags which records show a month
 * header.
 */
package com.dz.business.personal.vm;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.ConsumeRecordVo;
import com.dz.business.personal.data.KdConsumeRecordsBean;
import com.dz.business.personal.network.PersonalNetwork;

import app.domain.BaseDataRequest;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class KdConsumeRecordsActivityVM extends RefreshLoadMoreVM<KdConsumeRecordsBean, ConsumeRecordVo> {

    @Override
    public int getFirstPage() {
        return 1;
    }

    @Override
    public BaseDataRequest<HttpResponseModel<KdConsumeRecordsBean>> createRequest() {
        return PersonalNetwork.Companion.getInstance().kdConsumeRecords();
    }

    @Override
    public List<ConsumeRecordVo> toChildItems(KdConsumeRecordsBean kdConsumeRecordsBean) {
        // A record shows its month header only when the month differs from the previous record's.
        String str = !getItems().isEmpty() ? CollectionsKt.last(getItems()).getMonth() : "";
        List<ConsumeRecordVo> consumeRecordVos = kdConsumeRecordsBean.getConsumeRecordVos();
        if (consumeRecordVos != null) {
            for (ConsumeRecordVo consumeRecordVo : consumeRecordVos) {
                String month = consumeRecordVo.getMonth();
                // A record without a month never shows a header and leaves the comparison month
                // unchanged. Example: if the last loaded month is A and the new months are A,
                // null, A, B, the flags are false, false, false, true.
                if (month != null) {
                    consumeRecordVo.setShowMonth(Boolean.valueOf(!Intrinsics.areEqual((Object) str, (Object) month)));
                    str = month;
                } else {
                    consumeRecordVo.setShowMonth(false);
                }
            }
        }
        // The flags are set in place on the response's records and the same list is returned; it
        // is null when the response has none.
        return kdConsumeRecordsBean.getConsumeRecordVos();
    }
}
