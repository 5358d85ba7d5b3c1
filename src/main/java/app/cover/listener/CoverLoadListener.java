package app.cover.listener;

import com.dz.foundation.network.requester.RequestException;

import app.base.component.event.NetworkCallback;

/**
 * 封面加载状态监听器接口
 */
public interface CoverLoadListener extends NetworkCallback {
    /**
     * 显示加载状态
     */
    void showLoading();

    /**
     * 设置封面显示状态
     *
     * @param visible 是否显示
     */
    void setCoverVisible(boolean visible);

    /**
     * 加载错误处理
     *
     * @param error     请求异常
     * @param isTracked 附加的状态标志
     */
    void onLoadError(RequestException error, boolean isTracked);
}
