/*
 * Builds an order-confirm request from five arguments, each required to be non-null and each sent
 * as a string parameter; withParams returns this for chaining.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.BatchOrderConfirmBean;

import kotlin.jvm.internal.Intrinsics;

public final class BatchOrderConfirmRequest extends BaseDataRequest<HttpResponseModel<BatchOrderConfirmBean>> {
    public final BatchOrderConfirmRequest withParams(String bookId, String chapterId, String id, String verifyParam, String bookSource) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(verifyParam, "verifyParam");
        Intrinsics.checkNotNullParameter(bookSource, "bookSource");
        // No argument is checked for emptiness, so an empty string is still sent.
        ParamsKt.putString(this, "bookId", bookId);
        ParamsKt.putString(this, "chapterId", chapterId);
        ParamsKt.putString(this, "id", id);
        ParamsKt.putString(this, "verifyParam", verifyParam);
        // bookSource goes out under the key "source"; the other four keys match their argument
        // names.
        ParamsKt.putString(this, "source", bookSource);
        return this;
    }
}
