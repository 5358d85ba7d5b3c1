/*
 * Receives a pay channel's PayResult; AlipayPay calls it on the main thread.
 */
package app.pay.base;

import com.dz.platform.pay.base.data.PayResult;

public interface PayCallback {

    public void onResult(PayResult result);
}
