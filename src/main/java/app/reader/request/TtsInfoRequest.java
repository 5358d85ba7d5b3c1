package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.TtsInfo;

import g.Metadata;
import g.y.c.Intrinsics;

/**
 * Fetches text-to-speech info for one chapter, sending both ids as longs.
 */
@Metadata
public final class TtsInfoRequest extends BaseDataRequest<HttpResponseModel<TtsInfo>> {
    public final TtsInfoRequest withParams(long bookId, long chapterId, String orderSecretKey, String tone) {
        Intrinsics.e(orderSecretKey, "orderSecretKey");
        Intrinsics.e(tone, "tone");
        ParamsKt.putLong(this, "bookId", bookId);
        ParamsKt.putLong(this, "chapterId", chapterId);
        ParamsKt.putString(this, "orderSecretKey", orderSecretKey);
        ParamsKt.putString(this, "tone", tone);
        return this;
    }
}
