/*
 * Builds a rating request from a book id and an int score. The score is sent as given with no
 * range check, and withParams returns this.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.ScoreBean;

import kotlin.jvm.internal.Intrinsics;

public final class ScoreRequest extends BaseDataRequest<HttpResponseModel<ScoreBean>> {
    public final ScoreRequest withParams(String bookId, int score) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        ParamsKt.putString(this, "bookId", bookId);
        ParamsKt.putInt(this, "score", score);
        return this;
    }
}
