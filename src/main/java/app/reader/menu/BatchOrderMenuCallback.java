/*
 * Menu actions for starting a batch order and showing or hiding its dialog.
 */
package app.reader.menu;

import app.ui.listener.ActionListener;

public interface BatchOrderMenuCallback extends ActionListener {

    void batchOrder();

    void showBatchOrderDialog();

    void hideBatchOrderDialog();
}
