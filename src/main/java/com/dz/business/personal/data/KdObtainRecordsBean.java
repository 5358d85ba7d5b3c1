/*
 * One page of obtain records, listed as RechargeRecordVo items, with the inherited hasMore and
 * pageFlag; it has getters only.
 */
package com.dz.business.personal.data;

import com.dz.business.personal.base.RefreshLoadMoreBean;

import java.util.List;

/** A page of coin obtain records (1010). */
public class KdObtainRecordsBean extends RefreshLoadMoreBean {
    private List<RechargeRecordVo> rechargeRecordVos;

    public List<RechargeRecordVo> getRechargeRecordVos() {
        return rechargeRecordVos;
    }
}
