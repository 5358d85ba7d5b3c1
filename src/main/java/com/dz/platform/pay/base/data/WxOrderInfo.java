/*
 * Holds the fixed request fields of the dd100 order payload: app id, partner id, prepay id, nonce,
 * timestamp, package value, sign and an extension field, all final once constructed. Only tipText
 * can change; OrderInfo.getPayOrderInfo fills it from the order's tip before returning this
 * object. isAvailable judges readiness from two of these fields.
 */
package com.dz.platform.pay.base.data;

import android.text.TextUtils;

public final class WxOrderInfo extends PayOrderInfo {
    private final String appId;
    private final String partnerId;
    private final String prepayId;
    private final String nonceStr;
    private final String timeStamp;
    private final String packageValue;
    private final String sign;
    private final String extData; // 拓展字段
    private String tipText;

    public WxOrderInfo() {
        // Leaves every field null except packageValue, which gets a fixed value; such an instance
        // fails isAvailable because appId is null.
        this(null, null, null, null, null, "Sign=WXPay", null, null);
    }

    public WxOrderInfo(String appId, String partnerId, String prepayId,
                       String nonceStr, String timeStamp, String packageValue,
                       String sign, String extData) {
        super();
        this.appId = appId;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.packageValue = packageValue;
        this.sign = sign;
        this.extData = extData;
    }

    /**
     * @return WxOrderInfo appId
     */
    public final String getAppId() {
        return appId;
    }

    /**
     * @return 返回 extData
     */
    public final String getExtData() {
        return extData;
    }

    /**
     * @return WxOrderInfo nonceStr
     */
    public final String getNonceStr() {
        return nonceStr;
    }

    /**
     * @return WxOrderInfo packageValue
     */
    public final String getPackageValue() {
        return packageValue;
    }

    /**
     * @return WxOrderInfo partnerId
     */
    public final String getPartnerId() {
        return partnerId;
    }

    /**
     * @return WxOrderInfo prepayId
     */
    public final String getPrepayId() {
        return prepayId;
    }

    /**
     * @return WxOrderInfo sign
     */
    public final String getSign() {
        return sign;
    }

    /**
     * @return WxOrderInfo timeStamp
     */
    public final String getTimeStamp() {
        return timeStamp;
    }

    public final String getTipText() {
        return tipText;
    }

    @Override
    public boolean isAvailable() {
        // Checks only appId and partnerId; prepayId, sign and the rest are not examined, e.g.
        // appId "a" with partnerId "" returns false, while both non-empty return true.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(partnerId);
    }

    /**
     * @param tipText 为 tipText 属性赋值
     */
    public final void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
