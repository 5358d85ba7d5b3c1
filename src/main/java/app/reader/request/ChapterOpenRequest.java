package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.ChapterOpenBean;

import g.Metadata;
import g.y.c.Intrinsics;

/**
 * Opens one chapter of a book.
 */
@Metadata
public final class ChapterOpenRequest extends BaseDataRequest<HttpResponseModel<ChapterOpenBean>> {
    public final ChapterOpenRequest withParams(String bookId, String chapterId, String ver, int isOrderPage) {
        Intrinsics.e(bookId, "bookId");
        Intrinsics.e(chapterId, "chapterId");
        ParamsKt.putString(this, "bookId", bookId);
        ParamsKt.putString(this, "chapterId", chapterId);
        // A null ver is sent as an empty string, so the key is always present.
        ParamsKt.putString(this, "ver", ver == null ? "" : ver);
        ParamsKt.putInt(this, "isOrderPage", isOrderPage);
        return this;
    }
}
