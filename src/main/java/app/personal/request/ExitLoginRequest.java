/*
 * Exit-login request parsed as an ExitLoginBean; its one builder attaches the device OAID kept in
 * BaseKv.
 */
package app.personal.request;

import app.domain.BaseDataRequest;
import app.kv.data.BaseKv;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.base.personal.data.ExitLoginBean;

/**
 * 退出登录请求实体
 */
public final class ExitLoginRequest extends BaseDataRequest<HttpResponseModel<ExitLoginBean>> {
    /**
     * 设置OAID
     */
    public final ExitLoginRequest withOaid() {
        // The OAID is read from BaseKv at the moment this method runs, so a value stored
        // afterwards is not in this request.
        ParamsKt.putString(this, "oaid", BaseKv.INSTANCE.getOaid());
        return this;
    }
}
