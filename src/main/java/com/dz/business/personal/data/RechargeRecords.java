/*
 * One page of recharge records, listed as OrderRecordVo items under the rechargeRecordVos name,
 * with the inherited paging fields.
 */
package com.dz.business.personal.data;

import com.dz.business.personal.base.RefreshLoadMoreBean;

import java.util.List;

/** A page of recharge records (1009). */
public class RechargeRecords extends RefreshLoadMoreBean {
    private List<OrderRecordVo> rechargeRecordVos;

    public List<OrderRecordVo> getRechargeRecordVos() {
        return rechargeRecordVos;
    }
}
