/*
 * Wraps one order string, the payload OrderInfo.getPayOrderInfo returns when descId is "dd300".
 */
package com.dz.platform.pay.base.data;

import android.text.TextUtils;

public final class AliOrderInfo extends PayOrderInfo {
    private String orderInfo;

    public AliOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * @return AliOrderInfo orderInfo
     */
    public final String getOrderInfo() {
        return orderInfo;
    }

    /**
     * Available only when orderInfo is non-null and non-empty; the inherited orderNum is not
     * checked.
     */
    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(orderInfo);
    }

    /**
     * @param orderInfo 为 orderInfo 属性赋值
     */
    public final void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
