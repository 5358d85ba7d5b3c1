/*
 * Turns auto-subscribe on or off for a book: withBookId stores the bookId and converts the boolean
 * into the numeric type the request carries, using toOperateType.
 */
package app.personal.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.OperateAutoOrderBean;

/**
 * 操作自动订阅请求
 */
public final class OperateAutoOrderRequest
        extends BaseDataRequest<HttpResponseModel<OperateAutoOrderBean>> {
    /**
     * 设置bookId及操作类型
     */
    public final OperateAutoOrderRequest withBookId(String bookId, boolean enable) {
        ParamsKt.putString(this, "bookId", bookId);
        int type = toOperateType(enable);
        ParamsKt.putInt(this, "type", type);
        return this;
    }

    /**
     * The mapping is inverted: enable true gives 0 and false gives 1, so switching auto-subscribe
     * on sends type 0.
     */
    public final int toOperateType(boolean enable) {
        int type;
        if (enable) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }
}
