/*
 * Extends the recharge data with the user's avatar, nickname and VIP status. Each field has a
 * plain getter and setter with no checks, so it stays null until set.
 */
package com.dz.business.recharge.data.bean;

import com.dz.business.base.recharge.data.RechargeDataBean;

/**
 * 超级会员页数据：充值页的数据（档位、支付方式、协议、优惠券开关）加上用户信息与会员状态
 * （vipStatus 1 会员、0 非会员）。
 */
public class RechargeVipBean extends RechargeDataBean {
    private String avatar;
    private String nickName;
    /**
     * A boxed Integer that may be null, so comparing it needs a null check before unboxing.
     */
    private Integer vipStatus;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(Integer vipStatus) {
        this.vipStatus = vipStatus;
    }
}
