/*
 * Chainable request for StoreData that adds channel, channel-flag, personalization and
 * reading-preference parameters; each with method returns this same request.
 */
package store.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.store.data.StoreData;

import app.domain.BaseDataRequest;
import app.kv.data.BaseKv;
import app.params.ParamsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalStoreRequest extends BaseDataRequest<HttpResponseModel<StoreData>> {
   public final PersonalStoreRequest withChannelId(String channelId) {
      ParamsKt.putString(this, "channelId", channelId);
      return this;
   }

   public final PersonalStoreRequest withNeedChannel(boolean needChannel) {
      // The boolean is sent as the string 1 or 0.
      ParamsKt.putString(this, "needChannel", needChannel ? "1" : "0");
      return this;
   }

   public final PersonalStoreRequest withPersonalize() {
      // Only a stored default of exactly "1" gives on; any other value, null included, gives off.
      ParamsKt.putString(this, "personalize", Intrinsics.areEqual(BaseKv.INSTANCE.getPersonalizeDefault(), "1") ? "on" : "off");
      return this;
   }

   public final PersonalStoreRequest withSex() {
      int sex = BaseKv.INSTANCE.getPersonReadPref();
      // Other stored values, such as 0, leave sex unset.
      if (sex == 1 || sex == 2) {
         ParamsKt.putInt(this, "sex", sex);
      }

      return this;
   }
}
