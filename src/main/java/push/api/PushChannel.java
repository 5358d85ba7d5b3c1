/*
 * Contract for one vendor push channel: set the callback, check support, then register.
 */
package push.api;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public interface PushChannel {
   void setRegisterCallback(PushCallback registerCallback);

   void register(Context context) throws VivoPushException;

   boolean isSupported(Context context);
}
