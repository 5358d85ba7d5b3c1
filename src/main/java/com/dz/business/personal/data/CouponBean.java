/*
 * One page of coupons: this list plus the inherited hasMore and pageFlag, all read through getters
 * only.
 */
package com.dz.business.personal.data;

import com.dz.business.personal.base.RefreshLoadMoreBean;

import java.util.List;

/** A page of the user's coupons (1014). */
public class CouponBean extends RefreshLoadMoreBean {
    private List<CouponVo> userCouponList;

    public List<CouponVo> getUserCouponList() {
        return userCouponList;
    }
}
