/*
 * Welfare widget book request adding no parameters of its own; responses carry
 * WelfareWidgetBookData.
 */
package app.welfare.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.welfare.data.WelfareWidgetBookData;

import app.domain.BaseDataRequest;

public final class WelfareBookRequest extends BaseDataRequest<HttpResponseModel<WelfareWidgetBookData>> {
}
