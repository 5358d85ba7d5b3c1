/*
 * Action listener told which batch order gear was picked.
 */
package app.reader.recharge;

import com.dz.business.reader.data.BatchOrderGear;

import app.ui.listener.ActionListener;

public interface BatchOrderGearCallback extends ActionListener {
    void selectBatchOrderGear(BatchOrderGear batchOrderGear);
}
