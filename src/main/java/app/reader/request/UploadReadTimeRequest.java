/*
 * Builds a reading-time upload through three chainable calls, each adding one parameter: the book
 * id, the chapter id and a count of seconds.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.UploadReadTimeResult;

import kotlin.jvm.internal.Intrinsics;

public final class UploadReadTimeRequest extends BaseDataRequest<HttpResponseModel<UploadReadTimeResult>> {
    public final UploadReadTimeRequest withBookId(String bookId) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        ParamsKt.putString(this, "bookId", bookId);
        return this;
    }

    /**
     * Both id setters reject null but accept empty strings.
     */
    public final UploadReadTimeRequest withChapterId(String chapterId) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        ParamsKt.putString(this, "chapterId", chapterId);
        return this;
    }

    /**
     * readSeconds is sent as given; zero or negative values are not filtered here.
     */
    public final UploadReadTimeRequest withReadSeconds(int readSeconds) {
        ParamsKt.putInt(this, "readSeconds", readSeconds);
        return this;
    }
}
