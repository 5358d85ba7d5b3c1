/*
 * Builds the settings screen's list of plain rows, dividers and one switch row, then installs two
 * listeners that choose a handler by comparing the tapped row's title with string resources. The
 * handlers open other pages, show the version text, steer the user to notification settings, or
 * toggle personalized recommendation through a network request. When the base class reports a data
 * change, onDataChanged rebuilds the read-preference, personalization and push rows. It builds
 * them from stored values and the current notification permission, then publishes them through
 * three StateLiveData fields whose list indices are kept in the position fields.
 */
package com.dz.business.personal.vm

import android.text.TextUtils
import app.common.util.ConfigStore
import app.user.login.UserStateStore
import app.kv.data.BaseKv
import app.livedata.StateLiveData
import app.core.business.personal.data.SettingItemStyle5Data as SettingDivider
import app.core.business.personal.data.SettingItemStyle2Data as SettingItem
import app.core.business.personal.data.SettingItemStyle6Data as SettingSwitchItem
import app.device.NotificationHelper
import app.network.onEnd
import app.network.onError
import app.network.onSuccess
import app.toast.ToastUtils
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.teenager.TeenagerMR
import com.dz.business.personal.R
import com.dz.business.personal.data.UpdatePreferBean
import com.dz.business.personal.network.PersonalNetwork
import com.dz.business.personal.ui.component.SettingItemStyle2Comp
import com.dz.business.personal.ui.component.SettingItemStyle6Comp
import com.dz.foundation.base.module.AppModule
import com.dz.foundation.network.requester.RequestException

/**
 * 功能：设置页面
 */
class SettingActivityVM : SettingItemBaseVM() {
    /**
     * Counts version-row taps for the lifetime of this view model. Taps need not be consecutive,
     * because the only reset happens on the tap that shows the toast.
     */
    private var versionClickCount = 0

    // 阅读偏好数据
    var readPreferData = StateLiveData<SettingItem>()
    /**
     * onDataChanged publishes a freshly built switch row here, and its checked state mirrors
     * BaseKv.personalizeDefault.
     */
    var personalizedData = StateLiveData<SettingSwitchItem>()
    /**
     * Carries the push row rebuilt on each data change, with its subtitle taken from the
     * notification permission at that moment.
     */
    var pushData = StateLiveData<SettingItem>()

    // 对应条目在设置列表中的位置
    val readPreferPosition = 4
    /**
     * These indices match the order in prepareItems: version 0, divider 1, teenager mode 2,
     * divider 3, read preference 4, personalization switch 5, divider 6, order setting 7, divider
     * 8, push 9, privacy 10. Adding or removing a row there shifts them.
     */
    val personalizedPosition = 5
    val pushPosition = 9

    override fun prepareItems() {
        val items = arrayListOf<Any>().apply {

            add(
                SettingItem(
                    getStringById(R.string.personal_current_version),
                    AppModule.INSTANCE.getAppVersionName(), false, true, false
                )
            )//渲染2

            add(SettingDivider(0))

            add(
                SettingItem(
                    getStringById(R.string.personal_teenager_mode), "",
                    arrow = false, middle = false
                )
            )//渲染2

            add(SettingDivider(0))

            // Uses the same builder as onDataChanged, so the initial subtitle already follows
            // BaseKv.personReadPref.
            add(createReadPreferItem())

            // Checked only when the stored value is exactly "1"; any other value shows the switch
            // off.
            add(
                SettingSwitchItem(
                    getStringById(R.string.personal_personalized_design),
                    getStringById(R.string.personal_recommendation_sub_title),
                    checked = BaseKv.personalizeDefault == "1",
                    discussion = false
                )
            )

            add(SettingDivider(0))

            add(
                SettingItem(
                    getStringById(R.string.personal_order_setting), "",
                    arrow = false, middle = false
                )
            )

            add(SettingDivider(0))

            add(createPushItem())

            add(
                SettingItem(
                    getStringById(R.string.personal_privacy_settings), "",
                    arrow = false, middle = false
                )
            )//渲染2
        }
        setItems(items)
        setStyle2Listener(object : SettingItemStyle2Comp.ItemClickListener {
            override fun onItemClick(data: SettingItem?) {
                // Dispatch goes by the displayed title, so every row's title must be unique. A
                // null item, or a title that matches no branch, is ignored.
                when (data?.title) {
                    getStringById(R.string.personal_current_version) -> countVersionClick(data)
                    getStringById(R.string.personal_teenager_mode) -> openTeenagerMode(data)
                    getStringById(R.string.personal_order_setting) -> openOrderSetting(data)
                    getStringById(R.string.personal_privacy_settings) -> openPrivacySetting(data)
                    getStringById(R.string.personal_my_read_prefer) -> openReadPrefer(data)
                    getStringById(R.string.personal_push_notification) -> handlePushNotification(
                        data
                    )
                }
            }
        })

        setStyle6Listener(object : SettingItemStyle6Comp.ConfirmToggleListener {
            override fun confirmChange(
                data: SettingSwitchItem?,
                result: SettingItemStyle6Comp.ToggleCallback
            ) {
                // Only the personalization switch is handled; for any other switch the toggle
                // callback is never called.
                when (data?.title) {
                    getStringById(R.string.personal_personalized_design) -> doPersonalizedRecommendation(
                        data,
                        result
                    )
                }
            }
        })
    }

