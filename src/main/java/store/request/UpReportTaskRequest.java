/*
 * Request for UpReportTaskData; withActionType puts the action type unchecked, null or empty
 * included, and returns this request so calls can chain.
 */
package store.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.store.data.UpReportTaskData;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

public final class UpReportTaskRequest extends BaseDataRequest<HttpResponseModel<UpReportTaskData>> {
   public final UpReportTaskRequest withActionType(String actionType) {
      ParamsKt.putString(this, "actionType", actionType);
      return this;
   }
}
