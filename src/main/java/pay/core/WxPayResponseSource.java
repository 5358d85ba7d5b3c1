/*
 * Exposes WeChat payment responses as a LiveValue; Companion.getService finds the registered
 * implementation through ComponentRegistry.
 */
package pay.core;

import com.dz.platform.pay.paycore.bean.WxPayOnRespBean;

import app.component.ComponentLookup;
import app.component.ComponentRegistry;
import app.component.LiveValue;

public interface WxPayResponseSource extends ComponentLookup {
   WxPayResponseSource.Companion DEFAULT = WxPayResponseSource.Companion.DEFAULT;

   LiveValue<WxPayOnRespBean> getResponses();

   final class Companion {
      public static final WxPayResponseSource.Companion DEFAULT = new WxPayResponseSource.Companion();

      public final WxPayResponseSource getService() {
         ComponentLookup lookup = ComponentRegistry.of(WxPayResponseSource.class);
         // The cast throws ClassCastException if the component registered under this key is not a
         // WxPayResponseSource.
         return (WxPayResponseSource)lookup;
      }
   }
}
