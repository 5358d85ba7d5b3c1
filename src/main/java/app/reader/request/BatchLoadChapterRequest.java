/*
 * Builds a batch chapter-load request from a book id and an optional starting chapter id,
 * returning itself so calls can chain.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.BatchLoadChapterData;

import kotlin.jvm.internal.Intrinsics;

public final class BatchLoadChapterRequest extends BaseDataRequest<HttpResponseModel<BatchLoadChapterData>> {
    public final BatchLoadChapterRequest withParams(String bookId, String chapterId) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        ParamsKt.putString(this, "bookId", bookId);
        // An empty chapterId is left out entirely rather than sent as an empty value.
        if (chapterId.length() > 0) {
            ParamsKt.putString(this, "chapterId", chapterId);
        }
        return this;
    }
}
