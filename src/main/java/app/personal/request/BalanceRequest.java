package app.personal.request;

import app.domain.BaseDataRequest;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.BalanceBean;

/**
 * 账户余额数据请求
 */
public final class BalanceRequest extends BaseDataRequest<HttpResponseModel<BalanceBean>> {

}
