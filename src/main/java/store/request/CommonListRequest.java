/*
 * Request for CommonListData; withColumnId hands the column id to ParamsKt.putString unchecked,
 * null or empty included, and returns this request for chaining.
 */
package store.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.store.data.CommonListData;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

public final class CommonListRequest extends BaseDataRequest<HttpResponseModel<CommonListData>> {
   public final CommonListRequest withColumnId(String columnId) {
      ParamsKt.putString(this, "columnId", columnId);
      return this;
   }
}
