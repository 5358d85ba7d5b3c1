/*
 * updateData takes the gear list and pay way list from the host's recharge data, clears the
 * selected gear, refreshes the gear list, and then publishes the data, the agreement, the selected
 * gear's best coupon and the balance in that order. The agreement has to come after the data,
 * because getAgreement reads the data's check flag from dataLiveData. The rest of the class
 * implements RechargeViewModel with plain fields: the lists, the selected gear and pay way with
 * their positions, the previous pay way and the source values sent with the order. Setters store
 * their values without checks, and getters return them as they are.
 */
package com.dz.business.recharge.vm;

import com.dz.business.base.recharge.data.RechargeAgreementBean;
import com.dz.business.base.recharge.data.RechargeCouponItemBean;
import com.dz.business.base.recharge.data.RechargeDataBean;
import com.dz.business.base.recharge.data.RechargeMoneyBean;
import com.dz.business.base.recharge.data.RechargePayResultBean;
import com.dz.business.base.recharge.data.RechargePayWayBean;
import com.dz.business.base.vm.ComponentVM;
import com.dz.business.track.trace.SourceNode;

import app.livedata.StateLiveData;
import app.recharge.util.RechargeViewModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * 对外充值组件（如阅读器的余额不足弹窗里）的 ViewModel：档位、支付方式与优惠券的选择，
 * 以及跳转充值页与下单时带上的来源。
 */
public final class AvailableToOutsideCompVM extends ComponentVM implements RechargeViewModel {
    private final StateLiveData<RechargeDataBean> dataLiveData = new StateLiveData<>();
    private final StateLiveData<Double> balanceLiveData = new StateLiveData<>();
    /**
     * getSelectedCoupon and getCouponLiveData both return this object, so observers of either see
     * the same coupon.
     */
    private final StateLiveData<RechargeCouponItemBean> selectedCoupon = new StateLiveData<>();
    private final StateLiveData<String> discountLiveData = new StateLiveData<>();
    private final StateLiveData<RechargeAgreementBean> agreementLiveData = new StateLiveData<>();
    private final StateLiveData<RechargePayResultBean> payResultLiveData = new StateLiveData<>();
    private ArrayList<RechargeMoneyBean> moneyList;
    private ArrayList<RechargePayWayBean> payWayList;
    private RechargeMoneyBean selectedMoney;
    private RechargePayWayBean selectedPayWay;
    /**
     * Set only by onPayWaySelected, while notifyPayWayChanged and setSelectedPayWay set the
     * current pay way.
     */
    private RechargePayWayBean previousPayWay;
    private int moneyPosition;
    private int payWayPosition;
    private SourceNode source;
    private Map<String, Object> sourceExtend;
    /**
     * Starts as an empty string, while the other source fields start as null or 0 until set.
     */
    private String sourceInfo = "";
    private int sourceType;

    /** New data from the host: the default money and pay way are selected, with the money's best coupon. */
    public void updateData(RechargeDataBean data) {
        // Null data is ignored, and the earlier state stays.
        if (data == null) return;
        moneyList = data.getRechargeGearList();
        payWayList = data.getAllZcList();
        // Cleared before refreshMoneyList runs; if no gear is selected afterwards, the coupon
        // below is null.
        selectedMoney = null;
        refreshMoneyList();
        // getAgreement on the next line reads the value set here.
        dataLiveData.setValue(data);
        agreementLiveData.setValue(getAgreement());
        // The coupon starts as the selected gear's optimal coupon.
        selectedCoupon.setValue(selectedMoney == null ? null : selectedMoney.getOptimalYhq());
        refreshPrice();
        balanceLiveData.setValue(data.getAmount());
    }

    /** The price to pay after the selected coupon. */
    public void refreshPrice() {
        // Only delegates to refreshCoupon.
        refreshCoupon();
    }

    public StateLiveData<RechargeDataBean> getDataLiveData() {
        return dataLiveData;
    }

    public StateLiveData<Double> getBalanceLiveData() {
        return balanceLiveData;
    }

    public StateLiveData<RechargeCouponItemBean> getSelectedCoupon() {
        return selectedCoupon;
    }

    @Override
    public StateLiveData<RechargeCouponItemBean> getCouponLiveData() {
        return selectedCoupon;
    }

    @Override
    public ArrayList<RechargePayWayBean> getPayWayList() {
        return payWayList;
    }

    @Override
    public void setPayWayList(ArrayList<RechargePayWayBean> payWayList) {
        this.payWayList = payWayList;
    }

    @Override
    public ArrayList<RechargeMoneyBean> getMoneyList() {
        return moneyList;
    }

    @Override
    public void setMoneyList(ArrayList<RechargeMoneyBean> moneyList) {
        this.moneyList = moneyList;
    }

    @Override
    public void setMoneyPosition(int position) {
        moneyPosition = position;
    }

    @Override
    public RechargeMoneyBean getSelectedMoney() {
        return selectedMoney;
    }

    @Override
    public void setSelectedMoney(RechargeMoneyBean selectedMoney) {
        this.selectedMoney = selectedMoney;
    }

    @Override
    public StateLiveData<RechargeAgreementBean> getAgreementLiveData() {
        return agreementLiveData;
    }

    @Override
    public RechargeAgreementBean getAgreement() {
        RechargeDataBean data = dataLiveData.getValue();
        // Each part is null when the data or the selected gear is missing; for example, with no
        // gear selected the gear type is null.
        return new RechargeAgreementBean(data == null ? null : data.getCheckAgreement(), selectedMoney == null ? null : selectedMoney.getGearLx());
    }

    @Override
    public int getCurrentMoneyPosition() {
        return moneyPosition;
    }

    @Override
    public RechargePayWayBean getSelectedPayWay() {
        return selectedPayWay;
    }

    @Override
    public void setSelectedPayWay(RechargePayWayBean bean) {
        selectedPayWay = bean;
    }

    @Override
    public void setPayWayPosition(int position) {
        payWayPosition = position;
    }

    @Override
    public RechargePayWayBean getPreviousPayWay() {
        return previousPayWay;
    }

    @Override
    public int getCurrentPayWayPosition() {
        return payWayPosition;
    }

    @Override
    public void onPayWaySelected(RechargePayWayBean bean) {
        previousPayWay = bean;
    }

    @Override
    public void notifyPayWayChanged(RechargePayWayBean selectedBean) {
        selectedPayWay = selectedBean;
    }

    @Override
    public SourceNode getSource() {
        return source;
    }

    @Override
    public void setSource(SourceNode source) {
        this.source = source;
    }

    @Override
    public Map<String, Object> getSourceExtend() {
        return sourceExtend;
    }

    @Override
    public void setSourceExtend(Map<String, Object> sourceExtend) {
        this.sourceExtend = sourceExtend;
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceInfo() {
        return sourceInfo;
    }

    @Override
    public void setSourceInfo(String sourceInfo) {
        // A null value replaces the empty-string default.
        this.sourceInfo = sourceInfo;
    }

    @Override
    public StateLiveData<String> getDiscountLiveData() {
        return discountLiveData;
    }

    @Override
    public StateLiveData<RechargePayResultBean> getPayResultLiveData() {
        return payResultLiveData;
    }
}
