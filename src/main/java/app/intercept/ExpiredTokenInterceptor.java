/*
 * Inspects each HTTP response once privacy is agreed: logs out on the logout code, stores
 * server-sent channel and mchid values, clears a token reported as expired, and restarts init for
 * a retry when a success or no-uid response arrives without a stored user id. Only the logout case
 * returns true.
 */
package app.intercept;

import android.text.TextUtils;

import com.dz.business.base.api.IAgreePrivacyPolicy;
import com.dz.business.base.data.bean.UserInfo;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.base.personal.PersonalMR;
import com.dz.foundation.network.DataRequest;

import app.kv.data.BaseKv;
import app.user.login.LoginPage;
import app.splash.init.InitCallback;
import app.splash.init.SplashController;
import app.toast.ToastUtils;
import app.device.Logger;
import app.network.interceptor.RequestHandler;

import kotlin.jvm.internal.Intrinsics;

public final class ExpiredTokenInterceptor implements RequestHandler {
    public final void addInitCallback(InitCallback initCallback) {
        SplashController controller = SplashController.companion.getController();
        // Without a splash controller the callback is never started, so no retry happens.
        if (controller != null) {
            controller.startInit(initCallback);
        }
    }

    public final void handleExpiredToken(String expireToken, UserInfo userInfo) {
        String token2 = BaseKv.INSTANCE.getToken();
        boolean emptyToken = false;
        // Nothing happens when no token is stored; when one is, the expired token must be
        // non-empty and equal to it.
        if (!(token2 == null || token2.length() == 0)) {
            if (expireToken == null || expireToken.length() == 0) {
                emptyToken = true;
            }
            // only the token the server reports as expired is cleared
            if (!emptyToken && TextUtils.equals(BaseKv.INSTANCE.getToken(), expireToken)) {
                // Example: stored abc and expired abc clear the token; stored abc and expired xyz
                // leave it unchanged and show no toast.
                BaseKv.INSTANCE.setToken("");
                if (userInfo != null) {
                    LoginPage loginPage = LoginPage.companion.getPage();
                    if (loginPage != null) {
                        loginPage.showUserInfo(userInfo);
                    }
                }
                ToastUtils.showToastIfNotEmpty("登录已过期请重新登录");
            }
        }
    }

    @Override
    public boolean handle(DataRequest<?> dataRequest, Object obj, RequestHandler.Marker marker) {
        Intrinsics.checkNotNullParameter(dataRequest, "dataRequest");
        IAgreePrivacyPolicy policy = IAgreePrivacyPolicy.COMPANION.get();
        // Responses are handled only once privacy is agreed; a missing policy, a null response or
        // a non-HttpResponseModel all return false untouched.
        if (!Intrinsics.areEqual(policy == null ? null : Boolean.valueOf(policy.isAgreed()), Boolean.TRUE) || obj == null || !(obj instanceof HttpResponseModel)) {
            return false;
        }
        Logger.LogHelper logHelper = Logger.instance;
        logHelper.debug("HttpInterceptor", Intrinsics.stringPlus(" isExpire=", ((HttpResponseModel) obj).isExpire()));
        if (((HttpResponseModel) obj).getCode() == HttpResponseModel.Companion.getCODE_LOGOUT()) {
            PersonalMR.get().logoutSuccess().start();
            // Logout stops handling here, so the channel, mchid and expiry fields of that response
            // are skipped.
            return true;
        }
        if (!TextUtils.isEmpty(((HttpResponseModel) obj).getChid())) {
            BaseKv.INSTANCE.setChannelCode(((HttpResponseModel) obj).getChid());
        }
        if (!TextUtils.isEmpty(((HttpResponseModel) obj).getMchid())) {
            // The current mchid is saved as the old one before the new value replaces it.
            BaseKv.INSTANCE.setOldmchid(BaseKv.INSTANCE.getMchid());
            BaseKv.INSTANCE.setMchid(((HttpResponseModel) obj).getMchid());
        }
        if (((HttpResponseModel) obj).isExpire() != null && ((HttpResponseModel) obj).isExpire().intValue() == 1) {
            handleExpiredToken(((HttpResponseModel) obj).getExpireToken(), ((HttpResponseModel) obj).getUserInfoVo());
        }
        if (((HttpResponseModel) obj).getCode() == HttpResponseModel.Companion.getCODE_SUCCESS() || ((HttpResponseModel) obj).getCode() == HttpResponseModel.Companion.getCODE_NO_UID()) {
            // without a user id the app is initialised again before the request can be retried
            CharSequence userId2 = BaseKv.INSTANCE.getUserId();
            if (userId2 == null || userId2.length() == 0) {
                // The retry callback re-executes only when the response code is 9, not for every
                // code matched here.
                addInitCallback(new ExpireRetryCallback(obj, dataRequest));
            }
        }
        return false;
    }
}
