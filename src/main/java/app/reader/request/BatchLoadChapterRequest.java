package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.BatchLoadChapterData;

import g.Metadata;
import g.y.c.Intrinsics;

/**
 * Loads a batch of chapters for a book.
 */
@Metadata
public final class BatchLoadChapterRequest extends BaseDataRequest<HttpResponseModel<BatchLoadChapterData>> {
    public final BatchLoadChapterRequest withParams(String bookId, String chapterId) {
        Intrinsics.e(bookId, "bookId");
        Intrinsics.e(chapterId, "chapterId");
        ParamsKt.putString(this, "bookId", bookId);
        // An empty chapterId leaves the key out; the book id is always sent.
        if (chapterId.length() > 0) {
            ParamsKt.putString(this, "chapterId", chapterId);
        }
        return this;
    }
}
