package app.personal

import androidx.fragment.app.Fragment
import app.user.login.LoginPage
import com.dz.business.base.data.bean.UserInfo
import com.dz.business.personal.ui.PersonalFragment
import com.dz.business.personal.util.UserInfoUtil

/** The personal module's LoginPage: the personal tab's fragment, and the user info the server hands back (after an expired token) kept and shown. */
class LoginPageImpl : LoginPage {
    override fun getLoginFragment(): Fragment = PersonalFragment()

    override fun showUserInfo(userInfo: UserInfo) {
        UserInfoUtil.saveUserInfo(userInfo)
    }
}