    /**
     * The base refresh runs first, then the three dynamic rows are replaced. createPushItem
     * dereferences activity, so this throws if no activity is attached.
     */
    override fun onDataChanged() {
        super.onDataChanged()
        readPreferData.value = createReadPreferItem()
        personalizedData.value = createPersonalizedItem()
        pushData.value = createPushItem()
    }

    /**
     * 计数：指定包名下连续点击版本号，次数超过5后重置并弹出提示
     */
    private fun countVersionClick(data: SettingItem?) {
        // Under any other package name, taps on the version row do nothing.
        if (TextUtils.equals("com.dzkk.ireader", AppModule.INSTANCE.getPackageName())) {
            // The first six taps only increment. The seventh sees 6 > 5, resets the count and
            // shows the version text, so the toast comes back every seven taps.
            if (versionClickCount > 5) {
                versionClickCount = 0
                ToastUtils.showToastIfNotEmpty(ConfigStore.helper.getVersionText())
            } else {
                versionClickCount++
            }
        }
    }

    /**
     * 功能：打开阅读偏好页面
     */
    private fun openReadPrefer(data: SettingItem?) {
        // The guide flag is cleared before the preference page starts.
        PersonalMR.instance()
            .readPrefer()
            .apply { setGuide(false) }
            .start()
    }

    /**
     * 功能：个性化推荐
     */
    private fun doPersonalizedRecommendation(
        data: SettingSwitchItem?,
        result: SettingItemStyle6Comp.ToggleCallback
    ) {
        val request =
            PersonalNetwork.getInstance().getUserProfile()
        // Asks for the opposite of the switch's current state: a checked switch sends "off", and
        // an unchecked or null item sends "on".
        request.withPersonalize(if (data?.checked == true) "off" else "on", 0);
        // Inside this lambda, data is the response and shadows the switch item.
        request.onSuccess { data: HttpResponseModel<UpdatePreferBean> ->
            delegate.apply {
                // The delegate's showCustom and post run in the success, error and end handlers
                // alike.
                showCustom()
                post()
            }
            // Only status 1 counts as success. The stored flag flips ("0" becomes "1", any other
            // value becomes "0"), login-state observers receive true, and result.onSuccess lets
            // the toggle commit. Any other status shows a toast and never calls result.
            if (data.data?.status == 1) {
                BaseKv.personalizeDefault = if (BaseKv.personalizeDefault == "0") "1" else "0"
                UserStateStore.get().observeLoggedIn()
                    .postValue(true)
                result.onSuccess()
            } else {
                ToastUtils.showToastIfNotEmpty(activity?.getString(R.string.personal_network_error))
            }
        }.onError { ex: RequestException ->
            delegate.apply {
                showCustom()
                post()
            }
            // A failure shows the exception message and leaves both the stored flag and the toggle
            // callback untouched.
            ToastUtils.showToastIfNotEmpty(ex.message)
        }.onEnd {
            delegate.apply {
                showCustom()
                post()
            }
        }
            .execute()
    }

    /**
     * 功能：隐私设置
     */
    private fun openPrivacySetting(data: SettingItem?) {
        PersonalMR.instance().privacySetting().start()
    }

    /**
     * 功能：推送通知
     */
    private fun handlePushNotification(data: SettingItem?) {
        // If notifications are already allowed, a tips page explains how to turn them off, with
        // the app name filled into the text. Otherwise the system notification settings open. Both
        // branches throw if activity is null.
        if (NotificationHelper.isNotificationAllowed(activity!!)) {
            PersonalMR.instance().commonTips().apply {
                setTitle(getStringById(R.string.personal_close_push))
                setContent(
                    String.format(
                        getStringById(R.string.personal_close_push_dec),
                        ConfigStore.helper.getAppName()
                    )
                )
                setSureText(getStringById(R.string.personal_got_it))
            }.start()
        } else {
            NotificationHelper.openNotificationSettings(
                activity!!
            )
        }
    }

    /**
     * 功能：打开订单页面
     */
    private fun openOrderSetting(data: SettingItem?) {
        PersonalMR.instance().orderSetting().start()
    }

    /**
     * 功能：开启青少年模式
     */
    private fun openTeenagerMode(data: SettingItem?) {
        TeenagerMR.instance().enterTeenager().start()

    }

    /**
     * 功能：创建个性化推荐数据
     */
    private fun createPersonalizedItem(): SettingSwitchItem {
        return SettingSwitchItem(
            getStringById(R.string.personal_personalized_design),
            getStringById(R.string.personal_recommendation_sub_title),
            checked = BaseKv.personalizeDefault == "1",
            discussion = false
        )
    }

    /**
     * 功能：创建推送通知数据
     */
    private fun createPushItem(): SettingItem {
        // The subtitle reflects the permission only at build time, so it changes when
        // onDataChanged rebuilds the row.
        return SettingItem(
            getStringById(R.string.personal_push_notification),
            if (NotificationHelper.isNotificationAllowed(activity!!)) getStringById(R.string.personal_opened) else getStringById(
                R.string.personal_not_open
            ),
            arrow = true
        )
    }

    private fun createReadPreferItem(): SettingItem {
        // 1 maps to male, 2 to female, and any other value leaves the subtitle empty.
        val title = when (BaseKv.personReadPref) {
            1 -> getStringById(R.string.personal_male)
            2 -> getStringById(R.string.personal_female)
            else -> ""
        }
        return SettingItem(
            getStringById(R.string.personal_my_read_prefer),
            title,
            arrow = true
        )
    }
}
