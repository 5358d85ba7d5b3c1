package app.splash.init;

import com.dz.business.base.splash.data.InitBean;
import com.dz.foundation.network.requester.RequestException;

/**
 * Receives the outcome of startInit, either InitBean data or a RequestException.
 */
public interface InitCallback {
    /**
     * * 初始化成功
     *
     * @param bean 初始化数据
     */
    void onInitSuccess(InitBean bean);

    /**
     * * 初始化时遇到错误
     *
     * @param exception 异常
     */
    void onError(RequestException exception);
}
