package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.ExitReaderUploadResult;

import g.Metadata;
import g.y.c.Intrinsics;

/**
 * Reports leaving the reader. Each setter adds only its own key, so calls can come in any order.
 */
@Metadata
public final class ExitReaderUploadRequest extends BaseDataRequest<HttpResponseModel<ExitReaderUploadResult>> {
    public final ExitReaderUploadRequest withBookId(String bookId) {
        Intrinsics.e(bookId, "bookId");
        ParamsKt.putString(this, "bookId", bookId);
        return this;
    }

    public final ExitReaderUploadRequest withChapterId(String chapterId) {
        Intrinsics.e(chapterId, "chapterId");
        ParamsKt.putString(this, "chapterId", chapterId);
        return this;
    }
}
