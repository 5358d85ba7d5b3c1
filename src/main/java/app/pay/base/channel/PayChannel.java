/*
 * Common contract for pay channels. T names the expected order type, but startPay takes plain
 * PayOrderInfo, so implementations cast it.
 */
package app.pay.base.channel;

import android.app.Activity;

import app.pay.base.PayCallback;
import app.ui.marker.BaseMarker;

import com.dz.platform.pay.base.data.PayOrderInfo;

public interface PayChannel<T extends PayOrderInfo> extends BaseMarker {

    public boolean isAvailable();

    public void startPay(android.app.Activity activity, PayOrderInfo orderInfo, PayCallback callback);
}
