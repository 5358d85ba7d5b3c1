/*
 * Exposes the login fragment and a user-info handler through one implementation taken from
 * ServiceRegistry.
 */
package app.user.login;

import androidx.fragment.app.Fragment;

import com.dz.business.base.data.bean.UserInfo;

import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;

/**
 * * 用来展示登录界面
 * 
 * * 用来控制用户相关控制的页面
 */
public interface LoginPage extends BaseMarker {
    Companion companion = Companion.instance;

    /**
     * * Fragment 子类对象
     */
    Fragment getLoginFragment();

    /**
     * 用户信息处理
     */
    void showUserInfo(UserInfo userInfo);

    static final class Companion {

        public static final Companion instance = new Companion();

        /**
         * Looked up once, at Companion's class initialization; getPage() returns this cached
         * reference from then on.
         */
        public static final LoginPage page = (LoginPage) ServiceRegistry.getService(LoginPage.class);

        public LoginPage getPage() {
            return page;
        }
    }
}
