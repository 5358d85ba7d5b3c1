/*
 * Adapts OPPO push results to PushCallback. Only onRegister is forwarded, passing the registration
 * id with channel type "3"; every other result is ignored.
 */
package push.oppo;

import com.heytap.msp.push.callback.ICallBackResultService;

import push.api.PushCallback;

/**
 * 处理注册回调
 */
public final class OppoCallbackAdapter implements ICallBackResultService {
   public final PushCallback callback;

   public OppoCallbackAdapter(PushCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onError(int i, String s) {
   }

   @Override
   public void onGetNotificationStatus(int code, int i) {
   }

   @Override
   public void onGetPushStatus(int code, int i) {
   }

   @Override
   public void onRegister(int code, String regId) {
      // With a null callback the registration id is dropped and nothing is reported.
      if(this.callback != null) {
         this.callback.onToken("3", regId);
      }

   }

   @Override
   public void onSetPushTime(int code, String s) {
   }

   @Override
   public void onUnRegister(int code) {
   }
}
