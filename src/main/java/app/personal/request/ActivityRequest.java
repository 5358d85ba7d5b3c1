package app.personal.request;

import app.domain.BaseDataRequest;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.ActivityBean;

/**
 * 获取活动数据请求
 */
public final class ActivityRequest extends BaseDataRequest<HttpResponseModel<ActivityBean>> {
}
