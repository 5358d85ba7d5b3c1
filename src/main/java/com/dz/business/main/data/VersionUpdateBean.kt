package com.dz.business.main.data

import com.dz.business.base.data.bean.BaseBean

/**
 * isForceUpdate may also hold the listed three-digit codes, not only 1 or 2, so it is not a
 * boolean.
 */
data class VersionUpdateBean(
    var address: String, //下载路径;
    var content: String, //更新内容(换行请用 “/n”)
    /*
     *       4、100(上一次不强制，本次依然不强制，用于提示文案的区分处理)
     *       5、200(二次更新用来弹窗提示的)(弹窗不需要展示上次提示文案）
     *       6、300(第三次更新用来弹窗提示的)(弹窗不需要展示上次的提示文案）
     *       7、110(上次弹窗30天无弹窗，从本地获取弹窗文案，使用上次弹窗文案处理)
     *       8、120(上次弹窗30天无弹窗，从本次服务器获取弹窗数据，使用本次的弹窗文案处理)
     * */
    var isForceUpdate: Int, //是否强制更新(1-是;2-否)
    var title: String, //更新标题
    var version: String //版本号
) : BaseBean()
