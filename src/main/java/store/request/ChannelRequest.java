/*
 * Request for StoreData with a chainable withChannelId setter that returns this request.
 */
package store.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.store.data.StoreData;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

public final class ChannelRequest extends BaseDataRequest<HttpResponseModel<StoreData>> {
   public final ChannelRequest withChannelId(String channelId) {
      // Skips null and empty ids, so no channelId key is put for them.
      if (!(channelId == null || channelId.length() == 0)) {
         ParamsKt.putString(this, "channelId", channelId);
      }

      return this;
   }
}
