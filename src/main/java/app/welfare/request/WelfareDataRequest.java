/*
 * Welfare data request; setWidgetEnabled stores "widget" as 1 for true and 2 for false, never 0,
 * and returns this.
 */
package app.welfare.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.welfare.data.WelfareData;

import app.domain.BaseDataRequest;

import app.params.ParamsKt;

public final class WelfareDataRequest extends BaseDataRequest<HttpResponseModel<WelfareData>> {
    public final WelfareDataRequest setWidgetEnabled(boolean z) {
        return ParamsKt.putInt(this, "widget", z ? 1 : 2);
    }
}
