package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.BatchOrderBean;

import g.Metadata;
import g.y.c.Intrinsics;

/**
 * Requests batch order details for one chapter of a book.
 */
@Metadata
public final class BatchOrderRequest extends BaseDataRequest<HttpResponseModel<BatchOrderBean>> {
    /**
     * Both keys are always sent; returns this for chaining.
     */
    public final BatchOrderRequest withParams(String bookId, String chapterId) {
        Intrinsics.e(bookId, "bookId");
        Intrinsics.e(chapterId, "chapterId");
        ParamsKt.putString(this, "bookId", bookId);
        ParamsKt.putString(this, "chapterId", chapterId);
        return this;
    }
}
