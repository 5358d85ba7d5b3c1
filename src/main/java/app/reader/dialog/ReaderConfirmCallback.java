/*
 * Routable callback that receives a dialog's cancel and confirm outcomes.
 */
package app.reader.dialog;

import app.router.Routable;

public interface ReaderConfirmCallback extends Routable {

    /**
     * * 取消事件回调
     */
    void onCancel();

    /**
     * * 确认事件回调
     */
    void onConfirm();

}
