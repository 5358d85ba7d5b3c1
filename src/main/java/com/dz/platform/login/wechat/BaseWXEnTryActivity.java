/*
 * Base activity that receives WeChat SDK callbacks and routes them to the app. onCreate builds and
 * registers an IWXAPI from the static appId and passes the launching intent to handleIntent, which
 * calls back onReq or onResp. onNewIntent repeats this for a reused instance. onResp posts pay
 * responses to the pay response service and reports login outcomes through the WechatLogin
 * callback, then finishes the activity.
 */
package com.dz.platform.login.wechat;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.device.Logger;
import app.login.wechat.WechatLogin;
import pay.core.WxPayResponseSource;

import com.dz.platform.pay.paycore.bean.WxPayOnRespBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

/**
 * 微信 IWXAPIEventHandler 接收事件 基类实现
 */
public abstract class BaseWXEnTryActivity extends AppCompatActivity implements IWXAPIEventHandler {


    /**
     *  微信登录 appId
     */
    public static String appId = "";
    public static final Companion companion = new Companion();
    /**
     * Set in onCreate, so onNewIntent depends on onCreate having run first.
     */
    public IWXAPI iwxapi;
    public final void postPayResult(BaseResp resp) {
        Logger.Companion.info("king_pay", "----onResp微信SDK支付接收返回结果 " + resp.errCode + " errMsg " + resp.errStr);
        // The first flag is true only for response type 5, the type that onResp sends here.
        WxPayOnRespBean bean = new WxPayOnRespBean(resp.getType() == 5,resp.errCode,resp.errStr,resp.transaction,resp.openId);
        WxPayResponseSource.DEFAULT.getService().getResponses().post(bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appId is read at this point, so it has to be set through Companion.setAppId before this
        // activity starts.
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), appId, true);
        this.iwxapi = api;
        api.registerApp(appId);
        try {
            // handleIntent returns true when it dispatched the intent to this handler. An intent
            // it does not accept, or any exception, closes the activity instead of leaving it
            // open.
            if (this.iwxapi.handleIntent(this.getIntent(), (IWXAPIEventHandler)this)) {
                return;
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent below returns the new intent and not the
        // one that started the activity.
        this.setIntent(intent);
        try {
            if (this.iwxapi.handleIntent(this.getIntent(), (IWXAPIEventHandler)this)) {
                return;
            }

            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }

    }
    @Override
    public void onReq(BaseReq baseReq) {
    }
    @Override
    public void onResp(BaseResp baseResp) {
        Logger.Companion.debug("login_wechat", "Wx_errorCode:" +  baseResp.errCode + "___errorStr:" + baseResp.errStr);
        if (baseResp.getType() == 5) {
            postPayResult(baseResp);
        }
        // Any nonzero errCode is reported as a failure with the code as text. A null errStr is
        // replaced by a fixed default message.
        if (baseResp.errCode != 0) {
            // The callback is held weakly, so both the reference and its referent can be null;
            // each is checked before use.
            WeakReference ref = WechatLogin.instance.getCallback();
            if (ref != null) {
                WechatLogin.WechatLoginCallback callback = (WechatLogin.WechatLoginCallback)ref.get();
                if (callback != null) {
                    callback.onResult(false, String.valueOf(baseResp.errCode), baseResp.errStr == null ? "登录失败" : baseResp.errStr);
                }
            }
        } else if (baseResp.getType() == 1) {
            WeakReference ref = (WeakReference)WechatLogin.instance.getCallback();
            if (ref != null) {
                WechatLogin.WechatLoginCallback callback = (WechatLogin.WechatLoginCallback)ref.get();
                if (callback != null) {
                    // Success passes the authorization code from SendAuth.Resp to the callback.
                    // The cast relies on type 1 responses being SendAuth.Resp.
                    callback.onResult(true, ((SendAuth.Resp)baseResp).code, "获取微信code成功");
                }
            }
        } else if (baseResp.getType() == 2) {
        }
        // Every response ends the activity, whether or not a branch matched.
        this.finish();
    }
    /**
     * Static-style accessor pair for appId, exposed through the shared companion instance.
     */
    public static final class Companion {
        public Companion() {
        }
        public final String getAppId() {
            return appId;
        }
        public final void setAppId(String value) {
            appId = value;
        }
    }
}
