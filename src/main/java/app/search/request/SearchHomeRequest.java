/*
 * Typed request whose response parses as HttpResponseModel wrapping SearchHomeBean; it adds no
 * parameters of its own.
 */
package app.search.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.search.data.SearchHomeBean;

import app.domain.BaseDataRequest;

public final class SearchHomeRequest extends BaseDataRequest<HttpResponseModel<SearchHomeBean>> {
}
