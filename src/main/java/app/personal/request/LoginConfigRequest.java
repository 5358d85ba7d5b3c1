package app.personal.request;

import app.domain.BaseDataRequest;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.LoginConfigBean;

/**
 * 获取登录配置
 */
public final class LoginConfigRequest extends BaseDataRequest<HttpResponseModel<LoginConfigBean>> {
}
