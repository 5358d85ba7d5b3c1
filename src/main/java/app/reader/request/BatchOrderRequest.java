/*
 * Builds a batch-order request from a book id and a chapter id, both required to be non-null and
 * both always sent, even when empty; withParams returns this so calls can chain.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.BatchOrderBean;

import kotlin.jvm.internal.Intrinsics;

public final class BatchOrderRequest extends BaseDataRequest<HttpResponseModel<BatchOrderBean>> {
    public final BatchOrderRequest withParams(String bookId, String chapterId) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        ParamsKt.putString(this, "bookId", bookId);
        ParamsKt.putString(this, "chapterId", chapterId);
        return this;
    }
}
