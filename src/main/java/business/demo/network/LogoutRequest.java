package business.demo.network;

import app.domain.BaseDataRequest;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.demo.data.LogoutStatus;

/**
 * 注销账户
 */
public final class LogoutRequest extends BaseDataRequest<HttpResponseModel<LogoutStatus>> {
}
