/*
 * Outcome of a recharge: an integer result code with a message, plus optional references to the
 * request, the placed order and the order result. The codes are the RESULT_* constants;
 * getResultMsg turns a code into display text and isSuccess tests for RESULT_OK. Every field is
 * plain mutable state changed through its setter.
 */
package com.dz.platform.pay.base.data;

import java.io.Serializable;

/**
 * description 充值结果
 */
public class PayResult implements Serializable {

    public static final Companion Companion = new Companion();
    public static final int RESULT_UNDEF = 0;
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = 2;
    public static final int RESULT_COMMIT = 3;
    public static final int RESULT_CANCEL = 4;
    public static final int RESULT_RETRY_FAIL = 5;
    private int resultCode;
    private String message;
    private PayRequestInfo payInfo;
    private OrderInfo orderInfo;
    private OrderResult orderResult;

    /**
     * The no-arg form starts with code -1, which matches no RESULT_* constant, and an empty
     * message, so getResultMsg yields the unknown-error text until setResultCode runs.
     */
    public PayResult() {
        this(-1, "");
    }

    public PayResult(int resultCode, String message) {
        super();
        this.resultCode = resultCode;
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public final OrderInfo getOrderInfo() {
        return this.orderInfo;
    }

    public final OrderResult getOrderResult() {
        return this.orderResult;
    }

    public final PayRequestInfo getPayInfo() {
        return this.payInfo;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public final String getResultMsg() {
        // Codes 0 to 4 get their own texts; every other value, including RESULT_RETRY_FAIL (5) and
        // the initial -1, lands in default and gets the unknown-error text.
        String msg = "未知错误";
        switch (this.getResultCode()) {
            case 0:
                msg = "未知错误";
                break;
            case 1:
                msg = "成功";
                break;
            case 2:
                msg = "失败";
                break;
            case 3:
                msg = "充值提交";
                break;
            case 4:
                msg = "充值取消";
                break;
            default:
                msg = "未知错误";
                break;
        }
        return msg;
    }

    public final boolean isSuccess() {
        // True only for code 1, RESULT_OK; RESULT_COMMIT (3) counts as not successful.
        return this.getResultCode() == 1;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public final void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public final void setOrderResult(OrderResult orderResult) {
        this.orderResult = orderResult;
    }

    public final void setPayInfo(PayRequestInfo payRequestInfo) {
        this.payInfo = payRequestInfo;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
