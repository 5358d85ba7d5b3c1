/*
 * Starts WeChat authorization through the Tencent OpenSDK, using the app id held by
 * BaseWXEnTryActivity's companion. The callback is kept only through a static WeakReference, which
 * getCallback exposes, so it survives only while the caller holds it strongly. In this class the
 * listener is told only about failures that happen before or while the request is sent.
 */
package app.login.wechat;

import android.app.Application;

import com.dz.foundation.base.module.AppModule;
import com.dz.platform.login.wechat.BaseWXEnTryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.device.Logger;

import java.lang.ref.WeakReference;

public final class WechatLogin {
    public final static app.login.wechat.WechatLogin instance = new app.login.wechat.WechatLogin();
    public static java.lang.ref.WeakReference<app.login.wechat.WechatLogin.WechatLoginCallback> callback;

    public final java.lang.ref.WeakReference<app.login.wechat.WechatLogin.WechatLoginCallback> getCallback() {
        return callback;
    }

    // Compares the installed WeChat's supported API level against a fixed minimum
    public final boolean isSupported(com.tencent.mm.opensdk.openapi.IWXAPI $this$isSupported) {
        // Any lower level returns false, and login then reports the same failure as a missing
        // WeChat app.
        return $this$isSupported.getWXAppSupportAPI() >= 620823552;
    }

    public final void login(app.login.wechat.WechatLogin.WechatLoginCallback listener) {
        try {
            // Stored before any check, so even a failed attempt replaces the previous callback.
            callback = new WeakReference<>(listener);
            Application application = AppModule.INSTANCE.getApplication();
            BaseWXEnTryActivity.Companion companion = BaseWXEnTryActivity.companion;
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(application, companion.getAppId());
            if (iwxapi.isWXAppInstalled()) {
                if (isSupported(iwxapi)) {
                    iwxapi.registerApp(companion.getAppId());
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    // The boolean from sendReq is only logged; the listener is not called on this
                    // path.
                    boolean sendReq = iwxapi.sendReq(req);
                    Logger.Companion.debug("login_wechat",
                            "\u5fae\u4fe1\u767b\u5f55\uff0c\u53d1\u9001code\u5230\u5fae\u4fe1\uff0c\u7ed3\u679c\uff1a" + sendReq);
                    return;
                }
            }
            // Reached when WeChat is missing or its API level is too low; isSuccess is false and
            // code is empty.
            if (listener != null) {
                listener.onResult(false, "", "\u60a8\u6682\u672a\u5b89\u88c5\u5fae\u4fe1");
            }
            return;
        } catch (Exception e) {
            if (listener != null) {
                listener.onResult(false, "", "\u8bf7\u6c42\u53d1\u8d77\u5f02\u5e38");
            }
        }
    }

    public static interface WechatLoginCallback {

        public void onResult(boolean isSuccess, java.lang.String code, java.lang.String msg);
    }
}
