/*
 * Starts the pay-core flow: it gets a PayCoreIntent from the router, attaches the listener as its
 * task handler and then starts it.
 */
package pay.core;

import com.dz.platform.pay.base.data.PayRequestInfo;
import com.dz.platform.pay.paycore.intent.PayCoreIntent;
import com.dz.platform.pay.paycore.intent.PayCoreMR;

import app.pay.base.PayFlowListener;
import app.pay.base.PayProvider;

public final class PayCoreChannel implements PayProvider {
   @Override
   public void requestPay(PayRequestInfo info, PayFlowListener listener) {
      PayCoreIntent intent = PayCoreMR.Companion.getRouter().payCore();
      intent.setPayTaskHandler(listener);
      intent.start();
   }

   @Override
   public boolean isAvailable() {
      return true;
   }
}
