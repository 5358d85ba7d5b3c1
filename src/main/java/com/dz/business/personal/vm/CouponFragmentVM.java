/*
 * Feeds a paged coupon list. Paging starts at page 1, each request is built through
 * PersonalNetwork and tagged with pageIndex, and each response's coupon list becomes that page's
 * items.
 */
package com.dz.business.personal.vm;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.CouponBean;
import com.dz.business.personal.data.CouponVo;
import com.dz.business.personal.network.PersonalNetwork;

import app.domain.BaseDataRequest;
import app.personal.request.CouponRequest;

import java.util.List;

public final class CouponFragmentVM extends RefreshLoadMoreVM<CouponBean, CouponVo> {

    /**
     * Sent as the request type on every page. It stays 0 until setPageIndex is called, so setting
     * it before the first load decides the type of the first request.
     */
    public int pageIndex;

    @Override
    public int getFirstPage() {
        return 1;
    }

    @Override
    public BaseDataRequest<HttpResponseModel<CouponBean>> createRequest() {
        CouponRequest couponRequest = PersonalNetwork.Companion.getInstance().cancelAccount();
        couponRequest.withType(this.pageIndex);
        return couponRequest;
    }

    @Override
    public List<CouponVo> toChildItems(CouponBean couponBean) {
        return couponBean.getUserCouponList();
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int i) {
        this.pageIndex = i;
    }
}
