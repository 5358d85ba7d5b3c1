/*
 * Holds one operation slot parsed from JSON. Two computed properties pick the dialog kind and the
 * web preload key from the parsed fields.
 */
package com.dz.business.base.data.bean

import com.google.gson.Gson

/**
 * 运营位（首页弹窗、挂件、营销弹窗）。action 为跳转链接；带图片的按图片弹窗展示，
 * 没有图片时 action 作为网页地址按网页弹窗展示。
 */
data class BaseOperationBean(
    val id: String? = null,
    val activityId: String? = null,
    val title: String? = null,
    val image: String? = null,
    val action: String? = null,
    val popupScene: String? = null,
    val actTypeInfo: String? = null,
    val userTacticInfo: UserTacticInfoBean? = null,
    var fromType: String? = null,
) : BaseBean() {

    /**
     * False when an image is set, even if action is set too, and false when both are empty.
     */
    val isWebDialog: Boolean
        get() = image.isNullOrEmpty() && !action.isNullOrEmpty()

    /** 预加载缓存的键：同一活动的同一运营位共用一个网页。 */
    val identifyId: String
        get() = "${activityId}_$id"

    companion object {
        /**
         * Malformed JSON yields null instead of throwing.
         */
        fun fromJson(json: String?): BaseOperationBean? =
            runCatching { Gson().fromJson(json, BaseOperationBean::class.java) }.getOrNull()
    }
}
