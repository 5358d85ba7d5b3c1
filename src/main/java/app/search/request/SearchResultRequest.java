/*
 * Builds the search result request. Each with-method writes one named parameter and returns the
 * same instance, so calls chain, e.g. withKeyWord(k).withPage(2).withType(t).
 */
package app.search.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.search.data.SearchResultBean;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultRequest
        extends BaseDataRequest<HttpResponseModel<SearchResultBean>> {
    public final SearchResultRequest withKeyWord(String value) {
        // A null keyword throws before the parameter is written.
        Intrinsics.checkNotNullParameter(value, "keyWord");
        ParamsKt.putString(this, "keyWord", value);
        return this;
    }

    public final SearchResultRequest withPage(int value) {
        // The page value is sent as given; no range is checked here.
        ParamsKt.putInt(this, "page", value);
        return this;
    }

    public final SearchResultRequest withType(int value) {
        ParamsKt.putInt(this, "type", value);
        return this;
    }
}
