/*
 * Builds a chapter-open request: bookId and chapterId must be non-null, ver may be null, and
 * isOrderPage is passed through unchanged.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.ChapterOpenBean;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterOpenRequest extends BaseDataRequest<HttpResponseModel<ChapterOpenBean>> {
    public final ChapterOpenRequest withParams(String bookId, String chapterId, String ver, int isOrderPage) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        ParamsKt.putString(this, "bookId", bookId);
        ParamsKt.putString(this, "chapterId", chapterId);
        // A null ver is sent as an empty string, so the ver key is always present.
        ParamsKt.putString(this, "ver", ver == null ? "" : ver);
        ParamsKt.putInt(this, "isOrderPage", isOrderPage);
        return this;
    }
}
