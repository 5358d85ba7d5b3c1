/*
 * Copies the fields of a PayInfo into the parameters of a pay-order request and returns the
 * request for chaining. A null PayInfo adds no parameters, and the request still goes back to the
 * caller unchanged.
 */
package app.recharge.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.recharge.data.bean.PayInfo;
import com.dz.platform.pay.base.data.OrderInfo;

import java.util.Map;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

public final class PayOrderRequest extends BaseDataRequest<HttpResponseModel<OrderInfo>> {
    public final PayOrderRequest withPayInfo(PayInfo payMoneyBean) {
        // Apart from sourceExtend, each field is put without a null check on its getter.
        if (payMoneyBean != null) {
            ParamsKt.putString(this, "id", payMoneyBean.getId());
            ParamsKt.putString(this, "descId", payMoneyBean.getDescId());
            ParamsKt.putString(this, "source", payMoneyBean.getSource());
            Map<String, Object> sourceExtend = payMoneyBean.getSourceExtend();
            // sourceExtend is added only when present, so a missing map leaves the key out instead
            // of sending an empty value.
            if (sourceExtend != null) {
                ParamsKt.putMap(this, "sourceExtend", sourceExtend);
            }
            ParamsKt.putString(this, "sourceInfo", payMoneyBean.getSourceInfo());
            // sourceType is an int, so it is always sent once a PayInfo is given.
            ParamsKt.putInt(this, "sourceType", payMoneyBean.getSourceType());
            ParamsKt.putString(this, "verifyParam", payMoneyBean.getVerifyParam());
            ParamsKt.putString(this, "yhqId", payMoneyBean.getYhqId());
        }
        return this;
    }
}
