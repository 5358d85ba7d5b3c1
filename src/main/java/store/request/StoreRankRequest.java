/*
 * Builds a StoreRankData request from up to five rank filters: date type, index id, rank channel
 * id, rank id and rank type. Every setter returns this request for chaining and puts its key only
 * when the value is neither null nor empty, so unset filters are left out of the parameters rather
 * than sent blank.
 */
package store.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.store.data.StoreRankData;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

public final class StoreRankRequest extends BaseDataRequest<HttpResponseModel<StoreRankData>> {
   public final StoreRankRequest withDateType(String dateType) {
      if (!(dateType == null || dateType.length() == 0)) {
         ParamsKt.putString(this, "dateType", dateType);
      }

      return this;
   }

   public final StoreRankRequest withIndexId(String indexId) {
      if (!(indexId == null || indexId.length() == 0)) {
         ParamsKt.putString(this, "indexId", indexId);
      }

      return this;
   }

   public final StoreRankRequest withRankChannelId(String rankChannelId) {
      if (!(rankChannelId == null || rankChannelId.length() == 0)) {
         ParamsKt.putString(this, "rankChannelId", rankChannelId);
      }

      return this;
   }

   public final StoreRankRequest withRankId(String rankId) {
      // Same null-or-empty guard as the other setters; an empty rankId is dropped, not sent.
      if (!(rankId == null || rankId.length() == 0)) {
         ParamsKt.putString(this, "rankId", rankId);
      }

      return this;
   }

   public final StoreRankRequest withRankType(String rankType) {
      if (!(rankType == null || rankType.length() == 0)) {
         ParamsKt.putString(this, "rankType", rankType);
      }

      return this;
   }
}
