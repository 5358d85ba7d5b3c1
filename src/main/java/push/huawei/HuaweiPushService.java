/*
 * Registers for Huawei push. The stored callback is handed to HwMessageService and is also read by
 * a TokenFetchThread, which fetches the token off the calling thread. For this reason
 * setRegisterCallback must run before register.
 */
package push.huawei;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiMobileServicesUtil;

import com.dz.platform.push.huawei.HwMessageService;

import push.api.HuaweiPushChannel;
import push.api.PushCallback;

/**
 * 华为推送
 */
public final class HuaweiPushService implements HuaweiPushChannel {
   public PushCallback callback;

   @Override
   public void setRegisterCallback(PushCallback registerCallback) {
      this.callback = registerCallback;
   }

   @Override
   public void register(Context context) {
      HwMessageService.companion.setTokenCallback(this.callback);
      this.fetchToken(context);
   }

   @Override
   public boolean isSupported(Context context) {
      // The device counts as supported when the HMS availability check returns zero for the
      // current services version.
      return HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(context,
            HuaweiApiAvailability.getServicesVersionCode()) == 0;
   }

   public final void fetchToken(Context context) {
      (new TokenFetchThread(context, this)).start();
   }
}
