/*
 * Builds the startup init request and adds the stored OAID as its oaid parameter before it is
 * sent; prepare returns the same request for chaining.
 */
package lib.core.business.splash.network;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.base.splash.data.InitBean;

import app.domain.BaseDataRequest;
import app.kv.data.BaseKv;
import app.params.ParamsKt;

/**
 * 启动初始化请求
 */
public final class InitRequest extends BaseDataRequest<HttpResponseModel<InitBean>> {

    /**
     * 带上启动前取得的 OAID
     */
    public final InitRequest prepare() {
        ParamsKt.putString(this, "oaid", BaseKv.INSTANCE.getOaid());
        return this;
    }
}
