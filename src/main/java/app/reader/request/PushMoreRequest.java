/*
 * Builds a request carrying a book id plus whether the application is currently allowed to show
 * notifications.
 */
package app.reader.request;

import app.device.NotificationHelper;
import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.PushMoreBean;
import com.dz.foundation.base.module.AppModule;

import kotlin.jvm.internal.Intrinsics;

public final class PushMoreRequest extends BaseDataRequest<HttpResponseModel<PushMoreBean>> {
    public final PushMoreRequest withBookId(String bookId) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        ParamsKt.putString(this, "bookId", bookId);
        NotificationHelper notificationHelper = NotificationHelper.INSTANCE;
        AppModule appModule = AppModule.INSTANCE;
        // The permission is read when withBookId runs: allowed gives 1, otherwise 2. The value
        // sent is the one read at that moment.
        ParamsKt.putInt(this, "push", notificationHelper.isNotificationAllowed(appModule.getApplication()) ? 1 : 2);
        return this;
    }
}
