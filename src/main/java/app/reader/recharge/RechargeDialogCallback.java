/*
 * Callbacks from a recharge dialog: an entered code, dismissal, a payment retry, and the chosen
 * payment method, coupon or amount.
 */
package app.reader.recharge;

import com.dz.business.base.recharge.data.RechargeCouponItemBean;
import com.dz.business.base.recharge.data.RechargeMoneyBean;
import com.dz.business.base.recharge.data.RechargePayWayBean;

public interface RechargeDialogCallback {
    void onCodeEntered(String str);

    void onDialogDismissed();

    void onPayRetry();

    void onPayWayChosen(RechargePayWayBean rechargePayWayBean);

    void selectCoupon(RechargeCouponItemBean rechargeCouponItemBean);

    void selectMoney(RechargeMoneyBean rechargeMoneyBean);
}
