/*
 * Builds a shelf-status request carrying only the book id, which must be non-null; withBookId
 * returns this so the call can be chained.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.GetAddShelfStatusBean;

import kotlin.jvm.internal.Intrinsics;

public final class GetAddShelfStatusRequest extends BaseDataRequest<HttpResponseModel<GetAddShelfStatusBean>> {
    public final GetAddShelfStatusRequest withBookId(String bookId) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        ParamsKt.putString(this, "bookId", bookId);
        return this;
    }
}
