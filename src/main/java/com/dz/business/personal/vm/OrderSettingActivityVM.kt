package com.dz.business.personal.vm

import app.core.business.personal.data.SettingItemStyle2Data
import app.livedata.StateLiveData
import app.personal.data.PersonalKV
import com.dz.business.base.personal.PersonalMR
import com.dz.business.personal.ui.component.SettingItemStyle2Comp

/** The order settings: the entry to the books bought automatically; the list is rebuilt when the user changes. */
class OrderSettingActivityVM : SettingItemBaseVM() {
    val refreshEvent = StateLiveData<Boolean>()

    override fun prepareItems() {
        items = arrayListOf<Any>(SettingItemStyle2Data("自动购买下一章", PersonalKV.autoPayDesc, arrow = true, middle = true))
        setStyle2Listener(object : SettingItemStyle2Comp.ItemClickListener {
            override fun onItemClick(data: SettingItemStyle2Data?) {
                PersonalMR.get().automaticPurchase().start()
            }
        })
    }

    override fun onDataChanged() {
        refreshEvent.value = true
    }
}
