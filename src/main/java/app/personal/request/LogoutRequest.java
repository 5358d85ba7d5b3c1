package app.personal.request;

import app.domain.BaseDataRequest;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.LogoutStatus;

/**
 * 注销账号数据请求
 */
public final class LogoutRequest extends BaseDataRequest<HttpResponseModel<LogoutStatus>> {

}
