/*
 * Builds a voice-list request from a book id and a speech id, both required to be non-null and
 * both always sent; withParams returns this for chaining.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.VoiceListConf;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceListRequest extends BaseDataRequest<HttpResponseModel<VoiceListConf>> {
    public final VoiceListRequest withParams(String bookId, String speechId) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        Intrinsics.checkNotNullParameter(speechId, "speechId");
        ParamsKt.putString(this, "bookId", bookId);
        ParamsKt.putString(this, "speechId", speechId);
        return this;
    }
}
