/*
 * Request that reports a click on an operation-slot activity entry.
 */
package business.main.network;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.main.data.ActivityClickBean;

/**
 * 活动点击接口
 */
public final class ActivityClickRequest extends BaseDataRequest<HttpResponseModel<ActivityClickBean>> {

    /**
     * @param operateId 点击的活动入口的运营位id
     * @param activityId 运营位活动id，为空时不传
     * @param type 类型
     */
    public final ActivityClickRequest setActivityParams(String operateId,
                                                        String activityId,
                                                        int type) {
        // operateId is sent when it is non-null, activityId only when it is non-empty, and type
        // always. For example, ("7", "", 1) sends operateId=7 and type=1.
        if (operateId != null) {
            ParamsKt.putString(this, "operateId", operateId);
        }

        if (activityId != null && activityId.length() != 0) {
            ParamsKt.putString(this, "activityId", activityId);
        }

        ParamsKt.putInt(this, "type", type);
        return this;
    }
}
