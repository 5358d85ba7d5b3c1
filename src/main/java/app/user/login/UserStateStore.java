/*
 * Declares the user's observable login and account state and fetches the store from
 * ComponentRegistry. That state covers the login flag, token and type, basic and detailed info,
 * status, balance, unread count and auto-login.
 */
package app.user.login;

import com.dz.business.base.data.bean.UserInfo;

import app.component.ComponentLookup;
import app.component.ComponentRegistry;
import app.component.LiveValue;

public interface UserStateStore extends ComponentLookup {
    Companion companion = Companion.instance;

    static UserStateStore get() {
        return companion.createStore();
    }

    /**
     * This static createStore is distinct from Companion.createStore; it delegates to get(), which
     * calls the Companion method, so the two never call each other in a loop.
     */
    static UserStateStore createStore() {
        return get();
    }

    static UserStateStore getInstance() {
        return get();
    }

    /**
     * * 是否已登录
     */
    LiveValue<Boolean> observeLoggedIn();

    /**
     * * 登录 token
     */
    LiveValue<String> observeToken();

    /**
     * * 登录类型
     */
    LiveValue<Integer> observeLoginType();

    /**
     * * 用户基础信息
     */
    LiveValue<UserInfo> observeUserInfo();

    /**
     * * 用户状态
     */
    LiveValue<Integer> observeStatus();

    /**
     * * 用户详细信息
     */
    LiveValue<UserInfo> observeProfile();


    /**
     * * 余额
     */
    LiveValue<Integer> observeBalance();

    /**
     * * 未读消息数
     */
    LiveValue<Integer> observeUnreadCount();

    /**
     * * 自动登录
     */
    LiveValue<Boolean> observeAutoLogin();

    static final class Companion {

        public static final Companion instance = new Companion();

        /**
         * Runs a ComponentRegistry lookup on each call; none of the three static accessors caches
         * the result.
         */
        public UserStateStore createStore() {
            return (UserStateStore) ComponentRegistry.of(UserStateStore.class);
        }
    }
}
