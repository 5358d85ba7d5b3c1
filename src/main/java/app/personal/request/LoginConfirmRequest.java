/*
 * Builds the parameters for confirming or rejecting a login: confirmInfo, loginUserId and type are
 * each stored unconditionally under their own keys, and the response is read as a
 * LoginResponseBean.
 */
package app.personal.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.LoginResponseBean;

/**
 * 登录确认请求
 */
public final class LoginConfirmRequest extends BaseDataRequest<HttpResponseModel<LoginResponseBean>> {
    /**
     * 构建确认登录或拒绝登录参数
     *
     * @param confirmInfo 登录确认信息
     * @param loginUserId 用户标识
     * @param type        登录操作类型
     * @return LoginConfirmRequest
     */
    public final LoginConfirmRequest withConfirmInfo(String confirmInfo, int loginUserId, int type) {
        ParamsKt.putString(this, "confirmInfo", confirmInfo);
        ParamsKt.putInt(this, "loginUserId", loginUserId);
        // type selects confirm or reject; the value is passed through without any check.
        ParamsKt.putInt(this, "type", type);
        return this;
    }
}
