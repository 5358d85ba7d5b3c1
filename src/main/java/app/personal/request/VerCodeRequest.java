/*
 * Requests a verification code for a phone number; the app name from ConfigStore goes with it as
 * showAppName, alongside the caller's type.
 */
package app.personal.request;

import app.common.util.ConfigStore;
import app.domain.BaseDataRequest;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.VerCodeBean;

/**
 * 验证码请求
 */
public final class VerCodeRequest extends BaseDataRequest<HttpResponseModel<VerCodeBean>> {
    /**
     * 构建验证码请求参数
     *
     * @param number 手机号
     * @param type   验证码类型
     * @return VerCodeRequest
     */
    public final VerCodeRequest withPhone(String number, int type) {
        ParamsKt.putString(this, "phone", number);
        // Read from ConfigStore on every call rather than passed in by the caller.
        ParamsKt.putString(this, "showAppName", ConfigStore.helper.getAppName());
        ParamsKt.putInt(this, "type", type);
        return this;
    }
}
