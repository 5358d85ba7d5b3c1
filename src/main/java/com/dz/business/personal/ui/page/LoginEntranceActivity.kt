/*
 * Acts as the login entry point. It fetches the available login modes, then either opens the
 * Shanyan one-key authorization page or starts the main login page, and finishes itself on its
 * next resume. When the one-key page is used, the entry point builds that page's configuration
 * with three custom views: a privacy tip, a bottom panel for the other login modes and a loading
 * spinner. An application-wide lifecycle listener watches for the SDK's authorization activity, so
 * it can insert the spinner into that page and reset consent state whenever the page comes back.
 * SDK callbacks, the view model's status delegate and handleLoginAction share the loginState,
 * loadingView and consent flags to decide when the spinner shows and where the flow goes next.
 */
package com.dz.business.personal.ui.page

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.common.util.ConfigStore
import app.device.Logger
import app.domain.PageUrls
import app.login.auth.OperatorAuthHelper
import app.login.shanyan.ShanyanLogin
import app.personal.data.PersonalKV
import app.personal.request.LoginConfigRequest
import app.toast.ToastUtils
import app.device.DimensionUtils
import app.user.login.UserStateStore
import app.user.login.verify.VerifyPageListener
import com.chuanglan.shanyan_sdk.tool.c
import com.chuanglan.shanyan_sdk.view.CmccLoginActivity
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import com.dz.business.base.bcommon.BCommonMR
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.personal.data.LoginModeBean
import com.dz.business.base.web.WebMR
import com.dz.business.personal.R
import com.dz.business.personal.data.OperatorInfoBean
import com.dz.business.personal.data.ShanYanTokenBean
import com.dz.business.personal.databinding.PersonalLoginOnekeyBinding
import com.dz.business.personal.ui.component.LoginPanelComp
import com.dz.business.personal.vm.LoginEntranceVM
import com.dz.business.personal.vm.LoginMainVM
import com.dz.business.personal.vm.LoginModeVM
import com.google.gson.Gson
import router.Router

/**
 * 登录总入口
 */
class LoginEntranceActivity : LoginBaseActivity<PersonalLoginOnekeyBinding, LoginEntranceVM>() {

    companion object {
        //登录状态: 0-其他; 1-微信授权ing; 4-一键登录中
        private const val LOGIN_NONE = 0
        private const val LOGIN_WECHART = 1
        private const val LOGIN_ONEKEY = 4

        //登录方式
        private const val LOGIN_MODE_ONE_KEY = 4
        /**
         * Fallback mode added when no login modes were fetched; because 5 differs from
         * LOGIN_MODE_ONE_KEY (4), the fallback sends the user to the main login page.
         */
        private const val LOGIN_TYPE_DEFAULT = 5
        /**
         * Passed as logInType to the account-binding page after a successful one-key login.
         */
        private const val LOGIN_TYPE_ONKEY = 4

        //登录结果
        private const val FLAG_ACTION_ERROR = 2
        private const val FLAG_ACTION_DISMISS = 3
        private const val FLAG_ACTION_SUCCESS = 6
    }

    //隐私勾选框已勾选
    private var loggedIn: Boolean = false
    /**
     * Set only when the SDK reports code 1000 for opening the authorization page; from then on,
     * delegate status changes only drive the spinner instead of the page's own status component.
     */
    private var authSucceeded = false

    //隐私协议提示
    private var privacyTipView: View? = null

    //转圈圈
    private var loadingView: View? = null

    //登录&相关操作
    private var bottomLoginPanel: LoginPanelComp? = null

    /**
     * Kept so onDestroy can abort the login-mode request if it is still pending.
     */
    private var request: LoginConfigRequest? = null
    /**
     * Taken from the SDK's authorization activity; the policy dialog's confirm handler clicks it
     * again to continue the one-key login.
     */
    private var oneKeyButton: Button? = null

    //授权页恢复显示时是否隐藏loading
    private var resumeFromAuth: Boolean = true

    //已拉起登录页
    private var loginLaunched: Boolean = false

