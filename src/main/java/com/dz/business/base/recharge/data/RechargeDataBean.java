/*
 * Holds the recharge page response as private fields behind getters and setters, except the two
 * tracking strings, which have getters only. Flags and amounts are boxed, so a missing value reads
 * as null rather than 0. isValid is the one derived check and tells whether there is any gear to
 * show.
 */
package com.dz.business.base.recharge.data;

import com.dz.business.base.data.bean.BaseBean;
import java.util.ArrayList;

/**
 * 充值页数据：档位与支付方式列表、各区块的显示开关（1 显示）、余额、提示与挽留活动。
 */
public class RechargeDataBean extends BaseBean {
    /** The gears and pay ways as the order dialog's exposure event reports them. */
    private String trackGearInfo;
    /**
     * Neither tracking string has a setter in this class, so only code that fills the fields
     * directly can give them a value.
     */
    private String trackPayWayInfo;

    public String getTrackGearInfo() {
        return trackGearInfo;
    }

    public String getTrackPayWayInfo() {
        return trackPayWayInfo;
    }

    private String title;
    private String subtitle;
    private String title2;
    /**
     * An absent flag is null, and unboxing it, as in comparing getShowYhq() == 1 in Java, throws
     * NullPointerException.
     */
    private Integer showYhq;
    private Integer hasYhq;
    private Integer showZffs;
    private Integer showAgreement;
    private Integer checkAgreement;
    private Integer agreementTipType;
    private Integer pop;
    private String msg;
    /**
     * Null when the amount is absent, so it must be checked before it is unboxed.
     */
    private Double amount;
    private RechargeTipBean tip;
    /**
     * Replacing this with a new act object also resets its offered flag, which starts false on
     * each new instance.
     */
    private RechargeExitRetainBean exitRetainAct;
    /**
     * The getters return these lists themselves, not copies, so changes made through them change
     * this bean.
     */
    private ArrayList<RechargeMoneyBean> rechargeGearList;
    private ArrayList<RechargePayWayBean> allZcList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public Integer getShowYhq() {
        return showYhq;
    }

    public void setShowYhq(Integer showYhq) {
        this.showYhq = showYhq;
    }

    public Integer getHasYhq() {
        return hasYhq;
    }

    public void setHasYhq(Integer hasYhq) {
        this.hasYhq = hasYhq;
    }

    public Integer getShowZffs() {
        return showZffs;
    }

    public void setShowZffs(Integer showZffs) {
        this.showZffs = showZffs;
    }

    public Integer getShowAgreement() {
        return showAgreement;
    }

    public void setShowAgreement(Integer showAgreement) {
        this.showAgreement = showAgreement;
    }

    public Integer getCheckAgreement() {
        return checkAgreement;
    }

    public void setCheckAgreement(Integer checkAgreement) {
        this.checkAgreement = checkAgreement;
    }

    public Integer getAgreementTipType() {
        return agreementTipType;
    }

    public void setAgreementTipType(Integer agreementTipType) {
        this.agreementTipType = agreementTipType;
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

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public RechargeTipBean getTip() {
        return tip;
    }

    public void setTip(RechargeTipBean tip) {
        this.tip = tip;
    }

    public RechargeExitRetainBean getExitRetainAct() {
        return exitRetainAct;
    }

    public void setExitRetainAct(RechargeExitRetainBean exitRetainAct) {
        this.exitRetainAct = exitRetainAct;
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
        // A null or empty gear list gives false and one gear gives true. Pay ways are not checked,
        // so a page with gears and no pay ways still counts as valid.
        return rechargeGearList != null && !rechargeGearList.isEmpty();
    }
}
