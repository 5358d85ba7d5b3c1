/*
 * Request for rule data that carries the given type and userInfo as integer parameters; withParams
 * returns this so calls can chain.
 */
package app.domain;

import com.dz.business.base.data.bean.RuleBean;
import com.dz.business.base.network.HttpResponseModel;

import app.params.ParamsKt;


public final class RuleRequest extends BaseDataRequest<HttpResponseModel<RuleBean>> {
    public final RuleRequest withParams(int type, int userInfo) {
        ParamsKt.putInt(this, "type", type);
        ParamsKt.putInt(this, "userInfo", userInfo);
        return this;
    }
}
