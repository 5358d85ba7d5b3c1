/*
 * Base for the per-channel payloads: each subclass decides in isAvailable whether its fields
 * suffice, and OrderInfo.getPayOrderInfo copies the parent's order number into orderNum.
 */
package com.dz.platform.pay.base.data;

import java.io.Serializable;

public abstract class PayOrderInfo implements Serializable {
    private String orderNum;

    public abstract boolean isAvailable();

    /**
     * @return PayOrderInfo orderNum
     */
    public final String getOrderNum() {
        return orderNum;
    }

    /**
     * @param orderNum 为 orderNum 属性赋值
     */
    public final void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
