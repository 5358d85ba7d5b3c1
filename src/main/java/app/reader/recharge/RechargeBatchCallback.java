/*
 * Action listener for a batch order recharge view, told which gear and which payment method were
 * picked.
 */
package app.reader.recharge;

import com.dz.business.base.recharge.data.RechargePayWayBean;
import com.dz.business.reader.data.BatchOrderGear;

import app.ui.listener.ActionListener;

public interface RechargeBatchCallback extends ActionListener {
    void selectBatchOrderGear(BatchOrderGear batchOrderGear);

    void selectPayWay(RechargePayWayBean rechargePayWayBean);
}
