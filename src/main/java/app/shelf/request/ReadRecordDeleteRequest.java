/*
 * Request that sends a list of book ids under bookIdList and expects an HttpResponseModel wrapping
 * ReadRecordDeleteBean.
 */
package app.shelf.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.shelf.data.ReadRecordDeleteBean;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReadRecordDeleteRequest
        extends BaseDataRequest<HttpResponseModel<ReadRecordDeleteBean>> {
    public final ReadRecordDeleteRequest withBookIdList(List<String> value) {
        // A null list throws; an empty list is still sent as given.
        Intrinsics.checkNotNullParameter(value, "bookIdList");
        ParamsKt.putList(this, "bookIdList", value);
        return this;
    }
}
