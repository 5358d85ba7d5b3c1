/*
 * Action listener told which payment method was selected in a recharge view.
 */
package app.reader.recharge;

import com.dz.business.base.recharge.data.RechargePayWayBean;

import app.ui.listener.ActionListener;

public interface RechargePayWayCallback extends ActionListener {
    void onPayWaySelected(RechargePayWayBean rechargePayWayBean);
}
