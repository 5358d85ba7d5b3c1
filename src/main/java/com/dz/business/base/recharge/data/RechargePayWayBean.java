/*
 * Holds one payment way as plain private fields, each with one getter and one setter and no logic,
 * so every read returns whatever was last stored. The primitive flags start as false and mPosition
 * starts at 0.
 */
package com.dz.business.base.recharge.data;

import com.dz.business.base.data.bean.BaseBean;

/**
 * 支付方式：descId 为支付渠道（dd100 微信、dd200 微信 H5、dd300 支付宝、dd400 支付宝 H5）；mPosition 为其在列表中的位置。
 */
public class RechargePayWayBean extends BaseBean {
    private String descId;
    private String title;
    private String icon;
    /**
     * Boxed, unlike the other flags, so it can be null, and unboxing a null into an int throws.
     */
    private Integer check;
    private int mPosition;
    /**
     * Exposed through isSelected and setSelected, so bean tools see the property as selected.
     */
    private boolean isSelected;
    private boolean isSupportSelectedMoney;
    /**
     * Starts false, so a way counts as not choosable until setValid(true) is called.
     */
    private boolean isValid;

    public String getDescId() {
        return descId;
    }

    public void setDescId(String descId) {
        this.descId = descId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getCheck() {
        return check;
    }

    public void setCheck(Integer check) {
        this.check = check;
    }

    public int getMPosition() {
        return mPosition;
    }

    public void setMPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /** Whether the way can be chosen now (the reader's order dialogs set it from their gears). */
    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public boolean isSupportSelectedMoney() {
        return isSupportSelectedMoney;
    }

    public void setSupportSelectedMoney(boolean isSupportSelectedMoney) {
        this.isSupportSelectedMoney = isSupportSelectedMoney;
    }
}
