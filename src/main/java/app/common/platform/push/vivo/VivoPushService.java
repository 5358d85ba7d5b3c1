package app.common.platform.push.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

import push.api.PushCallback;
import push.api.VivoPushChannel;

/**
 * vivo 推送
 */
public final class VivoPushService implements VivoPushChannel {
    public PushCallback callback;

    @Override
    public void setRegisterCallback(PushCallback registerCallback) {
        this.callback = registerCallback;
    }

    /**
     * Starts the vivo client and turns push on; once it is on, the register id goes to the
     * callback tagged "4".
     */
    @Override
    public void register(Context context) throws VivoPushException {
        PushClient client = PushClient.getInstance(context);
        client.initialize();
        client.turnOnPush(state -> {
            String regId = client.getRegId();
            if (state == 0 && !TextUtils.isEmpty(regId) && callback != null) {
                callback.onToken("4", regId);
            }
        });
    }

    @Override
    public boolean isSupported(Context context) {
        return PushClient.getInstance(context).isSupport();
    }
}
