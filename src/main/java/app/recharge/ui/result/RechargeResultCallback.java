/*
 * Receives a recharge payment's result bean; RechargeController.startPay takes it as its callback.
 */
package app.recharge.ui.result;

import com.dz.business.base.recharge.data.RechargePayResultBean;

/**
 * 需求：充值结果回调
 */
public interface RechargeResultCallback {
    void onPayResult(RechargePayResultBean payResult);
}
