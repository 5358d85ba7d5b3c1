/*
 * Told when a payment starts, succeeds, fails or is cancelled, with its PayView.
 */
package app.pay.base;

public interface PayFlowListener {

    public void onStart(PayView payView);

    public void onSuccess(PayView payView);

    public void onError(PayView payView, java.lang.String msg);

    public void onCancel(PayView payView);
}
