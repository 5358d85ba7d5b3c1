/*
 * Registers with OPPO push, using the app key and secret read whole from manifest meta-data, and
 * reports the id through OppoCallbackAdapter.
 */
package push.oppo;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;

import push.api.OppoPushChannel;
import push.api.PushCallback;
import push.api.PushUtils;

public final class OppoPushService implements OppoPushChannel {
   public PushCallback callback;

   @Override
   public void setRegisterCallback(PushCallback registerCallback) {
      this.callback = registerCallback;
   }

   @Override
   public void register(Context context) {
      HeytapPushManager.init(context, false);
      PushUtils utils = PushUtils.DEFAULT;
      // The adapter keeps the callback present at this moment, so a later setRegisterCallback does
      // not reach this registration.
      HeytapPushManager.register(context, utils.getMetaData(context, "OPPO_APPKEY", null),
            utils.getMetaData(context, "OPPO_APPSECRET", null), new OppoCallbackAdapter(this.callback));
   }

   @Override
   public boolean isSupported(Context context) {
      return HeytapPushManager.isSupportPush(context);
   }
}
