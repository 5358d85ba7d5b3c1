/*
 * Request for the home dialog information. It carries launch-time state read from local storage
 * and the notification permission state.
 */
package business.main.network;

import app.device.NotificationHelper;
import app.domain.BaseDataRequest;
import app.kv.data.BaseKv;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.main.data.HomeDialogInfoBean;
import com.dz.foundation.base.module.AppModule;

/**
 * 获取首页弹窗信息
 *
 */
public final class HomeDialogRequest extends BaseDataRequest<HttpResponseModel<HomeDialogInfoBean>> {


    /**
     * 启动时传递参数
     * 访问青少年模式的时间 	lastYongModelTime	时间戳
     * 访问隐私协议的时间	 lastPrivacyProtocolTime	时间戳
     * 获取通知权限状态  	push	1允许2禁止
     */
    public final HomeDialogRequest setLaunchInfo() {
        BaseKv baseKv = BaseKv.INSTANCE;
        // Timestamps are sent only when they are positive, so a stored 0 leaves the parameter out.
        if (baseKv.getLastYongModelTime() > 0L) {
            ParamsKt.putLong(this, "lastYongModelTime", baseKv.getLastYongModelTime());
        }

        if (baseKv.getLastPrivacyProtocolTime() > 0L) {
            ParamsKt.putLong(this, "lastPrivacyProtocolTime", baseKv.getLastPrivacyProtocolTime());
        }

        // push is 1 when notifications are allowed for the application and 2 otherwise.
        ParamsKt.putInt(this, "push", NotificationHelper.INSTANCE.isNotificationAllowed(AppModule.INSTANCE.getApplication()) ? 1 : 2);
        return this;
    }

}
