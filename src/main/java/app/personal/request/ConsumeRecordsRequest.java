package app.personal.request;

import app.domain.BaseDataRequest;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.KdConsumeRecordsBean;

/**
 * 消费记录请求实体
 */
public final class ConsumeRecordsRequest extends BaseDataRequest<HttpResponseModel<KdConsumeRecordsBean>> {
}
