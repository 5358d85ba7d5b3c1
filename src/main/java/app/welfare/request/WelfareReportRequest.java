/*
 * Report request sending an integer "actionType" parameter through a chainable setter; responses
 * are parsed as WelfareReportData.
 */
package app.welfare.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.welfare.data.WelfareReportData;

import app.domain.BaseDataRequest;

import app.params.ParamsKt;

public final class WelfareReportRequest extends BaseDataRequest<HttpResponseModel<WelfareReportData>> {
    public final WelfareReportRequest setActionType(int i2) {
        ParamsKt.putInt(this, "actionType", i2);
        return this;
    }
}