    //阅读协议勾选
    private var policyAgreed: Boolean = false

    /**
     * Compared only in initPageComponent, where state 3 shows the spinner only while this equals
     * LOGIN_ONEKEY.
     */
    private var loginState: Int = LOGIN_NONE

    //所在Activity监控
    private val activityLifecycleCallbacks by lazy {
        // Lazy, so the same listener instance is registered in initObserver and unregistered in
        // onDestroy.
        ActivityLifecycleListener(this)
    }

    /**
     * Receives callbacks for every activity in the app and reacts only to the SDK's two
     * authorization activity classes, touching the owner's private state directly.
     */
    private class ActivityLifecycleListener(
        private val owner: LoginEntranceActivity
    ) : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
            if (activity is ShanYanOneKeyActivity || activity is CmccLoginActivity) {
                // A null parent means the spinner has not yet been attached to this authorization
                // page, which keeps it from being added twice.
                if (owner.loadingView?.parent == null) {
                    //授权页布局完成后再添加loading
                    Handler(Looper.getMainLooper()).post {
                        attachPrivacyViewToActivity(owner, activity)
                    }
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity is ShanYanOneKeyActivity || activity is CmccLoginActivity) {
                //当前活动是一键登录授权页
                if (owner.resumeFromAuth) {
                    owner.hideLoadingView()
                } else {
                    owner.resumeFromAuth = true
                }
                owner.bottomLoginPanel?.setWechatBtnEnabled(true)
                // Consent given through the bottom panel dialog is cleared when the user comes
                // back to the one-key page, so it must be given again.
                if (owner.policyAgreed) {
                    //返回到一键登录界面，需要清空状态
                    owner.policyAgreed = false
                    OperatorAuthHelper.instance.agreed = false
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        private fun attachPrivacyViewToActivity(
            owner: LoginEntranceActivity,
            activity: Activity
        ) {
            // Expects the SDK layout to contain this button and the body container; the spinner is
            // placed relative to the button's top.
            owner.oneKeyButton = activity.findViewById(R.id.shanyan_view_bt_one_key_login)
            owner.oneKeyButton?.let {
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                // The spinner sits 93.5dp from the left and 13dp below the button's top edge,
                // which places it over the button area.
                var left: Int = DimensionUtils.dpToPx(activity, 93.5)
                var top: Int = it.top + DimensionUtils.dpToPx(activity, 13.0)

                layoutParams.setMargins(left, top, 0, 0)
                owner.loadingView?.let { loadingView ->
                    loadingView.layoutParams = layoutParams
                    // The non-null assertion throws if the SDK page has no view with this id.
                    var contentFrame: RelativeLayout =
                        activity.findViewById(R.id.shanyan_view_login_boby)!!
                    contentFrame.addView(loadingView)
                }
            }
        }
    }

    override fun initPageComponent() {
        // Before the authorization page opens, statuses go to the page's status component; after
        // it opens, only states 3 and 4 matter, and both only toggle the spinner.
        viewModel.delegate.observe(this) {
            if (authSucceeded) {
                //授权页已拉起，只处理loading状态
                if (it.state == 3) {
                    setLoadingVisible(loginState == LOGIN_ONEKEY)
                } else if (it.state == 4) {
                    hideLoadingView()
                }
            } else {
                statusComponent.onDataChanged(it)
            }
        }
    }

    override fun initObserver() {
        setPageTitle("登录总入口")
        val statusDelegate = viewModel.delegate
        // The loading status is posted before the login-mode request starts, so the page shows
        // loading until startLoginFlow runs.
        statusDelegate.showLoading()
        statusDelegate.post()
        // The callback runs when the login-mode fetch completes, and the returned request handle
        // is kept for abort.
        request = LoginModeVM.getLoginModes(true) {
            //登录方式获取完成
            startLoginFlow()
        }
        // Registered after the request starts, so the listener is in place before the SDK can open
        // its authorization activity.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    override fun initEvents() {
    }

    override fun onResume() {
        super.onResume()
        // Set by startLoginFlow after the next page starts; when the user comes back here, this
        // entry page closes instead of staying on screen.
        if (loginLaunched) {
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        request?.abort()
        // Resets the shared SDK singleton and clears the login state, so a later entry starts
        // clean.
        ShanyanLogin.instance.reset()
        loginState = LOGIN_NONE
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    private fun startLoginFlow() {
        // The mode request callback can arrive after this activity has been destroyed; in that
        // case nothing is launched.
        if (isDestroyed) return
        val loginModes = LoginMainVM.loginModes
        if (loginModes.isEmpty()) {
            Logger.debug("login", "登录方式获取失败，添加默认登录")
            // An empty list becomes a single default entry, so loginModes[0] below always exists
            // and routes to the main login page.
            loginModes.add(LoginModeBean(LOGIN_TYPE_DEFAULT, ""))
        }
        // Only the first, preferred mode decides the route: one-key if it equals 4, otherwise the
        // main login page.
        if (loginModes[0].loginMode == LOGIN_MODE_ONE_KEY) {
            loginByOneKey()
        } else {
            //首选的不是一键登录，直接跳转至登录主页面
            PersonalMR.get().loginMain().start()
        }
        // Set in both branches, so the activity finishes on its next onResume whichever page was
        // opened.
        loginLaunched = true
    }

    private fun loginByOneKey() {
        // The listener must be set before calling login, since the SDK reports token, page-launch
        // and in-page action results through it.
        ShanyanLogin.instance.setActionListener(object : ShanyanLogin.ShanyanListener {

            override fun onOneKeyResult(code: Int, data: String?) {
                //一键登录取号结果
                when (code) {
                    // Code 1000 carries a JSON payload; only a non-null token is forwarded to the
                    // view model for server login, and any other payload content is ignored.
                    1000 -> {
                        //token获取成功
                        data?.let {
                            val tokenBean = Gson().fromJson(it, ShanYanTokenBean::class.java)
                            tokenBean.token?.let { token ->
                                viewModel.tryToLoginByOneKey(token)
                            }
                        }
                    }

                    // The user backed out of the authorization page; the route callback, if
                    // present, gets -1 and a message before this page finishes.
                    1011 -> {
                        //用户点击返回键
                        loginState = LOGIN_NONE
                        val listener = viewModel.intent?.routeCallback as VerifyPageListener?
                        listener?.showMessage(-1, "用户点击返回键")
                        finish()
                    }

                    else -> {
                        // Any other code clears the spinner and login state and asks the user to
                        // try another method.
                        hideLoadingView()
                        Logger.error("login", "一键登录失败：$data")
                        ToastUtils.showToastIfNotEmpty("登录失败，请使用其他登录方式")
                    }
                }
            }

            override fun onLoginPageResult(code: Int, data: String?) {
                if (code == 1000) {
                    // Any code other than 1000 means the page did not open, so the main login page
                    // is started and the SDK is reset instead.
                    authSucceeded = true
                } else {
                    //拉取授权页失败，直接跳转主登录
                    Logger.debug("login", "一键登录拉起失败，跳转主登录")
                    PersonalMR.get().loginMain().start()
                    ShanyanLogin.instance.reset()
                }
            }

            override fun onActionResult(type: Int, code: Int, data: String?) {
                Logger.debug("Login", "一键登录，type:$type, code:$code, msg:$data")
                // Type 1 is an agreement link tap, type 2 a privacy checkbox change and type 3 a
                // one-key button tap; the code then selects the case within each type.
                when (type) {
                    1 -> {
                        //协议点击
                        when (code) {
                            0 -> {
                                //运营商协议
                                val operator = OperatorAuthHelper.instance.fetchOperatorInfo(
                                    applicationContext
                                )
                                // The operator agreement URL comes from the operator info JSON; an
                                // empty URL shows a network error toast instead of opening a blank
                                // web page.
                                val operatorInfo = Gson().fromJson(operator, OperatorInfoBean::class.java)
                                operatorInfo.protocolUrl.let { url ->
                                    if (url.isNullOrEmpty()) {
                                        ToastUtils.showToastIfNotEmpty("网络异常，请稍后重试")
                                    } else {
                                        val intent = WebMR.get().webViewPage()
                                        intent.url = url
                                        intent.title = operatorInfo.protocolName
                                        intent.start()
                                    }
                                }
                            }

                            1 -> {
                                //用户协议
                                val intent = WebMR.get().webViewPage()
                                intent.url = PageUrls.agreementUrl
                                intent.start()
                            }

                            2 -> {
                                //隐私政策
                                val intent = WebMR.get().webViewPage()
                                intent.url = PageUrls.privacyPolicyUrl
                                intent.start()
                            }
                        }
                    }

                    2 -> {
                        //隐私勾选框
                        loggedIn = code == 1
                        if (loggedIn) {
                            privacyTipView?.visibility = View.GONE
                        }
                    }

                    3 -> {
                        //一键登录按钮
                        if (code == 0) {
                            if (PersonalKV.privacyPop == 1) {
                                val intent = BCommonMR.get().policyTips()
                                intent.mode = 1
                                intent.pType = viewModel.intent?.action
                                intent.policyType = 2
                                intent.setShanYanPolicy(
                                    OperatorAuthHelper.instance.fetchOperatorInfo(
                                        this@LoginEntranceActivity
                                    )
                                )
                                intent.setSureListener {
                                    //同意后，触发登录
                                    OperatorAuthHelper.instance.agreed = true
                                    // After consent, clicking the SDK button again re-enters this
                                    // handler with the agreed flag now set.
                                    oneKeyButton?.callOnClick()
                                }
                                intent.start()
                            } else {
                                privacyTipView?.visibility = View.VISIBLE
                            }
                        } else {
                            loginState = LOGIN_ONEKEY
                            ShanyanLogin.instance.setDebug(false)
                            setLoadingVisible(true)
                        }
                    }
                }
            }
        })

        ShanyanLogin.instance.login(buildAuthPageConfig(this))
    }

    private fun buildAuthPageConfig(context: Context): c {
        // The privacy tip is created hidden and shown only when the user tries to log in without
        // ticking the checkbox.
        privacyTipView =
            LayoutInflater.from(context).inflate(R.layout.personal_login_onekey_privacy_tip,
                null, false)
        privacyTipView!!.apply {
            val privacyLayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            privacyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            // Sits 28dp from the left and 356.5dp from the top of the authorization page body.
            privacyLayoutParams.setMargins(DimensionUtils.dpToPx(this@LoginEntranceActivity,
                28.0), DimensionUtils.dpToPx(this@LoginEntranceActivity, 356.5f), 0, 0)
            layoutParams = privacyLayoutParams
            visibility = View.GONE
        }

        //bottom login panel
        val panelBottom = DimensionUtils.dpToPx(this, 53f)
        // Kept in a field so the lifecycle listener can re-enable its WeChat button when the page
        // resumes.
        bottomLoginPanel = createBottomLoginPanel(context, panelBottom)

        // This centered loading layout goes into the builder, while loadingView below is a
        // separate button spinner, hidden until the lifecycle listener attaches it.
        val inflate = LayoutInflater.from(context).inflate(R.layout.personal_login_loading, null,
            false)
        val loadingLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        loadingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        inflate.layoutParams = loadingLayoutParams
        loadingView =
            LayoutInflater.from(context).inflate(R.layout.personal_login_btn_loading, null, false)
        loadingView!!.visibility = View.GONE
        //授权页界面配置
        val builder = c.b()
            .W1(inflate)
            .K2(true)
            .R1(ContextCompat.getDrawable(context, R.drawable.personal_login_onekey_auth_bg))
            .m2(ContextCompat.getDrawable(context, R.drawable.personal_login_arrow_back))
            .l2(24)
            .j2(24)
            .k2(8)
            .n2("")
            .q2(Gravity.CENTER)
            .o2(true)
            .p2(ContextCompat.getColor(context, R.color.common_FF222222_FF222222))
            .h2(27)
            .i2(70)
            .f2(70)
            .g2(ContextCompat.getDrawable(
                context,
                ConfigStore.helper.getRegisterBg()
            ))
            .r2(198)
            .u2(20)
            .s2(true)
            .t2(ContextCompat.getColor(context, R.color.common_FF222222))
            .G2(false)
            .H2(176)
            .J2(12)
            .I2(Color.parseColor("#FFB2B2B2"))
            .d2(Gravity.CENTER)
            .a2("本机号码一键登录")
            .b2(true)
            .Z1(260)
            .X1(44)
            .e2(303)
            .c2(-1)
            .Y1(ContextCompat.getDrawable(
                context,
                R.drawable.personal_login_onekey_login_btn_bkg
            ))
            .V1(ContextCompat.getDrawable(context, R.drawable.personal_login_ic_cb_checked))
            .L2(ContextCompat.getDrawable(context, R.drawable.personal_login_ic_cb_uncheck))
            .T1(true)
            .U1(16, 16)
            .M2(0, 6)
            .S1(0, 10, 0, 0)
            .C2(PersonalKV.checkPrivacy == 1)
            .A2(314)
            .z2(Gravity.TOP or Gravity.LEFT)
            .F2(12)
            .y2(true)
            .E2(1f, 1f)
            .O1(
                ContextCompat.getColor(context, R.color.common_FFAAAAAA),
                ContextCompat.getColor(context, R.color.common_FF609CE8_FF4C8FE4)
            )
            .x2(true)
            .P1("用户协议", PageUrls.agreementUrl)
            .Q1("隐私政策", PageUrls.privacyPolicyUrl)
            .D2("我已阅读并同意", "和", "、", "", "")
            .B2(false)
            .v2(true)
            .w2(false)
            .M1(privacyTipView, false, false, null) //自定义隐私协议栏
            .M1(bottomLoginPanel, false, false, null)
        // The built configuration is what ShanyanLogin.login receives in loginByOneKey.
        return builder.N1()
    }

    /**
     * Panel showing every fetched login mode except one-key, pinned bottom-center panelBottom
     * pixels above the page edge.
     */
    private fun createBottomLoginPanel(
        context: Context,
        panelBottom: Int
    ): LoginPanelComp {
        val v = LoginPanelComp(context)
        v.mActionListener = object : LoginPanelComp.LoginPanelActionListener {

            // Returning false blocks the panel action. When privacyPop is 1, the dialog's confirm
            // handler still runs nextActionBlock later, after recording consent.
            override fun interceptAction(nextActionBlock: () -> Unit): Boolean {
                if (!loggedIn) {
                    //未选中勾选
                    if (PersonalKV.privacyPop == 1) {
                        //弹窗提示
                        val intent = BCommonMR.get().policyTips()
                        intent.mode = 1
                        intent.pType = viewModel.intent?.action
                        intent.policyType = 2
                        intent.setShanYanPolicy(
                            OperatorAuthHelper.instance.fetchOperatorInfo(
                                this@LoginEntranceActivity
                            )
                        )
                        intent.setSureListener {
                            policyAgreed = true
                            OperatorAuthHelper.instance.agreed = true
                            nextActionBlock()
                        }
                        intent.start()
                    } else {
                        //展示隐私协议提示框
                        privacyTipView?.visibility = View.VISIBLE
                    }
                } else {
                    // Records that consent came through the panel, so the lifecycle listener
                    // clears it when the authorization page resumes.
                    policyAgreed = true
                }
                return loggedIn
            }

            override fun onLoginMainOpened() {

            }

            override fun onWechatLoginStarted() {
                // Starting WeChat login marks the WeChat state and hides the one-key spinner.
                loginState = LOGIN_WECHART
                setLoadingVisible(false)
            }

            override fun onResult(result: Boolean, code: String, msg: String) {
                //微信登录结果
                v.setWechatBtnEnabled(true)
                Logger.debug(
                    "login_wechat",
                    "微信登录获取code完成，result:$result, code: $code, msg: $msg"
                )
                if (result) {
                    // Suppresses the next spinner hide on resume, because the WeChat code is still
                    // being exchanged for a login.
                    resumeFromAuth = false
                    viewModel.tryToLoginByWechat(code)
                } else {
                    hideLoadingView()
                    ToastUtils.showToastIfNotEmpty(msg)
                }
            }
        }
        val bottomLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        bottomLayoutParams.setMargins(0, 0, 0, panelBottom)
        bottomLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        v.layoutParams = bottomLayoutParams
        // Filtering removes entries with mode 4; a list with modes 4, 2 and 3 binds only 2 and 3,
        // so one-key is never offered twice.
        v.bindData(
            LoginMainVM.loginModes
                .filter { item -> item.loginMode != LOGIN_MODE_ONE_KEY }
                .toMutableList()
        )
        return v
    }

    /**
     * Changes visibility only; unlike hideLoadingView, it leaves loginState and the SDK untouched.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            loadingView?.visibility = View.VISIBLE
        } else {
            loadingView?.visibility = View.GONE
        }
    }

    /**
     * Besides hiding the spinner, this also resets loginState, so a later state-3 status will not
     * show the spinner again.
     */
    private fun hideLoadingView() {
        loadingView?.visibility = View.GONE
        ShanyanLogin.instance.setDebug(false)
        loginState = LOGIN_NONE
    }

    /**
     * Called with the view model's login outcome; the spinner is hidden before any branch runs.
     */
    override fun handleLoginAction(action: Int) {
        hideLoadingView()
        when (action) {
            FLAG_ACTION_SUCCESS -> {
                // All three response fields are required to open account binding; if any is
                // missing, only a toast is shown.
                if (viewModel.loginResponse?.exchangeUserInfoVos.isNullOrEmpty() || viewModel.loginResponse?.userId == null || viewModel.loginResponse?.confirmInfo.isNullOrEmpty()) {
                    ToastUtils.showToastIfNotEmpty("接口数据异常")
                } else {
                    PersonalMR.get().bindUid()
                        .apply {
                            // userId was checked for null in the condition above.
                            userId = viewModel.loginResponse?.userId!!
                            confirmInfo = viewModel.loginResponse?.confirmInfo
                            exchangeUserInfoVos = viewModel.loginResponse?.exchangeUserInfoVos
                            logInType = LOGIN_TYPE_ONKEY
                        }
                        .start() //账号确认
                    // The SDK is reset only after the binding page starts; the error branch leaves
                    // the authorization page open for another try.
                    ShanyanLogin.instance.reset()
                }
            }

            FLAG_ACTION_ERROR -> {
                val listener = viewModel.intent?.routeCallback as VerifyPageListener?
                listener?.showMessage(-1, viewModel.errorMessage)
                ToastUtils.showToastIfNotEmpty(viewModel.errorMessage)
            }

            FLAG_ACTION_DISMISS -> {
                val listener = viewModel.intent?.routeCallback as VerifyPageListener?
                listener?.refresh()
                // Dismiss refreshes the caller through its callback and then closes this page.
                finish()
            }

            else -> {}
        }
    }

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        // A value of 1 refreshes the caller and closes this entry page; other values are ignored.
        UserStateStore.get().observeBalance().observe(uiId) {
            if (it == 1) {
                val listener = viewModel.intent?.routeCallback as VerifyPageListener?
                listener?.refresh()
                finish()
            }
        }
        UserStateStore.get().observeAutoLogin().observe(uiId) {
            //同步协议勾选状态
            OperatorAuthHelper.instance.agreed = it
        }
    }

    override fun applyTransition(intent: Intent?) {
        // Passing 0 for both animations turns off the enter and exit transitions for this page.
        overridePendingTransition(0, 0)
    }

    override fun applyExitTransition() {
        overridePendingTransition(0, 0)
    }
}
