/*
 * Request for a welfare action report whose only parameter, "actionType", is set through a
 * chainable setter; responses carry WelfareReportData.
 */
package app.welfare.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.welfare.data.WelfareReportData;

import app.domain.BaseDataRequest;

import app.params.ParamsKt;

public final class WelfareActionRequest extends BaseDataRequest<HttpResponseModel<WelfareReportData>> {
    public final WelfareActionRequest setActionType(int i2) {
        ParamsKt.putInt(this, "actionType", i2);
        return this;
    }
}
