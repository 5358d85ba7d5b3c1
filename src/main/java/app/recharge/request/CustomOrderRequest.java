/*
 * Request that sends an order number together with a push flag, which reports whether the
 * application may show notifications when the request is built.
 */
package app.recharge.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.recharge.data.bean.CustomOrderResult;
import com.dz.foundation.base.module.AppModule;

import app.device.NotificationHelper;
import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import kotlin.jvm.internal.Intrinsics;

public final class CustomOrderRequest extends BaseDataRequest<HttpResponseModel<CustomOrderResult>> {
    public final CustomOrderRequest withOrderNum(String orderNum) {
        // orderNum must be non-null; the Kotlin check throws on null.
        Intrinsics.checkNotNullParameter(orderNum, "orderNum");
        ParamsKt.putString(this, "orderNum", orderNum);
        NotificationHelper helper = NotificationHelper.INSTANCE;
        AppModule appModule = AppModule.INSTANCE;
        // push is 1 when notifications are allowed for the application and 2 otherwise, and it is
        // evaluated each time withOrderNum runs.
        ParamsKt.putInt(this, "push", helper.isNotificationAllowed(appModule.getApplication()) ? 1 : 2);
        return this;
    }
}
