package app.user.login;

import com.dz.business.base.personal.data.ExitLoginBean;
import com.dz.foundation.network.requester.RequestException;

/**
 * Receives the outcome of a logout request, either ExitLoginBean data or a RequestException.
 */
public interface ExitLoginCallback {

    /**
     * * 退出登录成功
     *
     * @param bean 退出登录数据
     */
    void onExitLogin(ExitLoginBean bean);

    /**
     * * 退出登录时遇到错误
     *
     * @param exception 异常
     */
    void onError(RequestException exception);
}
