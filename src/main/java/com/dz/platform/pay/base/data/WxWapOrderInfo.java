/*
 * Payload for the "dd200" order: a dpAction and referer given at construction, plus a tipText that
 * OrderInfo.getPayOrderInfo sets from the order's tip.
 */
package com.dz.platform.pay.base.data;

import android.text.TextUtils;

public final class WxWapOrderInfo extends PayOrderInfo {
    private String tipText;
    private String dpAction;
    private String referer;

    public WxWapOrderInfo(String dpAction, String referer) {
        super();
        this.dpAction = dpAction;
        this.referer = referer;
    }

    /**
     * @return WxWapOrderInfo dpAction
     */
    public final String getDpAction() {
        return dpAction;
    }

    /**
     * @return WxWapOrderInfo referer
     */
    public final String getReferer() {
        return referer;
    }

    public final String getTipText() {
        return tipText;
    }

    @Override
    public boolean isAvailable() {
        // Only dpAction decides; a null or empty referer or a missing tipText still counts as
        // available.
        return !TextUtils.isEmpty(dpAction);
    }

    /**
     * @param dpAction 为 dpAction 属性赋值
     */
    public final void setDpAction(String dpAction) {
        this.dpAction = dpAction;
    }

    /**
     * @param referer 为 referer 属性赋值
     */
    public final void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * @param tipText 为 tipText 属性赋值
     */
    public final void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
