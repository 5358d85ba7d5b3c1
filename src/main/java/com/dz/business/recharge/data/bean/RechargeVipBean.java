package com.dz.business.recharge.data.bean;

import com.dz.business.base.data.bean.BaseBean;
import com.dz.business.base.recharge.data.RechargeMoneyBean;
import com.dz.business.base.recharge.data.RechargePayWayBean;

import java.util.ArrayList;

/**
 * 超级会员页数据：用户信息与会员状态（vipStatus 1 会员、0 非会员），会员档位与支付方式。
 */
public class RechargeVipBean extends BaseBean {
    private String avatar;
    private String nickName;
    private String subtitle;
    private Integer vipStatus;
    private Integer checkAgreement;
    private Integer pop;
    private String msg;
    private ArrayList<RechargeMoneyBean> rechargeGearList;
    private ArrayList<RechargePayWayBean> allZcList;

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Integer getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(Integer vipStatus) {
        this.vipStatus = vipStatus;
    }

    public Integer getCheckAgreement() {
        return checkAgreement;
    }

    public void setCheckAgreement(Integer checkAgreement) {
        this.checkAgreement = checkAgreement;
    }

    public Integer getPop() {
        return pop;
    }

    public void setPop(Integer pop) {
        this.pop = pop;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<RechargeMoneyBean> getRechargeGearList() {
        return rechargeGearList;
    }

    public void setRechargeGearList(ArrayList<RechargeMoneyBean> rechargeGearList) {
        this.rechargeGearList = rechargeGearList;
    }

    public ArrayList<RechargePayWayBean> getAllZcList() {
        return allZcList;
    }

    public void setAllZcList(ArrayList<RechargePayWayBean> allZcList) {
        this.allZcList = allZcList;
    }

    /** Usable when it offers at least one gear. */
    public boolean isValid() {
        return rechargeGearList != null && !rechargeGearList.isEmpty();
    }
}
