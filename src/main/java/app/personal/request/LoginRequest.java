/*
 * Login request with three builders that fill the same keys: code carries the credential,
 * loginMode tells the server what kind it is, and type is fixed at 0 except for phone login. Use
 * one builder per request, since a second one writes the same code, loginMode and type keys.
 */
package app.personal.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.LoginResponseBean;

/**
 * 登录请求
 */
public final class LoginRequest extends BaseDataRequest<HttpResponseModel<LoginResponseBean>> {

    /**
     * 微信登录
     *
     * @param wechatCode 微信code
     * @return LoginRequest
     */
    public final LoginRequest withWechatLogin(String wechatCode) {
        ParamsKt.putString(this, "code", wechatCode);
        // loginMode 1 marks the code as coming from WeChat.
        ParamsKt.putInt(this, "loginMode", 1);
        ParamsKt.putInt(this, "type", 0);
        return this;
    }

    /**
     * 携带token登录
     *
     * @param token token
     * @return LoginRequest
     */
    public final LoginRequest withCodeLogin(String token) {
        ParamsKt.putString(this, "code", token);
        // loginMode 4 marks the code as a token rather than a WeChat code.
        ParamsKt.putInt(this, "loginMode", 4);
        ParamsKt.putInt(this, "type", 0);
        return this;
    }

    /**
     * 手机号登录
     *
     * @param phone 手机号
     * @param code  验证码
     * @param type  手机号登录类型
     * @return LoginRequest
     */
    public final LoginRequest withPhoneLogin(String phone, String code, int type) {
        ParamsKt.putString(this, "code", code);
        // loginMode 5 is phone login; the verification code goes in code, the number in phone, and
        // type comes from the caller.
        ParamsKt.putInt(this, "loginMode", 5);
        ParamsKt.putString(this, "phone", phone);
        ParamsKt.putInt(this, "type", type);
        return this;
    }
}
