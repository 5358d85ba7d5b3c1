/*
 * Sample request that sends two string parameters and expects a single-value result.
 */
package business.demo.network;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;
import app.demo.data.DemoBean;
import com.dz.business.base.network.HttpResponseModel;

import kotlin.jvm.internal.Intrinsics;

public final class ParamRequest extends BaseDataRequest<HttpResponseModel<DemoBean>> {
    /**
     * Each setter rejects null, writes one named parameter and returns this, so the two can be
     * chained in either order.
     */
    public final ParamRequest setParam1(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        ParamsKt.putString(this, "param1", value);
        return this;
    }

    public final ParamRequest setParam2(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        ParamsKt.putString(this, "param2", value);
        return this;
    }
}
