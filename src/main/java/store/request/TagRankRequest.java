/*
 * Chainable request for TagRankData filtered by rank name and tag id; each setter returns this
 * request.
 */
package store.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.store.data.TagRankData;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

public final class TagRankRequest extends BaseDataRequest<HttpResponseModel<TagRankData>> {
   public final TagRankRequest withRankName(String rankName) {
      // Null or empty values are dropped so the key is left out of the parameters, as in
      // withTagId.
      if (!(rankName == null || rankName.length() == 0)) {
         ParamsKt.putString(this, "rankName", rankName);
      }

      return this;
   }

   public final TagRankRequest withTagId(String tagId) {
      if (!(tagId == null || tagId.length() == 0)) {
         ParamsKt.putString(this, "tagId", tagId);
      }

      return this;
   }
}
