package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.VoiceListConf;

import g.Metadata;
import g.y.c.Intrinsics;

/**
 * Lists voices for a book; both ids are always sent as strings.
 */
@Metadata
public final class VoiceListRequest extends BaseDataRequest<HttpResponseModel<VoiceListConf>> {
    public final VoiceListRequest withParams(String bookId, String speechId) {
        Intrinsics.e(bookId, "bookId");
        Intrinsics.e(speechId, "speechId");
        ParamsKt.putString(this, "bookId", bookId);
        ParamsKt.putString(this, "speechId", speechId);
        return this;
    }
}
