/*
 * Chainable request for StoreData carrying channelId, a needChannel flag and an optional sex
 * preference.
 */
package store.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.store.data.StoreData;

import app.domain.BaseDataRequest;
import app.kv.data.BaseKv;
import app.params.ParamsKt;

public final class StoreRequest extends BaseDataRequest<HttpResponseModel<StoreData>> {
   public final StoreRequest withChannelId(String channelId) {
      // Unlike ChannelRequest, the id is passed on without a null or empty check.
      ParamsKt.putString(this, "channelId", channelId);
      return this;
   }

   public final StoreRequest withNeedChannel(boolean needChannel) {
      ParamsKt.putString(this, "needChannel", needChannel ? "1" : "0");
      return this;
   }

   public final StoreRequest withSex() {
      int sex = BaseKv.INSTANCE.getPersonReadPref();
      // Only preferences 1 and 2 are sent, as an int.
      if (sex == 1 || sex == 2) {
         ParamsKt.putInt(this, "sex", sex);
      }

      return this;
   }
}
