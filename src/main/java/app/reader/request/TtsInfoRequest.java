/*
 * Builds a TtsInfo request from numeric book and chapter ids plus an order key and a tone, both of
 * which must be non-null.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.TtsInfo;

import kotlin.jvm.internal.Intrinsics;

public final class TtsInfoRequest extends BaseDataRequest<HttpResponseModel<TtsInfo>> {
    public final TtsInfoRequest withParams(long bookId, long chapterId, String orderSecretKey, String tone) {
        Intrinsics.checkNotNullParameter(orderSecretKey, "orderSecretKey");
        Intrinsics.checkNotNullParameter(tone, "tone");
        // Unlike the other requests here, the ids are put as long values, so a caller holding
        // string ids must convert them first.
        ParamsKt.putLong(this, "bookId", bookId);
        ParamsKt.putLong(this, "chapterId", chapterId);
        ParamsKt.putString(this, "orderSecretKey", orderSecretKey);
        ParamsKt.putString(this, "tone", tone);
        return this;
    }
}
