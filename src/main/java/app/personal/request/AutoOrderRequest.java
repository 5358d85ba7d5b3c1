/*
 * Typed request whose response wraps an AutoOrderBean; it adds no parameters of its own.
 */
package app.personal.request;

import app.domain.BaseDataRequest;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.AutoOrderBean;

public final class AutoOrderRequest extends BaseDataRequest<HttpResponseModel<AutoOrderBean>> {

}
