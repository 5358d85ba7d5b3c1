/*
 * Declares the startup init API, whose one request is bound to API code 1001, and gets its
 * implementation from NetworkManager.
 */
package lib.core.business.splash.network;

import app.network.ApiProvider;
import app.network.NetworkManager;
import app.network.annotation.ApiCode;

/**
 * 启动初始化接口
 */
public interface PushManager extends ApiProvider {

    static PushManager get() {
        return NetworkManager.INSTANCE.createApi(PushManager.class);
    }

    /**
     * 启动初始化：用户、配置、归因与广告配置
     */
    @ApiCode("1001")
    InitRequest createRequest();
}
