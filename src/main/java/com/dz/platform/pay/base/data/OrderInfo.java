package com.dz.platform.pay.base.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * description 订单基本信息<br>
 * 订单状态：<br>
 * STATUS_SUCCESS = 1 -- 下单成功
 */
public final class OrderInfo implements Serializable {
    /*
        dd100 微信app
        dd200 微信h5
        dd300 支付宝app
        dd400 支付宝h5
     */
    private String descId; // 订单描述id(dd100:微信app; dd200:微信h5; dd300:支付宝app; dd400:支付宝h5)
    /**
     * Starts as an empty string; isAvailable treats empty and null the same way.
     */
    private String orderNum = "";
    private Integer status; // 下单状态：1 成功
    private Integer time; // 时间
    private String msg;

    private WxOrderInfo dd100;
    private WxWapOrderInfo dd200;
    private AliOrderInfo dd300;
    private ALIWapOrderInfo dd400;

    private String tip; // 提示语
    private String tip1;
    private String tip2;

    /**
     * @return WxOrderInfo dd100
     */
    public final WxOrderInfo getDd100() {
        return dd100;
    }

    public final WxWapOrderInfo getDd200() {
        return dd200;
    }

    /**
     * @return AliOrderInfo dd300
     */
    public final AliOrderInfo getDd300() {
        return dd300;
    }

    public final ALIWapOrderInfo getDd400() {
        return dd400;
    }

    /**
     * @return 返回描述
     */
    public final String getDescId() {
        return descId;
    }

    /**
     * @return 返回消息信息
     */
    public final String getMsg() {
        return msg;
    }

    /**
     * @return 返回订单号
     */
    public final String getOrderNum() {
        return orderNum;
    }

    /**
     * Returns the payload named by descId, or null when descId is null, unknown, or names a
     * payload that is absent. Each call also writes tip and orderNum into the chosen payload.
     */
    public final PayOrderInfo getPayOrderInfo() {
        // 微信订单需要带上提示语
        PayOrderInfo info = null;
        String desc = descId;
        if (desc != null) {
            switch (desc) {
                case "dd100":
                    info = dd100;
                    // Only the two WeChat payloads receive the tip text; dd300 and dd400 do not.
                    if (info != null) {
                        ((WxOrderInfo) info).setTipText(getTip());
                    }
                    break;
                case "dd200":
                    info = dd200;
                    if (info != null) {
                        ((WxWapOrderInfo) info).setTipText(getTip());
                    }
                    break;
                case "dd300":
                    info = dd300;
                    break;
                case "dd400":
                    info = dd400;
                    break;
                default:
                    break;
            }
        }
        if (info != null) {
            // The payload gets the parent's orderNum, so a blank parent value overwrites whatever
            // the payload had.
            info.setOrderNum(orderNum);
        }
        return info;
    }

    /**
     * @return 返回状态
     */
    public final Integer getStatus() {
        return status;
    }

    /**
     * @return 返回 time
     */
    public final Integer getTime() {
        return time;
    }

    /**
     * @return 返回提示语
     */
    public final String getTip() {
        return tip;
    }

    /**
     * @return 返回提示语1
     */
    public final String getTip1() {
        return tip1;
    }

    /**
     * @return 返回提示语2
     */
    public final String getTip2() {
        return tip2;
    }

    public final boolean isAvailable() {
        // Requires status exactly 1, a non-empty descId and orderNum, and a payload present for
        // descId. The payload's own isAvailable is not checked here. Calling this also runs
        // getPayOrderInfo's writes.
        if (status != null && status == 1 && !TextUtils.isEmpty(descId) && !TextUtils.isEmpty(orderNum)) {
            return (getPayOrderInfo() != null);
        }
        return false;
    }

    /**
     * @param dd100 为 dd100 属性赋值
     */
    public final void setDd100(WxOrderInfo dd100) {
        this.dd100 = dd100;
    }

    public final void setDd200(WxWapOrderInfo dd200) {
        this.dd200 = dd200;
    }

    /**
     * @param dd300 为 dd300 属性赋值
     */
    public final void setDd300(AliOrderInfo dd300) {
        this.dd300 = dd300;
    }

    public final void setDd400(ALIWapOrderInfo dd400) {
        this.dd400 = dd400;
    }

    /**
     * @param descId 为 描述 属性赋值
     */
    public final void setDescId(String descId) {
        this.descId = descId;
    }

    /**
     * 设置消息
     */
    public final void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @param orderNum 为 orderNum 属性赋值
     */
    public final void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * 设置状态
     */
    public final void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @param time 为 time 属性赋值
     */
    public final void setTime(Integer time) {
        this.time = time;
    }

    /**
     * @param tip 为 tip 属性赋值
     */
    public final void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * @param tip1 为 tip1 属性赋值
     */
    public final void setTip1(String tip1) {
        this.tip1 = tip1;
    }

    /**
     * @param tip2 为 tip2 属性赋值
     */
    public final void setTip2(String tip2) {
        this.tip2 = tip2;
    }
}
