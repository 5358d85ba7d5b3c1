/*
 * One page of consume records: this list plus the inherited hasMore and pageFlag, exposed through
 * getters only.
 */
package com.dz.business.personal.data;

import com.dz.business.personal.base.RefreshLoadMoreBean;

import java.util.List;

/** A page of coin consume records (1011). */
public class KdConsumeRecordsBean extends RefreshLoadMoreBean {
    private List<ConsumeRecordVo> consumeRecordVos;

    public List<ConsumeRecordVo> getConsumeRecordVos() {
        return consumeRecordVos;
    }
}
