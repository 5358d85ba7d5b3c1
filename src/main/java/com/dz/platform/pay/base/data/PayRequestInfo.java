/*
 * Carries the pay-way type and account id of a recharge request; PayResult keeps one as payInfo.
 */
package com.dz.platform.pay.base.data;

import java.io.Serializable;

/**
 * description 充值请求信息
 */
public class PayRequestInfo implements Serializable {
    /**
     * Starts as "" rather than null, so getPayWayType returns an empty string until set; accountId
     * starts null.
     */
    private String payWayType = "";
    private String accountId;

    /**
     * @return 返回 accountId
     */
    public final String getAccountId() {
        return accountId;
    }

    /**
     * @return 付费方式
     */
    public final String getPayWayType() {
        return payWayType;
    }

    /**
     * @param accountId 为 accountId 属性赋值
     */
    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * 设置付费方式
     */
    public final void setPayWayType(String payWayType) {
        this.payWayType = payWayType;
    }
}
