package app.personal.request;

import app.domain.BaseDataRequest;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.PersonalUserInfoBean;

/**
 * 用户信息数据请求
 */
public final class UserInfoRequest extends BaseDataRequest<HttpResponseModel<PersonalUserInfoBean>> {

}
