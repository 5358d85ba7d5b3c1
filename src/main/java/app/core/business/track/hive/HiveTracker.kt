package app.core.business.track.hive

import app.device.Logger

/**
 * Hive 上报：按 tag 收下事件 JSON，保存在 [records] 中等待上传。
 */
class HiveTracker private constructor() {

    /** 已收到的记录：tag 与事件 JSON */
    val records = ArrayList<Pair<Int, String>>()

    @Synchronized
    fun track(json: String, tag: Int) {
        records.add(tag to json)
        Logger.logDebug("HiveTracker", "tag=$tag $json")
    }

    companion object {
        private val instance = HiveTracker()

        fun getInstance(): HiveTracker = instance
    }
}
