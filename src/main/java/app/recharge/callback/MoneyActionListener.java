/*
 * Callback through which a money cell reports which gear was tapped, with its list position and
 * bean.
 */
package app.recharge.callback;

import com.dz.business.base.recharge.data.RechargeMoneyBean;

import app.ui.listener.ActionListener;

public interface MoneyActionListener extends ActionListener {
    void onMoneyItemClick(int position, RechargeMoneyBean td);
}
