/*
 * Declares the pay-core route and exposes a router proxy for it through a companion singleton.
 * Reading the Companion field loads the nested class. Its static block asks Router for a proxy of
 * this interface and casts the proxy to PayCoreMR.
 */
package com.dz.platform.pay.paycore.intent;

import com.dz.foundation.router.IModuleRouter;

import router.Router;
import app.annotation.Describe;


public interface PayCoreMR extends IModuleRouter {
    String PAYCORE = "paycore";
    Companion Companion = PayCoreMR.Companion.INSTANCE;

    @Describe("paycore")
    PayCoreIntent payCore();

    public static final class Companion {
      public static final PayCoreMR.Companion INSTANCE;
      public static final PayCoreMR router;

      public final PayCoreMR getRouter() {
         return router;
      }

      static {
         INSTANCE = new Companion();
         IModuleRouter proxy = Router.getInstance().of(PayCoreMR.class);
         router = (PayCoreMR) proxy;
      }
   }
}
