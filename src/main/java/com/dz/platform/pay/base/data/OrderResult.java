package com.dz.platform.pay.base.data;

import java.io.Serializable;

/**
 * description 支付结果<br>
 * STATUS_SUCCESS = 1 -- 成功
 */
public class OrderResult implements Serializable {
    /**
     * Starts at 0, so a fresh result is not successful.
     */
    private Integer status = 0;
    private String tip = "";

    private boolean isSuccess;

    /**
     * @return 返回订单状态
     */
    public final Integer getStatus() {
        return status;
    }

    /**
     * @return OrderResult tip
     */
    public final String getTip() {
        return tip;
    }

    /**
     * Success is derived from status alone: exactly 1. Null or any other value counts as failure.
     */
    public final boolean isSuccess() {
        return status != null && status == 1;
    }

    /**
     * 设置订单状态
     */
    public final void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @param success 为 success 属性赋值
     */
    public final void setSuccess(boolean success) {
        isSuccess = success;
    }

    /**
     * @param tip 为 tip 属性赋值
     */
    public final void setTip(String tip) {
        this.tip = tip;
    }
}
