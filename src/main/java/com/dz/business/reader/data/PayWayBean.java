/*
 * Holds a titled list of payment methods plus a validity flag, all as nullable fields with direct
 * getters and setters.
 */
package com.dz.business.reader.data;

import com.dz.business.base.data.bean.BaseBean;
import com.dz.business.base.recharge.data.RechargePayWayBean;


import java.util.List;

public final class PayWayBean extends BaseBean {
    /**
     * isValid() returns this boxed Boolean as is, so a caller may receive null, and auto-unboxing
     * that would throw NullPointerException.
     */
    private Boolean isValid;

    /**
     * setPayWayItemList stores the given list itself, so later changes made through the caller's
     * reference show here.
     */
    private List<RechargePayWayBean> payWayItemList;

    private String title;

    public final List<RechargePayWayBean> getPayWayItemList() {
        return this.payWayItemList;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Boolean isValid() {
        return this.isValid;
    }

    public final void setPayWayItemList(List<RechargePayWayBean> list) {
        this.payWayItemList = list;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setValid(Boolean bool) {
        this.isValid = bool;
    }
}
