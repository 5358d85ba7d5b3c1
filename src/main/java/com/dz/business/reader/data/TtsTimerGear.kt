package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** A gear of the listening timer: minutes (-1 for none), its title and whether it is chosen. */
class TtsTimerGear(
    var index: Int = 0,
    var timer: Int = -1,
    var title: String? = null,
    var selected: Boolean = false,
) : BaseBean() {
    /** The item shows the title under this name. */
    val name: String? get() = title
}
