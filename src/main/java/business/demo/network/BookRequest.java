/*
 * Request for a single book's data, keyed by book id.
 */
package business.demo.network;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.demo.data.BookBean;

import kotlin.jvm.internal.Intrinsics;

public final class BookRequest extends BaseDataRequest<HttpResponseModel<BookBean>> {
    /**
     * Fails on a null id. Otherwise it stores the id as the bookId parameter and returns itself
     * for chaining.
     */
    public final BookRequest setBookId(String bookId) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        ParamsKt.putString(this, "bookId", bookId);
        return this;
    }
}
