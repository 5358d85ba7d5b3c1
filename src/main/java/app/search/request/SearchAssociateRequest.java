/*
 * Request for associate search results that carries a keyword parameter and expects an
 * HttpResponseModel wrapping SearchAssociateBean.
 */
package app.search.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.search.data.SearchAssociateBean;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SearchAssociateRequest
        extends BaseDataRequest<HttpResponseModel<SearchAssociateBean>> {
    public final SearchAssociateRequest withKeyWord(String value) {
        // A null keyword throws here, before anything is stored.
        Intrinsics.checkNotNullParameter(value, "keyWord");
        ParamsKt.putString(this, "keyWord", value);
        return this;
    }
}
