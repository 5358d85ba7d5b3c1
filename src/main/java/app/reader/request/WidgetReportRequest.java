/*
 * Builds a widget report carrying one int action type, passed through unchanged. setParams is an
 * alias that delegates to withActionType.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.WidgetReportData;


public final class WidgetReportRequest extends BaseDataRequest<HttpResponseModel<WidgetReportData>> {
    public final WidgetReportRequest withActionType(int actionType) {
        ParamsKt.putInt(this, "actionType", actionType);
        return this;
    }

    public final WidgetReportRequest setParams(int actionType) {
        return withActionType(actionType);
    }
}
