/*
 * One shared instance keeps the hot-start interval; setHotStartInterval stores whatever value it
 * is given, without any check.
 */
package app.service

/**
 * 应用运行参数
 */
class DeviceService private constructor() {

    /** 热启动间隔（秒）：应用在后台超过该时长再回到前台时按热启动处理 */
    private var hotStartInterval = 0

    fun setHotStartInterval(interval: Int) {
        hotStartInterval = interval
    }

    companion object {
        val instance = DeviceService()
    }
}
