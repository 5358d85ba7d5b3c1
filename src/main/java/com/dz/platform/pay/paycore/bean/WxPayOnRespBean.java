/*
 * Holds the result of a payment response (error code and text, transaction, open id and a channel
 * flag) and turns the code into a message for the user. Every field is nullable and can be changed
 * through its setter. The no-argument constructor goes through the mask constructor with all five
 * defaults applied.
 */
package com.dz.platform.pay.paycore.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class WxPayOnRespBean implements Serializable {
    private String errStr;
    private Integer errCode;
    private String transaction;
    private String openId;
    private Boolean isWxPay;

    /**
     * Code 0 gives the order-paid text and -2 the cancelled text. A null code or any other code,
     * including the default -1, gives the payment-error text.
     */
    public final String getMsg() {
        Integer code = this.errCode;
        return code != null && code == 0 ? "订单支付成功" : (code != null && code == -2 ? "取消支付" : "订单支付异常");
    }

    public final Integer getErrCode() {
        return this.errCode;
    }

    public final void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public final String getErrStr() {
        return this.errStr;
    }

    public final void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public final String getTransaction() {
        return this.transaction;
    }

    public final void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public final String getOpenId() {
        return this.openId;
    }

    public final void setOpenId(String openId) {
        this.openId = openId;
    }

    public final Boolean isWxPay() {
        return this.isWxPay;
    }

    public final void setWxPay(Boolean isWxPay) {
        this.isWxPay = isWxPay;
    }

    public WxPayOnRespBean(Boolean isWxPay, Integer errCode, String errStr, String transaction, String openId) {
        this.errStr = errStr;
        this.errCode = errCode;
        this.transaction = transaction;
        this.openId = openId;
        this.isWxPay = isWxPay;
    }

    // Applies the default values for the arguments flagged in the mask.
    public WxPayOnRespBean(Boolean isWxPay, Integer errCode, String errStr, String transaction, String openId, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8 and 16 stand for isWxPay, errCode, errStr, transaction and openId, in
        // that order. A set bit replaces the argument with FALSE, -1 or null. Bit 16 is tested as
        // "clear keeps openId", which behaves the same as the other four tests.
        this((mask & 1) != 0 ? Boolean.FALSE : isWxPay, (mask & 2) != 0 ? Integer.valueOf(-1) : errCode, (mask & 4) != 0 ? null : errStr,
                (mask & 8) != 0 ? null : transaction, (mask & 16) == 0 ? openId : null);
    }

    public WxPayOnRespBean() {
        // The mask 31 sets all five bits, so the bean gets isWxPay FALSE, errCode -1 and every
        // string null. getMsg then returns the error text.
        this(null, null, null, null, null, 31, null);
    }
}
