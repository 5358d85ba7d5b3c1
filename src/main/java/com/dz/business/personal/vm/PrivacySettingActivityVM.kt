package com.dz.business.personal.vm

import app.core.business.personal.data.SettingItemStyle6Data
import app.device.NotificationHelper
import app.kv.data.BaseKv
import app.livedata.StateLiveData
import com.dz.business.personal.ui.component.SettingItemStyle6Comp
import com.dz.foundation.base.module.AppModule

/**
 * The privacy settings: personalised recommendation (kept in the KV store) and push notifications
 * (the system's setting, opened to change it); each switch is refreshed in place when the page
 * comes back.
 */
class PrivacySettingActivityVM : SettingItemBaseVM() {
    val firstSwitchLiveData = StateLiveData<SettingItemStyle6Data>()
    val secondSwitchLiveData = StateLiveData<SettingItemStyle6Data>()

    /** Positions of the two switches in the list. */
    val firstSwitchCell = 0
    val secondSwitchCell = 1

    private fun personalized() = SettingItemStyle6Data("个性化推荐", "根据你的阅读偏好推荐内容", BaseKv.personalizeDefault == "1", discussion = true)

    private fun push() = SettingItemStyle6Data("推送通知", "接收更新和活动提醒", NotificationHelper.isNotificationAllowed(AppModule.INSTANCE.getApplication()))

    override fun prepareItems() {
        items = arrayListOf<Any>(personalized(), push())
        setStyle6Listener(object : SettingItemStyle6Comp.ConfirmToggleListener {
            override fun confirmChange(data: SettingItemStyle6Data?, callback: SettingItemStyle6Comp.ToggleCallback) {
                if (data?.title == "个性化推荐") {
                    BaseKv.personalizeDefault = if (data.checked) "0" else "1"
                    callback.onSuccess()
                } else {
                    NotificationHelper.openNotificationSettings(AppModule.INSTANCE.getApplication())
                }
            }
        })
    }

    override fun onDataChanged() {
        firstSwitchLiveData.value = personalized()
        secondSwitchLiveData.value = push()
    }
}
