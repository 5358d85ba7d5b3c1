/*
 * Builds the request sent on leaving the reader. Two chainable calls fill it, each adding one
 * required non-null string: the book id and the chapter id.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.ExitReaderUploadResult;

import kotlin.jvm.internal.Intrinsics;

public final class ExitReaderUploadRequest extends BaseDataRequest<HttpResponseModel<ExitReaderUploadResult>> {
    public final ExitReaderUploadRequest withBookId(String bookId) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        ParamsKt.putString(this, "bookId", bookId);
        return this;
    }

    /**
     * Returns this, so withBookId(...).withChapterId(...) fills both keys in one expression.
     */
    public final ExitReaderUploadRequest withChapterId(String chapterId) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        ParamsKt.putString(this, "chapterId", chapterId);
        return this;
    }
}
