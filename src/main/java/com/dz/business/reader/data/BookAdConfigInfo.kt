package com.dz.business.reader.data

import com.dz.business.base.ad.data.AdLoadParamInfo
import com.dz.business.base.data.bean.BaseBean

/**
 * An ad slot of the book (bottom, insert between pages, notice): its ads (ad id, platform, scene,
 * in the order they are tried), the request intervals (insert: pages, bottom: seconds) and the
 * notice's texts. A display tag 1 shows the slot's default picture in place of the ad.
 */
class BookAdConfigInfo(
    var adConfigLists: List<AdLoadParamInfo>? = null,
    var insertReqInterval: Int? = null,
    var bottomReqInterval: Long? = null,
    var noticeTitle: String? = null,
    var noticeDesc: String? = null,
    var noticeDisplayTag: Int? = null,
    var insertDisplayTag: Int? = null,
) : BaseBean() {
    fun isValidAdList(): Boolean = !adConfigLists.isNullOrEmpty()

    /** The slot's ads as load params for this view: image and template sizes, the book and the page. */
    fun getAdConfigLists(
        imageW: Int, imageH: Int, templateW: Int, templateH: Int, bookId: String?, actionPage: String, useCache: Boolean
    ): List<AdLoadParamInfo> = adConfigLists.orEmpty().map {
        AdLoadParamInfo().apply {
            adId = it.adId
            adPlatform = it.adPlatform
            loaderType = it.loaderType
            sceneType = it.sceneType
            adTemplateStyle = it.adTemplateStyle
            adCount = it.adCount
            this.imageW = imageW
            this.imageH = imageH
            this.templateW = templateW
            this.templateH = templateH
            this.bookId = bookId
            this.actionPage = actionPage
            isUseCache = useCache
        }
    }
}
