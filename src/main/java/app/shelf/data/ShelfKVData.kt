/*
 * Declares the shelf module's persisted entries: banner data, empty by default, and a chapter
 * limit that defaults to 200.
 */
package app.shelf.data

import app.kv.store.KvStoreOwner

/**
 * 书架模块key-value存储的数据
 */
object ShelfKVData : KvStoreOwner {
    /** 书架banner数据 */
    var shelfBannerData by kvDelegate("shelfBannerData", "")

    //限制章节数量
    var limitChapterNum by kvDelegate("limitChapterNum", 200)

    override val prefix: String
        get() = "com.dz.business.shelf.data.ShelfKVData"
}
