package app.user.login.verify;

import app.router.Routable;

/**
 * * 验证码验证结果的回调
 */
public interface VerifyPageListener extends Routable {

    /**
     * * 返回结果
     *
     * @param code    返回结果（代码）
     * @param message 返回结果（消息）
     */
    void showMessage(int code, String message);

    /**
     * * 刷新数据
     */
    void refresh();
}
