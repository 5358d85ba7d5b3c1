package app.personal.request;

import app.domain.BaseDataRequest;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.KdObtainRecordsBean;

/**
 * 获得记录请求实体
 */
public final class ObtainRecordsRequest extends BaseDataRequest<HttpResponseModel<KdObtainRecordsBean>> {
}
