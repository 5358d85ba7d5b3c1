/*
 * Fetches the Huawei push token on its own thread and passes a non-empty token to the service's
 * callback with channel type "2".
 */
package push.huawei;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import push.api.PushCallback;
import push.api.PushUtils;

import kotlin.Unit;

public final class TokenFetchThread extends Thread {
   public final Context context;
   public final HuaweiPushService service;

   public TokenFetchThread(Context context, HuaweiPushService service) {
      super();
      this.context = context;
      this.service = service;
   }

   @Override
   public void run() {
      try {
         Log.d("push_hw_Token", "push getToken\u8fdb\u5165...");
         // The app id is the whole HWPUSH_APPID meta-data value, since no separator is passed; if
         // the value cannot be read, an empty string is used.
         String token = HmsInstanceId.getInstance(this.context)
               .getToken(PushUtils.DEFAULT.getMetaData(this.context, "HWPUSH_APPID", null), "HCM");
         Log.d("push_hw_Token", "push getToken2... " + token);
         if(!TextUtils.isEmpty(token)) {
            // The callback is read from the service when the token arrives, not when the thread
            // was created.
            PushCallback pushCallback = this.service.callback;
            if(pushCallback != null) {
               pushCallback.onToken("2", token);
            }
         }
      } catch (ApiException e) {
         e.printStackTrace();
         Log.d("push_hw_Token", "push getToken catch... " + Unit.INSTANCE);
         e.printStackTrace();
      }
   }
}
