package com.dz.platform.pay.base.data;

import android.text.TextUtils;

/**
 * Payload selected by OrderInfo for descId "dd400"; orderNum is copied in from the parent order.
 */
public final class ALIWapOrderInfo extends PayOrderInfo {
    private String dpAction;
    private String tip;

    public ALIWapOrderInfo(String dpAction, String tip) {
        this.dpAction = dpAction;
        this.tip = tip;
    }

    /**
     * @return dpAction 返回 dpAction
     */
    public final String getDpAction() {
        return dpAction;
    }

    /**
     * @return tip 返回 tip
     */
    public final String getTip() {
        return tip;
    }

    @Override
    public boolean isAvailable() {
        // Usable only when dpAction is non-empty; tip is optional.
        return !TextUtils.isEmpty(dpAction);
    }

    /**
     * @param dpAction 为 dpAction 属性赋值
     */
    public final void setDpAction(String dpAction) {
        this.dpAction = dpAction;
    }

    /**
     * @param tip 为 tip 属性赋值
     */
    public final void setTip(String tip) {
        this.tip = tip;
    }
}
