package app.personal.request;

import app.domain.BaseDataRequest;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.RechargeRecords;

/**
 * 充值记录数据请求
 */
public final class RechargeRecordsRequest extends BaseDataRequest<HttpResponseModel<RechargeRecords>> {

}
