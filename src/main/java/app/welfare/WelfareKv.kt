/*
 * Caches one book's widget data as key-value properties: id, cover, name, chapter id, chapter
 * position, total chapter count and status. Strings default to empty and numbers to 0.
 */
package app.welfare

import app.kv.store.KvStoreOwner

/**
 * 福利相关存储
 */
object WelfareKv : KvStoreOwner {

    var widgetBookId by delegate("widgetBookId", "")
    var widgetBookCover by delegate("widgetBookCover", "")
    var widgetBookName by delegate("widgetBookName", "")
    var widgetChapterId by delegate("widgetChapterId", "")
    /**
     * Position and the two counts below are Ints, so stored values must fit the Int range.
     */
    var widgetChapterPosition by delegate("widgetChapterPosition", 0)
    var widgetTotalChapterNum by delegate("widgetTotalChapterNum", 0)
    var widgetBookStatus by delegate("widgetBookStatus", 0)

    override val prefix: String
        get() = "com.dz.business.welfare.data.WelfareKVData"

}
