/*
 * Holds one recharge gear: price, display texts, type, allowed pay ways and the best coupon,
 * behind plain getters and setters. Two primitive flags track the list state on the client and
 * start false. isCheckSupportPayWay compares a pay way's descId with zcList to tell whether that
 * way may pay for this gear.
 */
package com.dz.business.base.recharge.data;

import com.dz.business.base.data.bean.BaseBean;
import java.util.List;

/**
 * 充值档位：金额与展示文案；gearLx 为档位类型（1 普通充值），zcList 为该档位支持的支付方式 descId（为空则都支持）。
 */
public class RechargeMoneyBean extends BaseBean {
    private String id;
    private String verifyParam;
    /**
     * Boxed, so it is null when absent, and unboxing it into a double then throws
     * NullPointerException.
     */
    private Double money;
    private String moneyText;
    private String moneyUnit;
    private String desc;
    private String middleDesc;
    private String topDesc;
    private String bottomDesc;
    private String cornerMark;
    private Integer gearLx;
    private Integer check;
    /**
     * Entries are matched to a pay way's descId by String equality through List.contains.
     */
    private List<String> zcList;
    /**
     * May be null when no coupon applies to this gear.
     */
    private RechargeCouponItemBean optimalYhq;
    private boolean isSelected;
    private boolean isSupportSelectedPay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVerifyParam() {
        return verifyParam;
    }

    public void setVerifyParam(String verifyParam) {
        this.verifyParam = verifyParam;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public String getMoneyText() {
        return moneyText;
    }

    public void setMoneyText(String moneyText) {
        this.moneyText = moneyText;
    }

    public String getMoneyUnit() {
        return moneyUnit;
    }

    public void setMoneyUnit(String moneyUnit) {
        this.moneyUnit = moneyUnit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMiddleDesc() {
        return middleDesc;
    }

    public void setMiddleDesc(String middleDesc) {
        this.middleDesc = middleDesc;
    }

    public String getTopDesc() {
        return topDesc;
    }

    public void setTopDesc(String topDesc) {
        this.topDesc = topDesc;
    }

    public String getBottomDesc() {
        return bottomDesc;
    }

    public void setBottomDesc(String bottomDesc) {
        this.bottomDesc = bottomDesc;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public Integer getGearLx() {
        return gearLx;
    }

    public void setGearLx(Integer gearLx) {
        this.gearLx = gearLx;
    }

    public Integer getCheck() {
        return check;
    }

    public void setCheck(Integer check) {
        this.check = check;
    }

    public List<String> getZcList() {
        return zcList;
    }

    public void setZcList(List<String> zcList) {
        this.zcList = zcList;
    }

    public RechargeCouponItemBean getOptimalYhq() {
        return optimalYhq;
    }

    public void setOptimalYhq(RechargeCouponItemBean optimalYhq) {
        this.optimalYhq = optimalYhq;
    }

    /**
     * The accessors follow the boolean bean form, isSelected and setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Nothing in this class derives this flag from isCheckSupportPayWay; it holds only what
     * setSupportSelectedPay last stored.
     */
    public boolean isSupportSelectedPay() {
        return isSupportSelectedPay;
    }

    public void setSupportSelectedPay(boolean isSupportSelectedPay) {
        this.isSupportSelectedPay = isSupportSelectedPay;
    }

    /** Whether this gear can be paid with the pay way: every way when zcList is empty, else the ways it names. */
    public boolean isCheckSupportPayWay(RechargePayWayBean payWay) {
        // && binds tighter than ||, so a null payWay passes only when zcList is null or empty.
        // With zcList ["1","3"], descId "3" gives true and "2" gives false. A null descId gives
        // false unless the list holds null.
        return zcList == null || zcList.isEmpty() || payWay != null && zcList.contains(payWay.getDescId());
    }
}
