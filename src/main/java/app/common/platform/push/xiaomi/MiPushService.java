package app.common.platform.push.xiaomi;

import android.content.Context;

import com.dz.platform.push.xiaomi.MiPushReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;

import push.api.MeizuPushChannel;
import push.api.PushCallback;
import push.api.PushUtils;

/**
 * 小米推送：注册结果由 MiPushReceiver 收到后交给回调
 */
public final class MiPushService implements MeizuPushChannel {
    public PushCallback callback;

    @Override
    public void setRegisterCallback(PushCallback registerCallback) {
        this.callback = registerCallback;
    }

    /**
     * The app id and key are meta-data values written "XM:<number>", so that the manifest keeps
     * them as text: the part after the ":" is passed.
     */
    @Override
    public void register(Context context) {
        MiPushReceiver.Companion.setRegisterCallback(this.callback);
        PushUtils utils = PushUtils.DEFAULT;
        MiPushClient.registerPush(context, utils.getMetaData(context, "XIAOMI_APPID", ":"),
                utils.getMetaData(context, "XIAOMI_APPKEY", ":"));
    }

    @Override
    public boolean isSupported(Context context) {
        return MiPushClient.isSupport(context);
    }
}
