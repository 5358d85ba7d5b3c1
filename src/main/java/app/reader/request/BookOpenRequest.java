/*
 * Builds a book-open request from a book id, a source and whether the book was opened from a
 * widget. setParams is an alias that delegates to withParams.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.BookOpenBean;

import kotlin.jvm.internal.Intrinsics;

public final class BookOpenRequest extends BaseDataRequest<HttpResponseModel<BookOpenBean>> {
    public final BookOpenRequest withParams(String bookId, String source, boolean fromWidget) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        Intrinsics.checkNotNullParameter(source, "source");
        ParamsKt.putString(this, "bookId", bookId);
        ParamsKt.putString(this, "source", source);
        // The flag is sent as an int: true gives 1 and false gives 2, never 0.
        ParamsKt.putInt(this, "widget", fromWidget ? 1 : 2);
        return this;
    }

    public final BookOpenRequest setParams(String bookId, String source, boolean fromWidget) {
        return withParams(bookId, source, fromWidget);
    }
}
