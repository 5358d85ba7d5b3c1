/*
 * Builds the book detail request by storing bookId, chapterId and source as string params; each
 * setter rejects null and returns this so calls chain.
 */
package app.bookdetail.api;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.bookdetail.data.BookDetailData;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import kotlin.jvm.internal.Intrinsics;

public final class BookDetailRequest extends BaseDataRequest<HttpResponseModel<BookDetailData>> {
    public final BookDetailRequest setBookId(String bookId) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        // Example: setBookId("12").setChapterId("3") leaves both bookId and chapterId params on
        // the same request object.
        ParamsKt.putString(this, "bookId", bookId);
        return this;
    }

    public final BookDetailRequest setChapterId(String chapterId) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        ParamsKt.putString(this, "chapterId", chapterId);
        return this;
    }

    public final BookDetailRequest setSource(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        ParamsKt.putString(this, "source", source);
        return this;
    }
}
